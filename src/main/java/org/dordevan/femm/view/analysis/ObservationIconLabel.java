/*
 * A single row of the graph's label column: an icon or a coloured abbreviation, plus a full-text
 * label that can be shown or hidden. Every constructor inflates the same layout through the base
 * init. The drawable and colour constructors then fill it in their two different ways.
 */
package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.dordevan.femm.R;

public class ObservationIconLabel extends FrameLayout {

    private ImageView iconView;
    private TextView labelView;
    private TextView abbrevationView;

    public ObservationIconLabel(Context context) {
        super(context);
        init(context);
    }

    public ObservationIconLabel(Context context, int drawableId, String label) {
        super(context);
        init(context, drawableId, label);
    }

    public ObservationIconLabel(Context context, int colorId, String abbreviation, String label) {
        super(context);
        init(context, colorId, abbreviation, label);
    }

    public ObservationIconLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObservationIconLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ObservationIconLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.component_observation_icon_label, this);
        iconView = findViewById(R.id.observation_icon);
        labelView = findViewById(R.id.observation_label);
        abbrevationView = findViewById(R.id.observation_abbreviated_label);
    }

    private void init(Context context, int drawableId, String label) {
        // The base init must run first, since it inflates the layout and finds the views set
        // below.
        init(context);
        iconView.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
        labelView.setText(label);
    }

    /**
     * Hides the icon and shows the abbreviation in the given colour, while the full name still
     * goes into the label.
     */
    private void init(Context context, int colorId, String abbreviation, String label) {
        init(context);
        iconView.setVisibility(GONE);
        abbrevationView.setVisibility(VISIBLE);
        labelView.setText(label);
        abbrevationView.setTextColor(ContextCompat.getColor(context, colorId));
        abbrevationView.setText(abbreviation);
    }

    /**
     * Affects only the full label; the icon and abbreviation views are not touched.
     */
    public void setLabelVisible(boolean labelVisible) {
        labelView.setVisibility(labelVisible ? VISIBLE : GONE);
    }

}
