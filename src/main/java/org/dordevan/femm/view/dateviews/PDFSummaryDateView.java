/*
 * Gives PDF output a summary view with all SummaryDateView behavior, swapping in a different
 * layout.
 */
package org.dordevan.femm.view.dateviews;

import android.content.Context;
import android.util.AttributeSet;

import org.dordevan.femm.R;

public class PDFSummaryDateView extends SummaryDateView {

    public PDFSummaryDateView(Context context) {
        super(context);
    }

    public PDFSummaryDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFSummaryDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PDFSummaryDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflate(Context context) {
        // SummaryDateView looks up summary_day_text, summary_day_context_text and summary_label
        // after inflation, so this layout needs those ids for the label and day setters to work.
        inflate(context, R.layout.component_date_pager_summary_pdf, this);
    }



}
