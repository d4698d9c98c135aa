/*
 * Builds a launch animation from 34 circle images, added as child views of this frame when the
 * view is constructed. Each circle's position comes from the display width and dimension
 * resources. Placement starts right of the screen centre and wraps into rows. Each circle gets its
 * own copy of the opening animation, with a start offset that grows with its index, so the circles
 * appear one after another.
 */
package org.dordevan.femm.view.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import org.dordevan.femm.R;

public class OpeningAnimationView extends FrameLayout {

    /**
     * Field initializers run after the FrameLayout constructor returns and before init, so
     * getResources is usable here and these sizes are set before drawUsingImageView reads them.
     */
    private final float LOGO_WIDTH = getResources().getDimension(R.dimen.animation_launch_logo);

    private final float LOGO_H_PADDING = getResources().getDimension(R.dimen.animation_launch_logo_padding);

    private float CIRCLE_HORIZONTAL_MARGIN;
    private float CIRCLE_VERTICAL_MARGIN;
    private int canvasWidth;
    private int canvasHeight;
    private final float CIRCLE_SIZE = getResources().getDimension(R.dimen.animation_launch_circle);
    /**
     * Times are in milliseconds: circle i starts after START_DELAY + i * DELAY_BETWEEN_CIRCLES, so
     * the first starts at 100 and the last (i = 33) at 1090.
     */
    private final int START_DELAY = 100;
    private final int DELAY_BETWEEN_CIRCLES = 30;

    public OpeningAnimationView(Context context) {
        super(context);
        init();
    }

    public OpeningAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpeningAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OpeningAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        drawUsingImageView();
    }

    private void drawUsingImageView() {
        // set horizontal and vertical margins
        CIRCLE_VERTICAL_MARGIN = CIRCLE_SIZE * 0.4f;
        CIRCLE_HORIZONTAL_MARGIN = CIRCLE_SIZE * 0.4f;

        // Get the width of the screen
        WindowManager wm =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();

        display.getMetrics(metrics);
        // The width comes from the default display, not from this view's own size, which has not
        // been measured yet during construction.
        canvasWidth = metrics.widthPixels;

        // One drawable per circle, in drawing order; its 34 entries match the loop bound below, so
        // the two must change together.
        int circleResList[] = {
                // FIRST ROW
                R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one,
                R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_two, R.drawable.circle_two,
                R.drawable.circle_two, R.drawable.circle_two, R.drawable.circle_two, R.drawable.circle_two,
                R.drawable.circle_two,
                // SECOND ROW
                R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_one,
                R.drawable.circle_one, R.drawable.circle_one, R.drawable.circle_three,
                R.drawable.circle_four, R.drawable.circle_four, R.drawable.circle_five, R.drawable.circle_five,
                R.drawable.circle_five, R.drawable.circle_five, R.drawable.circle_five, R.drawable.circle_five,
                R.drawable.circle_five, R.drawable.circle_five, R.drawable.circle_five, R.drawable.circle_five,
                R.drawable.circle_six, R.drawable.circle_six

        };
        // Convert circle size and horizontal margin to int
        int circleSize = Math.round(CIRCLE_SIZE);
        int horizontalMargin = Math.round(CIRCLE_HORIZONTAL_MARGIN);
        // x and y coordinates of top-left circle
        float x = (canvasWidth + LOGO_WIDTH + LOGO_H_PADDING) / 2;
        float y = 0;
        // animation view
        for (int i = 0; i < 34; i ++) {
            // A fresh Animation is loaded for each circle because setStartOffset changes the
            // object it is called on; one shared instance would give every circle the same offset.
            Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.animation_opening);
            animation.setStartOffset(i*DELAY_BETWEEN_CIRCLES + START_DELAY);
            drawImageView(circleResList[i], Math.round(x), Math.round(y), circleSize, animation);
            x += Math.round(CIRCLE_SIZE + horizontalMargin);
            // Rows wrap by screen width: once the next circle would pass the width, it goes to x = 0
            // one row lower. Actual row breaks follow the screen, not the FIRST/SECOND ROW
            // grouping of the array.
            if (x + circleSize > canvasWidth) {
                y += CIRCLE_SIZE + CIRCLE_VERTICAL_MARGIN;
                x = 0;
            }
        }
    }

    /**
     * Adds one size-by-size ImageView whose left and top margins serve as its x and y inside the
     * frame, then starts its animation at once; the visible delay comes only from the offset the
     * caller set.
     */
    private void drawImageView(int circleRes, int x, int y, int size, Animation animation) {
        Drawable d = ContextCompat.getDrawable(getContext(), circleRes);
        // create image view
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(d);
        imageView.setVisibility(View.VISIBLE);
        // set size and position of image view
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        // add to this view
        addView(imageView, layoutParams);
        // run the animation
        imageView.startAnimation(animation);
    }
}
