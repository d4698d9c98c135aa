/*
 * An abstract FrameLayout that turns two-finger pinches into a bounded scale factor and hands each
 * new value to the subclass through scale. Multi-finger touches are taken from the children and
 * fed to a ScaleGestureDetector, whose onScale callback multiplies and clamps pendingScaleFactor.
 * The detector and the bounds exist only after initPinchZoom, so a subclass calls it during
 * construction.
 */
package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Ensure implementing class (or a descendant) has the following in the constructor:
 * initPinchZoom(scaleFactor, minScaleFactor, maxScaleFactor);
 */
public abstract class PinchToZoomView extends FrameLayout {


    private boolean isScaling;
    private float scaleFactor = 1f;
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private boolean pendingHandler;
    /**
     * The running zoom that each pinch multiplies; protected so a subclass can set the starting
     * point for the next gesture.
     */
    protected float pendingScaleFactor;
    private float minScaleFactor = 1.0f;
    private float maxScaleFactor = 2f;
    private float mScaleFactor = 1.f;
    private float maxScale;
    private float minScale;
    private float initialScale;



    public PinchToZoomView(Context context) {
        super(context);
    }

    public PinchToZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinchToZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PinchToZoomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    // Make sure this is called in the init(context) of its implementing child
    protected void initPinchZoom(float initialScale, float minScale, float maxScale) {
        // Seeds the running factor with the initial scale; the subclass is not notified until the
        // first pinch.
        this.initialScale = initialScale;
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.pendingScaleFactor = initialScale;
        initZoom();
    }


    private void initZoom() {
        scaleGestureDetector = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Log.v("OnScaleGestureListener", "onScale");

                         // Gesture factors compound and are then clamped: from 1.0 with bounds 0.4
                         // to 1, a 0.5 pinch gives 0.5 and a further 0.5 gives 0.25, clamped to
                         // 0.4; a 1.5 pinch from 0.9 gives 1.35, clamped to 1.
                         pendingScaleFactor *= detector.getScaleFactor();
                        pendingScaleFactor = Math.min(maxScale, pendingScaleFactor);
                        pendingScaleFactor = Math.max(minScale, pendingScaleFactor);
                        scale(pendingScaleFactor);

                return true;

            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                Log.v("OnScaleGestureListener", "onScaleBegin");
                isScaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                Log.v("OnScaleGestureListener", "onScaleEnd");
                isScaling = false;
            }
        };
        mScaleDetector = new ScaleGestureDetector(getContext(), scaleGestureDetector);
    }

    private void scaleDelayed() {
        if (pendingScaleFactor != scaleFactor) {
            scaleFactor = pendingScaleFactor;
            scale(scaleFactor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mScaleDetector.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only touches with two or more fingers are taken from the children, so single-finger
        // scrolling still reaches them.
        return event.getPointerCount() > 1;
    }

    protected abstract void scale(float scaleFactor);
}
