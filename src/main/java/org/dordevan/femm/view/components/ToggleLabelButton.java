/*
 * Provides a toggle button with a text label below it and a top view of settable width, inflated
 * from one layout into a frame. Sizes, label, typeface and the checked and unchecked drawables
 * come either from XML styled attributes or from constructor arguments. Both paths end in one
 * setup method that inflates the layout and then applies these values. Clicks anywhere on the
 * frame go to the toggle button, and the button is re-centred horizontally whenever the frame's
 * size changes.
 */
package org.dordevan.femm.view.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import org.dordevan.femm.R;
import org.dordevan.femm.utils.PixelUtils;

/*
 * Extended components using the base components and the base style themes defined in themes and
 * styles.xml. These extended components use the base layouts to render themes without having
 * to go too deep in xml layouts
 *
 * Do not confuse XML layout views with Components. Components are Java classes that represent a ui
 * component which is collection of common XML layouts.
 */
public class ToggleLabelButton extends FrameLayout {
    public ToggleButton toggleButton;
    private TextView labelTextView;
    private View topView;
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Kept so that setChecked can put the listener back after a silent state change.
     */
    private CompoundButton.OnCheckedChangeListener listener = null;

    /**
     * Only inflates the layout: no size, label or drawable is applied, so buttonWidth stays 0 on
     * this path.
     */
    public ToggleLabelButton(Context context) {
        super(context);
        init(context);
    }

    public ToggleLabelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToggleLabelButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ToggleLabelButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Programmatically create a Toggle Label Button using base defaults of:
     * buttonWIdth = buttonHeight = 48dp with buttonTopPadding of 4dp from a top label mark up
     */
    public ToggleLabelButton(Context context, String label, @DrawableRes int uncheckedRes, @DrawableRes int checkedRes) {
        super(context);
        buttonWidth = Math.round(PixelUtils.pxFromDp(getContext(), 48));
        buttonHeight = Math.round(PixelUtils.pxFromDp(getContext(), 48));
        Drawable unchecked = ContextCompat.getDrawable(context, uncheckedRes);
        Drawable checked = ContextCompat.getDrawable(context, checkedRes);
        // The label's top margin is the button height plus 4 dp, which places the label just below
        // the button; with the 48 dp default that gives 48 + 4 = 52 dp.
        int buttonSpace = buttonHeight + Math.round(PixelUtils.pxFromDp(getContext(), 4));
        init(context, buttonWidth, buttonHeight, label, true, buttonSpace, unchecked, checked);
    }

    /**
     * Same as the constructor above, but the caller chooses the button size in dp, and topBarWidth
     * is passed straight through as a pixel width.
     */
    public ToggleLabelButton(Context context, String label, @DrawableRes int uncheckedRes, @DrawableRes int checkedRes,
                             int buttonWidthDp, int buttonHeightDp, int topBarWidth) {
        super(context);
        buttonWidth = Math.round(PixelUtils.pxFromDp(getContext(), buttonWidthDp));
        buttonHeight = Math.round(PixelUtils.pxFromDp(getContext(), buttonHeightDp));
        Drawable unchecked = ContextCompat.getDrawable(context, uncheckedRes);
        Drawable checked = ContextCompat.getDrawable(context, checkedRes);
        int buttonSpace = buttonHeight + Math.round(PixelUtils.pxFromDp(getContext(), 4));
        init(context, buttonWidth, buttonHeight, label, true, buttonSpace, unchecked, checked, topBarWidth);
    }

    public void setLabel(String label) {
        labelTextView.setText(label);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        toggleButton.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked () {
        return toggleButton.isChecked();
    }

    public void setChecked (boolean checked) {
        toggleButton.setChecked(checked);
    }

    /**
     * When notifyListener is false, the listener is detached around setChecked so the change fires
     * no callback, and the stored listener is then restored. This depends on the listener having
     * been set through setOnCheckedChangeListener, since only that method stores it.
     */
    public void setChecked (boolean checked, boolean notifyListener) {
        if (!notifyListener) {
            // This technique works as expected but it is worth looking into implementing ToggleButton
            // to support adding more than one listener.
            toggleButton.setOnCheckedChangeListener(null);
        }

        toggleButton.setChecked(checked);

        if (!notifyListener) {
            toggleButton.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Init the view and set the components properties
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Parse styled attributes
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleLabelButton);
        // Attributes are read by their position in the ToggleLabelButton styleable array, so these
        // indices must match the order of that declaration. Width and height default to 48 dp, and
        // the label offset is the button height plus an extra padding that defaults to 4 dp.
        int defaultDimen = Math.round(PixelUtils.pxFromDp(getContext(), 48));
        buttonWidth = typedArray.getDimensionPixelSize (2, defaultDimen);
        buttonHeight = typedArray.getDimensionPixelSize (1, defaultDimen);
        int buttonTopPadding = typedArray.getDimensionPixelSize(6,
                Math.round(PixelUtils.pxFromDp(getContext(), 4))) + buttonHeight;
        boolean useBaseTypeFace = typedArray.getBoolean(0, true);
        int checked = typedArray.getResourceId(3, 0); // checked
        int unChecked = typedArray.getResourceId(4, 0); // unchecked
        Drawable unCheckedDrawable = null;
        // A drawable id of 0 means the attribute is absent, and the drawable stays null. Otherwise
        // a vector drawable is tried first; if that throws Resources.NotFoundException, the id is
        // loaded through ContextCompat instead.
        if (unChecked != 0) {
            try {
               unCheckedDrawable = VectorDrawableCompat.create(context.getResources(), unChecked, null);
            } catch (Resources.NotFoundException e){
                unCheckedDrawable  = ContextCompat.getDrawable(context, unChecked);
            }
        }
        Drawable checkedDrawable = null;
        try {
            if (checked != 0) { // check for existence
                checkedDrawable = VectorDrawableCompat.create(context.getResources(), checked, null);
            }
        } catch (Resources.NotFoundException e){
            checkedDrawable  = ContextCompat.getDrawable(context, checked);
        }
        String label = typedArray.getString(5);
        // The TypedArray is recycled only after every value has been copied out, and before the
        // shared setup runs.
        typedArray.recycle();
        init(context, buttonWidth, buttonHeight, label, useBaseTypeFace, buttonTopPadding,
                unCheckedDrawable, checkedDrawable);
    }

    /**
     * Supplies a top bar width of 70 dp for callers that do not pass one.
     */
    private void init(Context context, int width, int height, String label, boolean useBaseTextTypeFace,
                      int topPadding, Drawable uncheckedBackground, Drawable checkedBackground) {
        init(context, width, height, label, useBaseTextTypeFace, topPadding, uncheckedBackground,
                checkedBackground, Math.round(PixelUtils.pxFromDp(context, 70)));
    }
    /**
     * Init the view and set the components properties
     */
    private void init(Context context, int width, int height, String label, boolean useBaseTextTypeFace,
                      int topPadding, Drawable uncheckedBackground, Drawable checkedBackground, int topBarWidth) {
        // The layout is inflated first because every following step uses the views this call
        // assigns.
        init(context);
        ViewGroup.LayoutParams topLayoutParams = topView.getLayoutParams();
        topLayoutParams.width = topBarWidth;
        topView.setLayoutParams(topLayoutParams);
        if (label != null) {
            labelTextView.setText(label);
        }
        LayoutParams buttonLayoutParams = (LayoutParams) toggleButton.getLayoutParams();
        buttonLayoutParams.width = width;
        buttonLayoutParams.height = height;
        toggleButton.setLayoutParams(buttonLayoutParams);
        // label margin
        LayoutParams labelLayoutParams = (LayoutParams) labelTextView.getLayoutParams();
        labelLayoutParams.topMargin = topPadding;
        labelTextView.setLayoutParams(labelLayoutParams);
        if (!useBaseTextTypeFace) {
            labelTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
        // A null unchecked drawable leaves the layout's background unchanged, even when a checked
        // drawable exists.
        if (uncheckedBackground != null) {
            if (checkedBackground != null) {
                StateListDrawable states = new StateListDrawable();
                // Order matters here: a StateListDrawable uses the first state set that matches,
                // and the empty set matches every state, so it must come after the checked entry.
                states.addState(new int[]{android.R.attr.state_checked}, checkedBackground);
                states.addState(new int[]{}, uncheckedBackground);
                toggleButton.setBackgroundDrawable(states);
            } else {
                toggleButton.setBackgroundDrawable(uncheckedBackground);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Correct the distance from the label on both sides
        LayoutParams buttonLayoutParams = (LayoutParams) toggleButton.getLayoutParams();
        // Splits the width the button does not use equally between both sides, never below 0; for
        // example, a 200 px frame with a 144 px button gets 28 px on each side.
        int sideSpace = Math.max(0, (w - buttonWidth)/2);
        buttonLayoutParams.leftMargin = sideSpace;
        buttonLayoutParams.rightMargin = sideSpace;
        toggleButton.setLayoutParams(buttonLayoutParams);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init(Context context) {
        inflate(context, R.layout.component_toggle_label_button, this);
        toggleButton = findViewById(R.id.toggle_button);
        labelTextView = findViewById(R.id.toggle_label);
        topView = findViewById(R.id.toggle_label_button_top_view);
        // Makes the whole frame a click target that toggles the button through performClick, so
        // the button's own click handling and its checked-change listener run as if the button
        // were tapped directly.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleButton.performClick();
            }
        });
    }

    public String getLabel() {
        return labelTextView.getText().toString();
    }
}
