/*
 * Static helpers for a cycle-day calendar UI: one sets an ImageView drawable off the main thread,
 * two decode a downsampled bitmap, and the rest build a layered circular background for a cycle
 * day plus a matching text color. createCycleDayBackground maps the day's bleeding, mucus, fertile
 * and peak-phase values to color resource ids, fills a CircleColors and passes it to drawCircle.
 * drawCircle stacks optional shadow, optional border, main, half-clipped right and inner oval
 * layers in a LayerDrawable, insetting each by the shadow and border thicknesses. getTextColor
 * repeats nearly the same color choice so text can contrast with the background. The nested
 * classes are plain field holders that callers fill in.
 */
package org.dordevan.femm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;

public class ImageUtil {
    /**
     * Returns at once; the drawable is loaded on AsyncTask's shared background executor and only
     * applied later, once the posted runnable runs.
     */
    public static void setImageViewImage(
            final Context context, final ImageView view,  final int drawableResId) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = ContextCompat.getDrawable(context, drawableResId);

                // View methods must run on the UI thread, so the setter is posted to a Handler on
                // the main looper instead of being called from the worker thread.
                Handler mainHandler = new Handler(context.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        view.setImageDrawable(drawable);
                    }
                };
                mainHandler.post(myRunnable);
            }
        });
    }

    /**
     * Needs outWidth and outHeight already filled by a bounds-only decode. Example: a 2000x1000
     * image with 200x200 requested gives halves 1000 and 500; 1 becomes 2, then 4, and stops
     * because 500/4=125 is not above 200, so 4 is returned and the decode is 500x250, still at
     * least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 1 means no downsampling; it stays 1 whenever either dimension is at most twice the
        // requested one.
        int inSampleSize = 1;

        final int halfHeight = height / 2;
        final int halfWidth = width / 2;

        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Decodes twice: the first pass, with inJustDecodeBounds, only reads the dimensions into
     * options without allocating pixels, and the second decodes the real bitmap with the chosen
     * inSampleSize.
     */
    public static Bitmap decodeSampledBitmapFromResource(
            Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // Sampling is only computed when both requested sizes are positive and the image is larger
        // in some dimension; otherwise inSampleSize keeps its default and the image decodes at
        // full size.
        if (reqWidth > 0 && reqHeight > 0 && (options.outHeight > reqHeight || options.outWidth > reqWidth)) {
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        }
        // Must be reset, or the second decode would again read only bounds and return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Returns one of the two passed values unchanged: colorWhiteId when the background counts as
     * colored, otherwise otherColorForWhiteBackground. Unlike createCycleDayBackground, a fertile
     * or peak day adds the peak color to the list here, so a fertile day with no other data
     * returns colorWhiteId although its main circle is drawn white or femmLight with only a peak
     * inner dot.
     */
    public static int getTextColor(CycleDay cycleDay, CycleDayBackgroundProperties circleProperties,int otherColorForWhiteBackground, int colorWhiteId) {
        List<Integer> colorIds = new ArrayList<>();

        // A day counts as peak only when cyclePhase is exactly "peak_day"; null counts as not
        // peak.
        boolean isPeakDay = (cycleDay.realmGet$cyclePhase() != null && "peak_day".equals(cycleDay.realmGet$cyclePhase()));
        if(circleProperties.showOtherColorsWhenPeak == false && isPeakDay) {
            colorIds.add(R.color.peak);
        } else {

            // Values not matched by the switch add no color.
            if (cycleDay.realmGet$bleeding() != null) {
                switch (cycleDay.realmGet$bleeding()){
                    case "spotting":
                        colorIds.add(R.color.bleedingSpotting);
                        break;
                    case "light":
                    case "medium":
                    case "heavy":
                        colorIds.add(R.color.bleeding);
                        break;
                    case "brown":
                        colorIds.add(R.color.bleedingBrown);
                        break;
                }
            }

            if(cycleDay.realmGet$mucus() != null) {
                switch(cycleDay.realmGet$mucus()) {
                    case "dry":
                        colorIds.add(R.color.mucusDry);
                        break;
                    case "slippery":
                        colorIds.add(R.color.mucusSlippery);
                        break;
                    case "pasty":
                        colorIds.add(R.color.mucusPasty);
                        break;
                    case "moist":
                        colorIds.add(R.color.mucusMoist);
                        break;
                }
            }

            if(cycleDay.realmGet$fertile() || isPeakDay) {
                colorIds.add(R.color.peak);
            }
        }


        // The fallback keeps the list non-empty, so get(0) below never fails.
        if(colorIds.size() == 0) {
            if(cycleDay.today) {
                colorIds.add(R.color.femmLight);
            } else {
                // no color specified yet for the circle and it is not today:
                // set color white
                colorIds.add(R.color.colorWhite);
            }
        }

        // the background is colored if it has at least 2 colors
        // or its main color is not colorWhite
        boolean coloredBackground = colorIds.size() > 1 || (colorIds.get(0) != R.color.colorWhite);
        // Example: a past day with only "heavy" bleeding gives [bleeding], which is not
        // colorWhite, so colorWhiteId is returned; a past day with no data gives [colorWhite] and
        // returns otherColorForWhiteBackground.
        return coloredBackground ? colorWhiteId : otherColorForWhiteBackground;
    }

    /**
     * Creates the background drawable of a cycle day with the specified background properties.
     *
     * @param cycleDay holds the values of the cycle day
     */
    public static Drawable createCycleDayBackground(Context context, CycleDay cycleDay,
                                                    int circleWidth, int circleHeight,
                                                    CycleDayBackgroundProperties circleProperties) {
        // Callers must handle a null drawable for a missing day.
        if (cycleDay == null) {
            return null;
        }

        // Collects at most two ids here, since each switch adds one at most: the first fills the
        // main circle and the second the right half.
        List<Integer> colorIds = new ArrayList<>();

        Integer innerCircleColorId = null;

        boolean isPeakDay = (cycleDay.realmGet$cyclePhase() != null && "peak_day".equals(cycleDay.realmGet$cyclePhase()));
        // In peak-only mode the peak color fills the main circle, bleeding and mucus are ignored
        // and no inner circle is drawn.
        if(circleProperties.showOtherColorsWhenPeak == false && isPeakDay) {
            if(isPeakDay) {
                colorIds.add(R.color.peak);
            }
        } else {
            if (cycleDay.realmGet$bleeding()!= null) {
                switch (cycleDay.realmGet$bleeding()) {
                    case "spotting":
                        colorIds.add(R.color.bleedingSpotting);
                        break;
                    case "light":
                    case "medium":
                    case "heavy":
                        colorIds.add(R.color.bleeding);
                        break;
                    case "brown":
                        colorIds.add(R.color.bleedingBrown);
                        break;
                }
            }


            if(cycleDay.realmGet$mucus() != null) {
                switch(cycleDay.realmGet$mucus()) {
                    case "dry":
                        colorIds.add(R.color.mucusDry);
                        break;
                    case "slippery":
                        colorIds.add(R.color.mucusSlippery);
                        break;
                    case "pasty":
                        colorIds.add(R.color.mucusPasty);
                        break;
                    case "moist":
                        colorIds.add(R.color.mucusMoist);
                        break;
                }
            }

            // Outside peak-only mode fertility and peak are shown as a centered inner dot, not as
            // a main or half color.
            if(cycleDay.realmGet$fertile() || isPeakDay) {
                innerCircleColorId = R.color.peak;
            }

        }
        if(colorIds.size() == 0) {
            if(cycleDay.today) {
                colorIds.add(R.color.femmLight);
            } else {
                // no color specified yet for the circle and it is not today:
                // set color white
                colorIds.add(R.color.colorWhite);
            }
        }

        // Example: "spotting" with "slippery" gives main bleedingSpotting and right mucusSlippery.
        Integer mainCircleColorId = colorIds.get(0);
        Integer rightCircleColorId = null;
        if(colorIds.size() > 1) {
            rightCircleColorId = colorIds.get(1);
        }

        CircleColors colors = new CircleColors();
        colors.mainColorId = mainCircleColorId;
        colors.rightCircleColorId = rightCircleColorId;
        colors.innerCircleColorId = innerCircleColorId;
        // Shadow and border are passed to Paint.setColor as color values, while the main, right
        // and inner ids are resource ids resolved through ContextCompat.getColor.
        colors.shadowColor = circleProperties.shadowColor;
        colors.borderColor = circleProperties.borderColor;

        // drawCircle always reads circleShadow, and reads circleBorder when a border color or
        // inner circle is present, so these must be set on the properties.
        return drawCircle(context, circleWidth, circleHeight, circleProperties.inerCirclePaddingPercentage,
                colors, circleProperties.circleBorder, circleProperties.circleShadow);
    }

    /**
     * Later layers in the list are drawn on top, so the order shadow, border, main, right half,
     * inner dot decides what covers what. mainColorId must be non-null because it is unboxed for
     * getColor. Final placement comes from the layer insets set below; intrinsic sizes only report
     * a preferred size.
     */
    public static Drawable drawCircle(Context context, int circleWidth, int circleHeight,
                                  float innerCirclePadding, CircleColors colors, CircleBorder circleBorder,
                                  CircleShadow circleShadow) {
        List<Drawable> drawables = new ArrayList<>();

        // draw shadow; it fills the whole space
        if(colors.shadowColor != null) {
            ShapeDrawable shadowDrawable = new ShapeDrawable(new OvalShape());
            shadowDrawable.setIntrinsicHeight(circleHeight);
            shadowDrawable.setIntrinsicWidth(circleWidth);
            shadowDrawable.getPaint().setStyle(Paint.Style.FILL);
            shadowDrawable.getPaint().setColor(colors.shadowColor);

            drawables.add(shadowDrawable);
        }

        // draw border
        Integer borderLayerIndex = null;
        if(colors.borderColor != null) {
            ShapeDrawable borderDrawable = new ShapeDrawable(new OvalShape());
            borderDrawable.setIntrinsicHeight(circleHeight);
            borderDrawable.setIntrinsicWidth(circleWidth);
            borderDrawable.getPaint().setStyle(Paint.Style.FILL);
            borderDrawable.getPaint().setColor(colors.borderColor);

            drawables.add(borderDrawable);
            borderLayerIndex = drawables.size() - 1;
        }

        // draw main circle
        // reduce by shadow thickness
        ShapeDrawable mainCircle = new ShapeDrawable(new OvalShape());
        // The main circle's intrinsic size is the full size minus the shadow on each edge; with
        // 2px top, 4px bottom and 3px sides, a 100x100 circle becomes 94x94.
        mainCircle.setIntrinsicHeight(circleHeight - circleShadow.shadowThicknessTopPx - circleShadow.shadowThicknessBottomPx);
        mainCircle.setIntrinsicWidth(circleWidth - 2 * circleShadow.shadowThicknessSidePx);
        mainCircle.getPaint().setStyle(Paint.Style.FILL);
        mainCircle.getPaint().setColor(ContextCompat.getColor(context, colors.mainColorId));


        drawables.add(mainCircle);
        Integer mainCircleLayerIndex = drawables.size() - 1;

        // draw right border circle
        Integer rightCircleLayerIndex = null;
        if(colors.rightCircleColorId != null) {
            ShapeDrawable rightCircle = new ShapeDrawable(new OvalShape());
            rightCircle.setIntrinsicHeight(circleHeight);
            rightCircle.setIntrinsicWidth(circleWidth);
            rightCircle.getPaint().setStyle(Paint.Style.FILL);
            rightCircle.getPaint().setColor(ContextCompat.getColor(context, colors.rightCircleColorId));

            // hide left side of the circle
            ClipDrawable clipDrawable = new ClipDrawable(rightCircle, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
            // ClipDrawable levels run from 0 to 10000; 5000 shows half the width, and
            // Gravity.RIGHT keeps the right half, so the second color covers the right half of the
            // main circle.
            clipDrawable.setLevel(5000);

            drawables.add(clipDrawable);
            rightCircleLayerIndex = drawables.size() - 1;
        }


        // draw inner circle
        Integer innerCircleIndex = null;
        if(colors.innerCircleColorId != null) {
            // No intrinsic size is set; its bounds come only from the inset computed below.
            ShapeDrawable smallCircle = new ShapeDrawable(new OvalShape());
            smallCircle.getPaint().setStyle(Paint.Style.FILL);
            smallCircle.getPaint().setColor(ContextCompat.getColor(context, colors.innerCircleColorId));

            drawables.add(smallCircle);
            innerCircleIndex = drawables.size() - 1;
        }


        // create layerDrawable with drawables
        Drawable[] drawArray = drawables.toArray(new Drawable[drawables.size()]);
        LayerDrawable layerDrawable = new LayerDrawable(drawArray);

        // set buffer zone starting point for each layer
        int left = 0 + circleShadow.shadowThicknessSidePx;
        int top = 0 + circleShadow.shadowThicknessTopPx;
        int right =  0 + circleShadow.shadowThicknessSidePx;
        int bottom = 0 + circleShadow.shadowThicknessBottomPx;

        // set border layer buffer zone
        if(borderLayerIndex != null) {
            // The border oval sits inside the shadow, so any uneven top and bottom shadow
            // thickness leaves the shadow showing more on one edge.
            layerDrawable.setLayerInset(borderLayerIndex, left, top, right, bottom);

            // move the starting point inside the border
            left = left + circleBorder.strokeThicknessSidePx;
            top = top + circleBorder.strokeThicknessTopPx;
            right = right + circleBorder.strokeThicknessSidePx;
            bottom = bottom + circleBorder.strokeThicknessBottomPx;
        }

        // set main drawable layer
        layerDrawable.setLayerInset(mainCircleLayerIndex, left, top, right, bottom);

        // set right border circle layer
        if(rightCircleLayerIndex != null) {
            layerDrawable.setLayerInset(rightCircleLayerIndex, left, top, right, bottom);
        }

        // put inner circle in the center of layer drawable
        if(innerCircleIndex != null) {
            // Padding is a fraction of the full circle size, measured from half-way through the
            // border ring. Example: width 100, padding 0.125, side shadow 2 and side border 4 give
            // 13 + 6 - 2 = 17px on the left.
            int smallLeft = Math.round(circleWidth * innerCirclePadding) + left - circleBorder.strokeThicknessSidePx / 2;
            int smallTop = Math.round(circleHeight * innerCirclePadding) + top -  circleBorder.strokeThicknessTopPx /2;
            int smallRight = Math.round(circleWidth * innerCirclePadding) + right - circleBorder.strokeThicknessSidePx / 2;
            int smallBottom = Math.round(circleHeight * innerCirclePadding) + bottom - circleBorder.strokeThicknessBottomPx / 2;
            layerDrawable.setLayerInset(innerCircleIndex, smallLeft, smallTop, smallRight, smallBottom);
        }

        return layerDrawable;
    }

    /**
     * Caller-filled settings shared by all cycle-day circles; circleShadow must be set, and
     * circleBorder too when a border color or inner circle is used.
     */
    public static class CycleDayBackgroundProperties {
        public Integer borderColor;
        /**
         * Fraction of the full width and height kept clear on each side of the inner dot; at 100px
         * the default gives 13px per side.
         */
        public float inerCirclePaddingPercentage = 0.125f;
        /**
         * When false, a peak day shows only the peak color on its main circle.
         */
        public boolean showOtherColorsWhenPeak;
        public CircleBorder circleBorder;
        public CircleShadow circleShadow;
        /**
         * A color value rather than a resource id; null leaves out the shadow layer.
         */
        public Integer shadowColor;
    }

    /**
     * Per-drawing colors for drawCircle; mainColorId is required, and the other ids may be null to
     * skip their layers.
     */
    public static class CircleColors {
        public Integer borderColor;
        public Integer mainColorId;
        public Integer rightCircleColorId;
        public Integer innerCircleColorId;
        public Integer shadowColor;
    }

    /**
     * Pixel thicknesses between the outer bounds and the border or main circle; all zero makes the
     * main circle fill the bounds.
     */
    public static class CircleShadow {
        public int shadowThicknessTopPx = 0;
        public int shadowThicknessSidePx = 0;
        public int shadowThicknessBottomPx = 0;
    }

    /**
     * Pixel thickness of the ring between the border oval's edge and the main circle; it only has
     * an effect when a border color is set, and it also shifts the inner dot.
     */
    public static class CircleBorder {
        public int strokeThicknessTopPx = 0;
        public int strokeThicknessSidePx = 0;
        public int strokeThicknessBottomPx = 0;
    }
}
