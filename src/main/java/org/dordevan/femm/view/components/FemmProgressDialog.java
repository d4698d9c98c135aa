/*
 * Builds a loading indicator from ImageViews placed by margins inside a FrameLayout: a still logo
 * at the centre and a ring of small circles around it. Positions and sizes are worked out in dp
 * around the point (60, 60) and turned into pixels as each view is added. Every circle runs its
 * own endless grow-then-shrink cycle, starting 60 ms after the circle before it, so a pulse
 * travels clockwise around the ring.
 */
package org.dordevan.femm.view.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import org.dordevan.femm.R;
import org.dordevan.femm.utils.PixelUtils;

public class FemmProgressDialog extends FrameLayout {

    /**
     * All sizes and positions here are in dp; drawImageView converts them to pixels.
     */
    private final int LOGO_SIZE = 84;
    private final int CENTER_X = 60;
    private final int CENTER_Y = 60;
    private final int CIRCLE_DIAMETER = 6;
    /**
     * Distance in dp from the centre point to the centre of each circle.
     */
    private final int RADIUS = 50;
    /**
     * Pause in ms before a circle pulses again after it finishes shrinking.
     */
    private int START_DELAY = 1500;
    /**
     * Start offset in ms added per circle index for each circle's first pulse.
     */
    private int DELAY_BETWEEN_CIRCLES = 60;

    public FemmProgressDialog(Context context) {
        super(context);
        init();
    }

    public FemmProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FemmProgressDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FemmProgressDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The logo's delay of -1 makes drawImageView skip the animation, so the logo stays still. At
     * 84 dp it spans 18 to 102 dp on both axes.
     */
    private void init() {
        //Draw the logo in the center, without animation.
        drawImageView(R.drawable.femm_logo, CENTER_X, CENTER_Y, LOGO_SIZE, -1);

        // The loop reads one entry per circle, in placement order, indexed by circleCount. The
        // array must therefore have at least as many entries as the loop has iterations (26).
        int[] resIds = new int[]{
                R.drawable.circle_two, R.drawable.circle_two, R.drawable.circle_two, R.drawable.circle_two, R.drawable.circle_two,
                R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one,
                R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one,
                R.drawable.circle_one, R.drawable.circle_three, R.drawable.circle_three, R.drawable.circle_three, R.drawable.circle_three,
                R.drawable.circle_three, R.drawable.circle_three, R.drawable.circle_three, R.drawable.circle_one, R.drawable.circle_one,
                R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one
        }; //Array of resourceIds, in order of angle of the circles.

        // Circles are π/13 apart, so 26 make a full turn. Starting half a step before straight up
        // puts circle 0 just clockwise of the top. The loop stops once the angle passes -3π/2,
        // after indices 0 to 25; the last circle sits at about -1.46π.
        double angle = Math.PI / 2 - Math.PI / 26; //starting angle just right of top center.
        double angleDiff = Math.PI / 13;
        int circleCount = 0;
        while (angle > -(3 * Math.PI / 2)) {
            int x = (int) (CENTER_X + (RADIUS * Math.cos(angle)));
            // Screen y grows downward, so the sine is subtracted and a decreasing angle moves
            // clockwise. For circle 0, cos ≈ 0.1205 and sin ≈ 0.9927, which give x = (int) 66.03 =
            // 66 and y = (int) 10.36 = 10.
            int y = (int) (CENTER_Y - (RADIUS * Math.sin(angle)));
            //Draw image at x, y
            drawImageView(resIds[circleCount], x, y, CIRCLE_DIAMETER, circleCount * DELAY_BETWEEN_CIRCLES);
            angle -= angleDiff;
            circleCount++;
        }

        Log.v(getClass().getSimpleName(), "circleCount: " + circleCount);
    }

    private void drawImageView(int drawableId, int x, int y, int size, int delay) {
        // x and y are centres, so half the size is subtracted to get the top-left corner in dp
        // before conversion. Integer division makes a 6 dp circle's offset 3.
        int offset = size / 2;
        int xLeft = (int) PixelUtils.pxFromDp(getContext(), x - offset);
        int yTop = (int) PixelUtils.pxFromDp(getContext(), y - offset);
        int width = (int) PixelUtils.pxFromDp(getContext(), size);
        int height = (int) PixelUtils.pxFromDp(getContext(), size);
        Drawable image = ContextCompat.getDrawable(getContext(), drawableId);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(image);
        imageView.setVisibility(View.VISIBLE);
        // No gravity is set, so the left and top margins alone place the view, measured from the
        // parent's top-left corner.
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = xLeft;
        params.topMargin = yTop;
        params.bottomMargin = width / 4;
        params.rightMargin = height / 4;
        addView(imageView, params);
        // A negative delay means a still image.
        if (delay >= 0) {
            animateView(imageView, delay);
        }
    }


    /**
     * Chains two scale animations about the view's centre. The view grows from 1× to 1.6× over 500
     * ms after start_offset, shrinks back over 400 ms, and then this method calls itself again
     * with START_DELAY. Every round after the first lasts 500 + 400 + 1500 = 2400 ms for every
     * circle, so the 60 ms-per-index stagger carries into later rounds. Fill before and fill after
     * hold the start scale during the offset and the end scale after each animation.
     */
    private void animateView(final View v, int start_offset) {
        final ScaleAnimation scaleGrow = new ScaleAnimation(
                1, 1.6f, //From x from current size to desired size.
                1, 1.6f, //From y from current size to desired size.
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f //Pivot point at the centre of the view
        );
        scaleGrow.setFillEnabled(true);
        scaleGrow.setFillAfter(true);
        scaleGrow.setFillBefore(true);
        scaleGrow.setDuration(500);
        scaleGrow.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleGrow.setStartOffset(start_offset);

        final ScaleAnimation scaleShrink = new ScaleAnimation(
                1.6f, 1, //From x from current size to desired size.
                1.6f, 1, //From y from current size to desired size.
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f //Pivot point at the centre of the view
        );
        scaleShrink.setFillEnabled(true);
        scaleShrink.setFillBefore(true);
        scaleShrink.setFillAfter(true);
        scaleShrink.setDuration(400);
        scaleShrink.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleShrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //Restart the animation once the shrink animation is done.
                animateView(v, START_DELAY);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        scaleGrow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the shrink replaces the finished grow on the view, which then scales
                // down from 1.6×.
                v.startAnimation(scaleShrink);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        v.startAnimation(scaleGrow);
    }
}
