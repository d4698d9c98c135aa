/*
 * Shows the cycle phase of the current cycle day, with the estrogen and progesterone levels of
 * that phase as icon-and-label pairs, or a free-text hormone description when the phase is
 * unknown. onViewCreated looks up the views. onStart then reads the current day from the cycle
 * controller and passes it to restoreSelections, which maps the phase string to drawables and
 * string resources and writes them into those views. The fragment lifecycle runs onViewCreated
 * before onStart, so the view fields are bound before restoreSelections writes to them.
 */
package org.dordevan.femm.view.insight;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.view.fragments.BaseDayFragment;

public class InsightsHormonesFragment extends BaseDayFragment {

    /**
     * Shown only when the phase is unknown, holding the feedback text of the day.
     */
    private TextView hormonesDescriptionText;
    private TextView hormoneTitle;
    private TextView estrogen;
    private TextView progesterone;

    public InsightsHormonesFragment() {
    }

    public static InsightsHormonesFragment newInstance() {
        return new InsightsHormonesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insights_hormones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        hormoneTitle = view.findViewById(R.id.insights_hormones_title);
        estrogen = view.findViewById(R.id.insight_estrogen);
        progesterone = view.findViewById(R.id.insight_progesterone);
        hormonesDescriptionText = view.findViewById(R.id.insights_hormones_description);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the views follow whichever day the cycle
        // controller holds as current at that moment.
        restoreSelections(cycleController.getCurrentCycleDay());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void restoreSelections(CycleDay cycleDay) {
        // With no day or no phase the views are not touched, so they keep whatever an earlier call
        // wrote.
        if (cycleDay != null && cycleDay.realmGet$cyclePhase() != null) {
            String cyclePhase = cycleDay.realmGet$cyclePhase();
            // These defaults apply when the phase string matches no case: the header and
            // description are empty and both titles and icons are null, which empties the labels
            // and removes their icons further down.
            String headerTitle = "";
            String hormonesDescription = "";
            Integer estrogenSrc = null;
            String estrogenTitle = null;
            Integer progesteroneSrc = null;
            String progesteroneTitle = null;
            switch (cyclePhase) {
                case "preovulatory_dry_days":
                case "period":
                    estrogenSrc = R.drawable.low_active;
                    progesteroneSrc = R.drawable.low_inactive;
                    // Spaces become line breaks so each word of a hormone label sits on its own
                    // line beside its icon; a two-word title becomes two lines.
                    estrogenTitle = getString(R.string.hormone_low_estrogen_title).replace(" ", "\n");
                    progesteroneTitle = getString(R.string.hormone_low_progesterone_title).replace(" ", "\n");
                    headerTitle = getString(R.string.cycle_preovulatory_phase_title);
                    break;
                case "lh_test":
                case "peak_day":
                    estrogenSrc = R.drawable.dominant_active;
                    progesteroneSrc = R.drawable.low_inactive;
                    estrogenTitle = getString(R.string.hormone_high_estrogen_title).replace(" ", "\n");
                    progesteroneTitle = getString(R.string.hormone_low_progesterone_title).replace(" ", "\n");
                    headerTitle = getString(R.string.cycle_ovulatory_phase_title);
                    break;
                case "unknown":
                    // The description comes from the day's feedback; with no feedback it stays the
                    // empty string.
                    if (cycleDay != null && cycleDay.realmGet$feedback() != null) {
                        hormonesDescription = cycleDay.realmGet$feedback().realmGet$hormones();
                    }
                    headerTitle = "Unknown";
                    break;
                case "postovulatory_dry_days":
                    estrogenSrc = R.drawable.low_active;
                    progesteroneSrc = R.drawable.dominant_inactive;
                    estrogenTitle = getString(R.string.hormone_low_estrogen_title).replace(" ", "\n");
                    progesteroneTitle = getString(R.string.hormone_high_progesterone_title).replace(" ", "\n");
                    headerTitle = getString(R.string.cycle_luteal_phase_title);
                    break;
                case "peak_plus_3":
                    estrogenSrc = R.drawable.falling_active;
                    progesteroneSrc = R.drawable.rising_inactive;
                    estrogenTitle = getString(R.string.hormone_falling_estrogen_title).replace(" ", "\n");
                    progesteroneTitle = getString(R.string.hormone_rising_progesterone_title).replace(" ", "\n");
                    headerTitle = getString(R.string.cycle_luteal_phase_title);
                    break;
                case "fertile_mucus":
                    estrogenSrc = R.drawable.rising_active;
                    progesteroneSrc = R.drawable.low_inactive;
                    estrogenTitle = getString(R.string.hormone_rising_estrogen_title).replace(" ", "\n");
                    progesteroneTitle = getString(R.string.hormone_low_progesterone_title).replace(" ", "\n");
                    headerTitle = getString(R.string.cycle_ovulatory_phase_title);
                    break;
            }
            // For an unknown phase only the description shows, and otherwise the header and both
            // hormone labels show. INVISIBLE rather than GONE keeps the space of the hidden views,
            // so the layout does not shift between the two states.
            boolean unknown = "unknown".equals(cycleDay.realmGet$cyclePhase());
            hormonesDescriptionText.setVisibility(unknown ? View.VISIBLE : View.INVISIBLE);
            estrogen.setVisibility(unknown ? View.INVISIBLE : View.VISIBLE);
            hormoneTitle.setVisibility(unknown ? View.INVISIBLE : View.VISIBLE);
            estrogen.setVisibility(unknown ? View.INVISIBLE : View.VISIBLE);
            progesterone.setVisibility(unknown ? View.INVISIBLE : View.VISIBLE);
            estrogen.setVisibility(unknown ? View.INVISIBLE : View.VISIBLE);
            estrogen.setVisibility(!unknown ? View.VISIBLE : View.INVISIBLE);

            hormoneTitle.setText(headerTitle);
            hormonesDescriptionText.setText(hormonesDescription);

            estrogen.setText(estrogenTitle);
            // A null drawable clears the icon left by an earlier day, so an unknown or unmatched
            // phase shows no leftover icon.
            Drawable estrogenDrawable = null;
            if (estrogenSrc != null) {
                estrogenDrawable = ContextCompat.getDrawable(getContext(), estrogenSrc);
            }
            estrogen.setCompoundDrawablesWithIntrinsicBounds(estrogenDrawable, null, null, null);

            progesterone.setText(progesteroneTitle);
            Drawable progesteroneDrawable = null;
            if (progesteroneSrc != null) {
                progesteroneDrawable = ContextCompat.getDrawable(getContext(), progesteroneSrc);
            }
            progesterone.setCompoundDrawablesWithIntrinsicBounds(progesteroneDrawable, null, null, null);
        }
    }
}
