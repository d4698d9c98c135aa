/*
 * Renders one chart cell for PDF export, picking a landscape or portrait layout from the flag
 * given to the constructor. setCycleDay paints the background colors and writes the cycle-day
 * number into the inherited text view, and the inner circle inset is tied to the view width.
 */
package org.dordevan.femm.view.dateviews;

import android.content.Context;
import android.util.AttributeSet;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;

public class PDFChartDateView extends BaseDateView {
    private boolean landscape;

    public PDFChartDateView(Context context, boolean useAlternateLayout) {
        super(context, useAlternateLayout);
    }

    public PDFChartDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFChartDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PDFChartDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    @Override
    protected void inflate(Context context) {

        // useAlternateLayout is set by the base constructor, so the choice is fixed when the view
        // is built.
        if(useAlternateLayout) {
            inflate(context, R.layout.date_view_pdf_landscape, this);
        }
        else {
            inflate(context, R.layout.date_view_pdf_portrait, this);
        }
    }

    @Override
    protected void setTextColor(int color) {
    }

    @Override
    public boolean showOtherColorsWhenPeak() {
        return false;
    }


    @Override
    public void setCycleDay(CycleDay cycleDay) {
        setBackgroundColors(cycleDay);
        // The day number must be non-null, because toString is called on it directly.
        dayOfCycleText.setText(cycleDay.realmGet$cycleDay().toString());
    }

    @Override
    protected void calculateInnerCircleInset() {
        // Integer division drops the remainder, so a width of 50 gives an inset of 12.
        innerCicrleInsetPx = mWidth / 4;
    }
}
