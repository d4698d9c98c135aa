/*
 * Shows a cycle chart as two horizontal RecyclerViews, one of cycle-day indicators and one of
 * observation columns, beside a vertical column of observation labels. setGraphOptions rebuilds
 * the label column and the observation adapter from the chosen options, custom symptoms and
 * medications. setData then hands the cycle's days to both adapters, and goToDay scrolls both
 * lists to one position. Scroll listeners copy each list's movement onto the other, guarded by a
 * shared flag. Pinches from the parent class arrive in scale, which passes the factor to both
 * adapters, the day label and the listener, while tapping the label column switches it between
 * compact and expanded widths and shifts the lists to match.
 */
package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.GraphCycleIndicatorAdapter;
import org.dordevan.femm.adapter.GraphObservationAdapter;
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.GraphOptions;
import org.dordevan.femm.model.vo.Medication;
import org.dordevan.femm.utils.PixelUtils;

public class GraphView extends PinchToZoomView {

    /**
     * Horizontal list of per-day cycle indicators, kept scrolled in step with observationRecycler.
     */
    private RecyclerView indicatorRecycler;
    private LinearLayoutManager indicatorLayoutManager;
    private GraphCycleIndicatorAdapter graphIndicatorAdapter;

    /**
     * Horizontal list of per-day observation columns; setGraphOptions replaces its adapter and
     * reassigns graphObservationAdapter to the new one.
     */
    private RecyclerView observationRecycler;
    private LinearLayoutManager observationLayoutManager;
    private GraphObservationAdapter graphObservationAdapter;

    /**
     * Set while one list is being scrolled to match the other, so the copied scroll does not
     * bounce back.
     */
    private boolean ignoreScrolling = false;
    private LinearLayout iconHolder;
    /**
     * False means compact: narrow column with labels hidden. Each tap on the icon holder flips it.
     */
    private boolean iconLabelsVisible = false;
    private View addRemoveText;
    private View addRemoveIcon;

    private View simpleDayLabel;

    /**
     * Callbacks to the host: a tap on either add/remove view, and every scale factor applied by
     * scale.
     */
    public interface GraphListener {
        void addRemoveClicked();
        void setScaleFactor(float scaleFactor);
    }

    private GraphListener graphListener;
    private View optionalObsText;
    /**
     * Pixel widths of the label column in its two states, also used as the left margin of the
     * views beside it.
     */
    private int iconHolderWidthCompacted;
    private int iconHolderWidthExpanded;
    /**
     * Last factor passed to scale, reapplied when the label column is toggled.
     */
    private float currentScaleFactor = 1.0f;

    public GraphView(Context context) {
        super(context);
        init(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.component_graph_view, this);
        indicatorRecycler = findViewById(R.id.cycle_indicators);
        observationRecycler = findViewById(R.id.observations);
        iconHolder = findViewById(R.id.icon_holder);
        optionalObsText = findViewById(R.id.optional_observation_prompt);
        addRemoveText = findViewById(R.id.graph_add_remove_text);
        addRemoveIcon = findViewById(R.id.icon_add_remove);
        simpleDayLabel = findViewById(R.id.label_simple_day);

        Context ctx = getContext();
        iconHolderWidthCompacted = Math.round(PixelUtils.pxFromDp(ctx, 48));
        iconHolderWidthExpanded = Math.round(PixelUtils.pxFromDp(ctx, 152));
        // Any tap on the label column flips between compact and expanded.
        iconHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleIconHolderVisibility();
            }
        });
        // One listener is shared by the text and the icon; a tap is dropped if no GraphListener
        // has been set yet.
        OnClickListener addRemoveListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (graphListener != null){
                    graphListener.addRemoveClicked();
                }
            }
        };
        addRemoveText.setOnClickListener(addRemoveListener);
        addRemoveIcon.setOnClickListener(addRemoveListener);

        // Recyclers and adapters are set up before pinch handling, because scale dereferences both
        // adapters.
        initRecyclers();
        initScroll();
        // Starts at factor 1 and lets a pinch zoom out to 0.4 but never past 1; this call also
        // creates the parent's gesture detector, which onTouchEvent needs before any touch
        // arrives.
        initPinchZoom(1, 0.4f, 1);
    }

    @Override
    protected void scale(float scaleFactor) {
        // Stored so refreshIconHolderVisibility can reapply the same zoom.
        this.currentScaleFactor = scaleFactor;
        Log.v(getClass().getSimpleName(), "scaleFactor: " + scaleFactor);
        graphIndicatorAdapter.changeScaleFactor(scaleFactor);
        // After the adapters, the day label switches on the threshold below: a factor of 0.9 hides
        // it, while 0.8 or the 0.4 minimum shows it.
        graphObservationAdapter.changeScaleFactor(scaleFactor);

        // Use the simple day label if it's not zoomed in enough
        simpleDayLabel.setVisibility(scaleFactor > .8f ? View.GONE : View.VISIBLE);

        // The host hears every factor applied here, whether it came from a pinch, from
        // setScaleFactor or from a label toggle.
        graphListener.setScaleFactor(scaleFactor);
    }

    /**
     * Zero and negative factors are ignored. Any other value is applied as given: it is not
     * clamped to the pinch range, and the next pinch starts from it.
     */
    public void setScaleFactor(float scaleFactor) {
        if (scaleFactor > 0) {
            pendingScaleFactor = scaleFactor;
            scale(scaleFactor);
        }
    }

    private void toggleIconHolderVisibility() {
        // Flip first, because refreshIconHolderVisibility reads the new state.
        iconLabelsVisible = !iconLabelsVisible;
        refreshIconHolderVisibility();
    }

    public void refreshIconHolderVisibility() {
        // Reapplies the current zoom to the adapters, day label and listener before the column is
        // resized.
        scale(currentScaleFactor);
        ViewGroup.LayoutParams iconHolderParams = iconHolder.getLayoutParams();
        iconHolderParams.width = iconLabelsVisible ? iconHolderWidthExpanded : iconHolderWidthCompacted;
        iconHolder.setLayoutParams(iconHolderParams);

        // The lists and the prompt get a left margin equal to the column width, so they begin at
        // its right edge in either state.
        int left = iconLabelsVisible ? iconHolderWidthExpanded : iconHolderWidthCompacted;
        // The bare LayoutParams here resolves to FrameLayout.LayoutParams inherited through this
        // class; the cast holds only while these views sit in a FrameLayout.
        FrameLayout.LayoutParams indicatorParams = (LayoutParams) indicatorRecycler.getLayoutParams();
        indicatorParams.leftMargin = left;
        indicatorRecycler.setLayoutParams(indicatorParams);

        FrameLayout.LayoutParams optionalObsTextParams = (LayoutParams) optionalObsText.getLayoutParams();
        optionalObsTextParams.leftMargin = left;
        optionalObsText.setLayoutParams(optionalObsTextParams);
        // Only the add/remove text depends on the state; the add/remove icon's visibility is not
        // touched here.
        addRemoveText.setVisibility(iconLabelsVisible ? View.VISIBLE : View.GONE);

        FrameLayout.LayoutParams observationParams = (LayoutParams) observationRecycler.getLayoutParams();
        observationParams.leftMargin = left;
        observationRecycler.setLayoutParams(observationParams);

        // Set label visibilities
        for (int i = 0; i < iconHolder.getChildCount(); i++) {
            // The cast relies on the column holding only ObservationIconLabel views, which is all
            // initObservationIcons adds after clearing it.
            ObservationIconLabel child = (ObservationIconLabel) iconHolder.getChildAt(i);
            child.setLabelVisible(iconLabelsVisible);
        }
    }

    /**
     * Rebuilds the label column from scratch, so repeated calls do not stack rows. Rows run top to
     * bottom in a fixed order: temperature, intercourse, LH, pregnancy, built-in physical, custom
     * physical, built-in emotional, custom emotional, then medications. A built-in row appears
     * when its option flag is true. Custom symptoms and medications appear unless they are hidden
     * or named in the matching ignored list.
     */
    private void initObservationIcons(GraphOptions options, List<CustomSymptom> physicalSymptoms, List<CustomSymptom> emotionalSymptoms, List<Medication> medications) {
        Context ctx = getContext();
        // Each row is 32dp high, converted to pixels and truncated to int.
        int obsSize = (int) PixelUtils.pxFromDp(ctx, 32);
        iconHolder.removeAllViews();

        if (options.basalBodyTemperature) {
            // The temperature row gets a margin of one and a half rows above and below: with
            // obsSize 64 px that is 96 px on each side, so the row takes 256 px in all.
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_bbt, obsSize, obsSize * 3/2, ctx.getString(R.string.observation_bbt)));
        }
        if (options.intercourse) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_intercourse, obsSize, ctx.getString(R.string.observation_intercourse)));
        }
        if (options.lhTesting) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_lhtest, obsSize, ctx.getString(R.string.lh_title)));
        }
        if (options.pregnancyTesting) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_pregnancy, obsSize, ctx.getString(R.string.observation_pregnancy)));
        }

        if (options.acne) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_acne, obsSize, ctx.getString(R.string.physical_acne)));
        }
        if (options.bloating) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_bloating, obsSize, ctx.getString(R.string.physical_bloating)));
        }
        if (options.breastTenderness) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_breasttenderness, obsSize, ctx.getString(R.string.physical_breast_tenderness)));
        }
        if (options.constipated) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_constipation, obsSize, ctx.getString(R.string.physical_constipation)));
        }
        if (options.cramps) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_cramps, obsSize, ctx.getString(R.string.physical_cramps)));
        }
        if (options.cravings) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_cravings, obsSize, ctx.getString(R.string.physical_cravings)));
        }
        if (options.diarrhea) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_diarrhea, obsSize, ctx.getString(R.string.physical_diarrhea)));
        }
        if (options.dizzySpells) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_dizzy, obsSize, ctx.getString(R.string.physical_dizzy)));
        }
        if (options.fatigue) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_fatigue, obsSize, ctx.getString(R.string.physical_fatigue)));
        }
        if (options.headache) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_headache, obsSize, ctx.getString(R.string.physical_headache)));
        }
        if (options.jointMusclePain) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_jointmuscle, obsSize, ctx.getString(R.string.physical_joint_pain)));
        }
        if (options.nausea) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_nausea, obsSize, ctx.getString(R.string.physical_nausea)));
        }
        if (options.weightGain) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_physical_weightgain, obsSize, ctx.getString(R.string.physical_weight_gain)));
        }
        for (int i = 0; i < physicalSymptoms.size(); i++) {
            CustomSymptom symptom = physicalSymptoms.get(i);
            // A symptom is matched against the ignored list by name but labelled by displayName.
            if (!symptom.hidden && !options.ignoredPhysicalSymptoms.contains(symptom.name))
                iconHolder.addView(createCustomIconView(ctx, R.color.graphPhysical, obsSize, symptom.displayName));
        }

        if (options.anxiety) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_emotional_anxiety, obsSize, ctx.getString(R.string.emotional_anxiety)));
        }
        if (options.cantFocus) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_emotional_cantfocus, obsSize, ctx.getString(R.string.emotional_cant_focus)));
        }
        if (options.cryingSpells) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_emotional_cryingspells, obsSize, ctx.getString(R.string.emotional_crying_spells)));
        }
        if (options.insomnia) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_emotional_insomnia, obsSize, ctx.getString(R.string.emotional_insomnia)));
        }
        if (options.moodSwings) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_emotional_moody, obsSize, ctx.getString(R.string.emotional_mood_swings)));
        }
        if (options.socialWithdrawal) {
            iconHolder.addView(createIconView(ctx, R.drawable.vct_insights_emotional_socialwithdrawal, obsSize, ctx.getString(R.string.emotional_social_withdrawl)));
        }
        for (int i = 0; i < emotionalSymptoms.size(); i++) {
            CustomSymptom symptom = emotionalSymptoms.get(i);
            if (!symptom.hidden && !options.ignoredEmotionalSymptoms.contains(symptom.name))
                iconHolder.addView(createCustomIconView(ctx, R.color.graphEmotional, obsSize, symptom.displayName));
        }

        // Medications use the same hidden and ignored-name filter, with their own colour.
        for (int i = 0; i < medications.size(); i++) {
            Medication medication = medications.get(i);
            if (!medication.hidden && !options.ignoredMedications.contains(medication.name))
                iconHolder.addView(createCustomIconView(ctx, R.color.graphMedication, obsSize, medication.displayName));
        }
    }

    /**
     * Ordinary row with no extra margin; a lastSize of 0 skips setMargins in the overload below.
     */
    private View createIconView(Context ctx, int drawableId, int rowSize, String label) {
        return createIconView(ctx, drawableId, rowSize, 0, label);
    }

    /**
     * Builds a drawable row: full width, rowSize high, 6dp padding on every side, and a lastSize
     * margin above and below when lastSize is positive.
     */
    private View createIconView(Context ctx, int drawableId, int rowSize, int lastSize, String label) {
        ObservationIconLabel icon = new ObservationIconLabel(ctx, drawableId, label);
        int padding = (int) PixelUtils.pxFromDp(ctx, 6);
        icon.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams iconHolderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowSize);
        if (lastSize > 0)
            iconHolderParams.setMargins(0, lastSize, 0, lastSize);
        icon.setLayoutParams(iconHolderParams);
        return icon;
    }

    /**
     * Custom rows show a coloured abbreviation instead of an icon.
     */
    private View createCustomIconView(Context ctx, int colorId, int rowSize, String displayName) {
        String abbreviation = "";
        // When a space follows the first character and something follows the space, the
        // abbreviation is the first letters of the first two words, both uppercased: "Back pain"
        // gives "BP".
        int spaceIndex = displayName.indexOf(" ");
        if (spaceIndex > 0 && displayName.length() > spaceIndex + 1) {
            abbreviation += displayName.charAt(0);
            abbreviation += displayName.charAt(spaceIndex + 1);
            abbreviation = abbreviation.toUpperCase();
        }
        else if (displayName.length() > 0) {
            abbreviation += displayName.charAt(0);
            abbreviation = abbreviation.toUpperCase();
            if (displayName.length() > 1) {
                abbreviation += displayName.charAt(1);
            }
        }
        ObservationIconLabel icon = new ObservationIconLabel(ctx, colorId, abbreviation, displayName);
        int padding = (int) PixelUtils.pxFromDp(ctx, 6);
        icon.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams iconHolderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowSize);
        icon.setLayoutParams(iconHolderParams);
        return icon;
    }

    /**
     * Both lists scroll horizontally and start with empty adapters until setData supplies days.
     */
    private void initRecyclers() {
        indicatorLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        indicatorRecycler.setLayoutManager(indicatorLayoutManager);
        graphIndicatorAdapter = new GraphCycleIndicatorAdapter(getContext(), new ArrayList<>());
        indicatorRecycler.setAdapter(graphIndicatorAdapter);

        observationLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        observationRecycler.setLayoutManager(observationLayoutManager);
        graphObservationAdapter = new GraphObservationAdapter(getContext(), new ArrayList<>());
        observationRecycler.setAdapter(graphObservationAdapter);
    }

    /**
     * Each list forwards its scroll deltas to the other. ignoreScrolling is set around the
     * forwarded scrollBy, so the callback it triggers on the other list does nothing instead of
     * sending the movement back.
     */
    private void initScroll() {
        observationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.computeVerticalScrollOffset();
                if (!ignoreScrolling) {
                    ignoreScrolling = true;
                    indicatorRecycler.scrollBy(dx, dy);
                    ignoreScrolling = false;
                }
            }
        });
        indicatorRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.computeHorizontalScrollOffset();
                if (!ignoreScrolling) {
                    ignoreScrolling = true;
                    observationRecycler.scrollBy(dx, dy);
                    ignoreScrolling = false;
                }
            }
        });
    }

    /**
     * Rebuilds the label column, then replaces the observation adapter with a new one built from
     * an empty list and configured with these options. Days passed to setData earlier went to the
     * old adapter, so call setData after this method.
     */
    public void setGraphOptions(GraphOptions graphOptions, List<CustomSymptom> physicalSymptoms, List<CustomSymptom> emotionalSymptoms, List<Medication> medications) {
        initObservationIcons(graphOptions, physicalSymptoms, emotionalSymptoms, medications);
        graphObservationAdapter = new GraphObservationAdapter(getContext(), new ArrayList<>());
        graphObservationAdapter.setGraphOptions(graphOptions, physicalSymptoms, emotionalSymptoms, medications);
        observationRecycler.setAdapter(graphObservationAdapter);
    }

    /**
     * Feeds the same cycleDays list to both adapters; cycle must not be null.
     */
    public void setData(Cycle cycle) {
        graphIndicatorAdapter.swap(cycle.cycleDays);
        graphObservationAdapter.swap(cycle.cycleDays);
    }

    /**
     * day is used directly as the adapter position in both lists, so both jump to the same index.
     */
    public void goToDay(int day) {
        indicatorRecycler.scrollToPosition(day);
        observationRecycler.scrollToPosition(day);
    }

    public void setGraphListener(GraphListener graphListener) {
        this.graphListener =graphListener;
    }
}
