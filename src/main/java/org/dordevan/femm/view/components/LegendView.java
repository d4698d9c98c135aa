/*
 * A collapsible legend panel. init inflates the legend layout and colours its sample day views.
 * setActivity must run afterwards to look up the sliding parts and attach one shared click
 * listener to the icon, the graphic and a click catcher. Each tap flips legendVisible, slides the
 * graphic between its laid-out position and hiddenX over one second, and swaps the open/close
 * button image. After layout, a task posted by setActivity measures hiddenX and toggles once with
 * zero duration, so the legend starts collapsed.
 */
package org.dordevan.femm.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import org.dordevan.femm.R;
import org.dordevan.femm.utils.DeviceUtil;
import org.dordevan.femm.view.dateviews.BaseDateView;

public class LegendView extends LinearLayout {
    /**
     * These stay null until setActivity looks them up. toggleLegendVisibility is reached only
     * through the listeners and the posted task set up there.
     */
    private View legendGraphic, legendIcon, iconSpacer, legendView, legendOpenButtonClickCatcher;
    private ImageView legendOpenButton;
    /**
     * Horizontal offset in pixels for the collapsed graphic, measured once in the task posted by
     * setActivity.
     */
    private int hiddenX;

    /**
     * While the legend is open and deviceWidthClass is at or below classToHideLegend, the icon and
     * its spacer are hidden.
     */
    private int deviceWidthClass;
    private int classToHideLegend;

    boolean legendVisible = true; // Initially is visible

    public LegendView(Context context) {
        super(context);
        init(context);
    }

    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LegendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LegendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.component_legend, this);

        ((BaseDateView) findViewById(R.id.pdf_dry_dateView)).setBackground(R.color.mucusDry, null, null, null, null);
        ((BaseDateView) findViewById(R.id.pdf_bleeding_dateView)).setBackground(R.color.bleeding, null, null, null, null);
        ((BaseDateView) findViewById(R.id.pdf_spotting_dateView)).setBackground(R.color.bleedingSpotting, null, null, null, null);
        ((BaseDateView) findViewById(R.id.pdf_brown_dateView)).setBackground(R.color.bleedingBrown, null, null, null, null);
        ((BaseDateView) findViewById(R.id.pdf_moist_dateView)).setBackground(R.color.mucusMoist, null, null, null, null);
        ((BaseDateView) findViewById(R.id.pdf_slippery_dateView)).setBackground(R.color.mucusSlippery, null, null, null, null);
        ((BaseDateView) findViewById(R.id.pdf_pasty_dateView)).setBackground(R.color.mucusPasty, null, null, null, null);
        ((BaseDateView) findViewById(R.id.pdf_fertile_dateView)).setBackground(R.color.fertile, null, R.color.peak, null, null);
        ((BaseDateView) findViewById(R.id.pdf_peak_dateView)).setBackground(R.color.peak, null, null, null, null);

        deviceWidthClass = DeviceUtil.getDeviceSizeBasedOnDpWidth(getContext());
        classToHideLegend = 1;
    }

    public void setActivity(Activity activity) {
        legendView = findViewById(R.id.legend_content);
        legendOpenButton = findViewById(R.id.legend_open_button);
        legendOpenButtonClickCatcher = findViewById(R.id.legend_open_buton_click_catcher);
        legendGraphic = findViewById(R.id.legend_graphic);
        legendIcon = findViewById(R.id.legend_icon);
        iconSpacer = findViewById(R.id.icon_spacer);

        toggleLegendListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLegendVisibility();
            }
        };

        legendIcon.setOnClickListener(toggleLegendListener);
        legendGraphic.setOnClickListener(toggleLegendListener);
        legendOpenButtonClickCatcher.setOnClickListener(toggleLegendListener);

        // Posted so that the width reads run later on the UI thread rather than inside
        // setActivity, when getWidth may still return 0.
        legendGraphic.post(new Runnable() {
            @Override
            public void run() {
                // hiddenX moves the graphic so that its right edge lands at the combined icon and
                // button width. For example, a 300 px graphic with a 40 px icon and a 30 px button
                // gives hiddenX = -230, which leaves the right edge at 70 px.
                hiddenX = legendIcon.getWidth() + legendOpenButton.getWidth() - legendGraphic.getWidth();
                // legendVisible starts true, so this first toggle collapses the legend instantly.
                toggleLegendVisibility(0);
            }
        });
    }

    private OnClickListener toggleLegendListener;

    private void toggleLegendVisibility() {
       toggleLegendVisibility(1000);
    }

    private void toggleLegendVisibility(int duration) {
        legendVisible = !legendVisible;
        String language = Locale.getDefault().getLanguage();
        // These languages need more room, so the legend icon is hidden on wider devices too
        if ("es".equals(language) || "pt".equals(language) || "fr".equals(language) || "hu".equals(language)) {
            // Once raised to 2 for these languages, the threshold is not lowered again for this
            // view.
            classToHideLegend = 2;
        }
        // While the legend is collapsed, the graphic is not clickable, so reopening goes through
        // the icon or the click catcher. A translate animation moves only the drawing, so without
        // this the graphic's laid-out bounds would still take taps.
        legendGraphic.setClickable(legendVisible);
        // INVISIBLE keeps the icon's space, while GONE removes the spacer's. Both are shown
        // whenever the legend is collapsed.
        legendIcon.setVisibility(legendVisible && (deviceWidthClass <= classToHideLegend) ? INVISIBLE : VISIBLE);
        iconSpacer.setVisibility(legendVisible && (deviceWidthClass <= classToHideLegend) ? GONE : VISIBLE);

        if (legendVisible == false) {
            // Fill after keeps the graphic drawn at hiddenX once the slide ends, because the
            // view's layout position never changes.
            TranslateAnimation animation = new TranslateAnimation(0F, (float) hiddenX, 0F, 0F);
            animation.setDuration(duration);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            legendGraphic.startAnimation(animation);
        } else {
            // Reopening slides the graphic back from hiddenX to its laid-out position.
            TranslateAnimation animation = new TranslateAnimation((float) hiddenX, 0F, 0F, 0F);
            animation.setDuration(duration);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            legendGraphic.startAnimation(animation);
        }

        legendOpenButton.setImageDrawable(ContextCompat.getDrawable(getContext(), legendVisible ? R.drawable.legend_close_button : R.drawable.legend_open_button));
        // Runs on every toggle, including the zero-duration one from setActivity's posted task.
        legendView.setVisibility(VISIBLE);
    }

}
