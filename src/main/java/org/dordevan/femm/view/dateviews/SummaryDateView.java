/*
 * Shows a summary tile with a colored label, a day string and a context string, inflated from its
 * own layout. Each constructor looks up the three child views right after the base constructor,
 * and the two setters write into them.
 */
package org.dordevan.femm.view.dateviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import org.dordevan.femm.R;

public class SummaryDateView extends BaseDateView {

    private TextView dayText;
    private TextView dayContextText;
    private TextView label;

    protected final float HEIGHT_DP = 55.0f;
    protected final float WIDTH_DP = 55.0f;

    public SummaryDateView(Context context) {
        super(context);
        // The private no-argument init is separate from the base init(Context) hook. It needs the
        // inflated children, so it runs after super.
        init();
    }

    public SummaryDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SummaryDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SummaryDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        dayText = findViewById(R.id.summary_day_text);
        dayContextText = findViewById(R.id.summary_day_context_text);
        label = findViewById(R.id.summary_label);
    }

    @Override
    protected void inflate(Context context) {
        inflate(context, R.layout.component_date_pager_summary, this);
    }

    public void setSummaryLabel(String label, @ColorRes int color) {
        // color is a resource id, resolved to an ARGB value here before it is applied.
        this.label.setTextColor(ContextCompat.getColor(getContext(), color));
        this.label.setText(label);
    }

    public void setSummaryDayText(String dayString, String dayContextString) {
        dayText.setText(dayString);
        // An empty string collapses the day text with GONE, freeing its space; null is not equal
        // to "", so null leaves it visible.
        dayText.setVisibility("".equals(dayString) ? View.GONE : View.VISIBLE);
        dayContextText.setText(dayContextString);
    }

}
