/*
 * An AppCompatImageView subclass that adds no behaviour: each of its three constructors forwards
 * straight to the matching superclass constructor, giving observation images on the graph their
 * own type.
 */
package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for observation images on the graph.
 */

public class GraphObservationImageView extends AppCompatImageView {
    public GraphObservationImageView(Context context) {
        super(context);
    }

    public GraphObservationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphObservationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
