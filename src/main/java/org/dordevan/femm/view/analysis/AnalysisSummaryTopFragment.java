/*
 * Shows a per-cycle analysis summary as a swipeable pager of AnalysisSummaryFragment pages, kept
 * in step with a cycle spinner and a date-range label, and runs a first-use walkthrough overlay.
 * When the host attaches it supplies the action-bar callback, the view is then bound in
 * onViewCreated, and each onResume rebuilds the pager and spinner from cycleController. Spinner
 * and pager share one position index, so choosing a position in either one moves the other and
 * refreshes the date label. Walkthrough steps arrive from walkthroughController through a listener
 * that captures this view's widgets; it is registered in initWalkThrough and removed in
 * onDestroyView.
 */
package org.dordevan.femm.view.analysis;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.ParseException;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.CycleSpinnerAdapter;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.control.WalkthroughListener;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.AnalysisBaseFragment;
import org.dordevan.femm.view.HelpShareActivity;
import org.dordevan.femm.view.fragments.HomeFragmentCallback;

/**
 * Top level fragment for Analysis that sets up the {@link AnalysisSummaryFragment}s.
 */

public class AnalysisSummaryTopFragment extends AnalysisBaseFragment {

    private String TAG = "AnalysisSummaryTopFragment";
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private HomeFragmentCallback callback;
    private Spinner cycleSpinner;
    private ViewPager viewPager;
    private TextView cycleMonthText;
    private WalkthroughListener walkthroughListner;
    /**
     * Rebuilt on every resume, so it always reflects the cycle count read at that moment.
     */
    private AnalysisPagerAdapter summaryPageAdapter;

    public static AnalysisSummaryTopFragment newInstance() {
        AnalysisSummaryTopFragment fragment = new AnalysisSummaryTopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both onAttach overloads assign the same field, so it makes no difference which one
            // the platform calls; a host that does not implement the interface fails fast here.
            callback = (HomeFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (HomeFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the host activity is not referenced after detach; later use must check
        // isAdded first, as clearWalkThrough does.
        callback = null;
    }

    public AnalysisSummaryTopFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_analysis_summary, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener holds the widgets of the view being destroyed, so it is unregistered before
        // the controller can send it further steps.
        walkthroughController.removeListener(walkthroughListner);
        walkthroughListner = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.container);
        cycleMonthText = view.findViewById(R.id.analysis_cycle_month);
        cycleSpinner = view.findViewById(R.id.analysis_cycle_spinner);
        callback.setActionBarTitle(getString(R.string.analysis_title));
        // The overlay is wired only while the analysis walkthrough is unfinished, so
        // walkthroughListner stays null once it has been completed.
        if (!walkthroughController.isAnalysisHelpCompleted())
            initWalkThrough(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager is built before the spinner. Rebuilding both on each resume picks up cycles
        // added or removed while the screen was away.
        setupPager();
        setupSpinner();
        track(AnalyticsEvent.ANALYSIS_SUMMARY_SCREEN, null);
    }

    @Override
    protected void todayClicked() {
        // Both widgets are set explicitly to the first position, even though each one's listener
        // would also move the other.
        cycleSpinner.setSelection(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void shareClicked() {
        startActivity(HelpShareActivity.buildIntent(getContext(), HelpShareActivity.DefaultView.SUMMARY));
    }

    @Override
    protected void helpIconClicked() {

        // While the walkthrough is running, the help icon advances it to the help step instead of
        // opening the help dialog.
        if(!walkthroughController.isAnalysisHelpCompleted()) {
            walkthroughController.onAnalysisHelpClicked();
        } else {
            openHelpDialog(getString(R.string.analysis_summary_help_title), R.layout.dialog_analysis_summary_help);
        }
    }

    private void setupSpinner() {
        // Spinner positions line up with pager positions only if getCycleLabels lists cycles in
        // the same order that getCycleByPos indexes them.
        CycleSpinnerAdapter adapter = new CycleSpinnerAdapter(getContext(), R.layout.spinner_item, cycleController.getCycleLabels());
        cycleSpinner.setAdapter(adapter);
        cycleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerPositionChanged(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupPager() {
        summaryPageAdapter = new AnalysisPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(summaryPageAdapter);
        // The same ViewPager survives across resumes, so old listeners are removed to keep each
        // page change from firing pagerPositionChanged more than once.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pagerPositionChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public class AnalysisPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The count is read once when the adapter is constructed, so the pager length stays fixed
         * until setupPager builds a new adapter.
         */
        private int numCycles = cycleController.getNumCycles();

        public AnalysisPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the cycle at its position plus the live total cycle count. A
            // FragmentStatePagerAdapter can destroy and recreate pages, so this may run more than
            // once per position.
            return AnalysisSummaryFragment.newInstance(cycleController.getCycleByPos(position), cycleController.getNumCycles());
        }

        @Override
        public int getCount() {
            cycleController.getNumCycles();
            // Returns the count captured at construction; the getNumCycles call on the line above
            // does not change it.
            return numCycles;
        }
    }

    private void spinnerPositionChanged(int pos) {
        // The spinner's index is used directly as the page index, e.g. choosing spinner item 3
        // shows page 3 and the date range of cycle 3.
        onCycleSelected(cycleController.getCycleByPos(pos));
        viewPager.setCurrentItem(pos);
    }

    private void pagerPositionChanged(int position) {
        onCycleSelected(cycleController.getCycleByPos(position));
        // Mirrors spinnerPositionChanged: a swipe to page 2 selects spinner item 2, so the two
        // stay on the same index whichever one the user moves.
        cycleSpinner.setSelection(position);
    }

    private void onCycleSelected(Cycle cycle) {
        // The label stays empty when the cycle has no days or when either date fails to parse,
        // because the concatenation runs before the assignment.
        String date = "";
        if (cycle.realmGet$cycleDays() != null && cycle.realmGet$cycleDays().size() > 0) {
            CycleDay startCycleDay = cycle.realmGet$cycleDays().get(0);
            // The range runs from the first to the last element of cycleDays, e.g. days dated at
            // the start and end of a cycle give "start - end" in full date format. This relies on
            // the list being in date order.
            CycleDay endCycleDay = cycle.realmGet$cycleDays().get(cycle.realmGet$cycleDays().size() - 1);
            try {
                date = (DateUtils.dateStringToFullDateFormat(startCycleDay.realmGet$date()) +
                        " - " + DateUtils.dateStringToFullDateFormat(endCycleDay.realmGet$date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cycleMonthText.setText(date);
    }

    private void initWalkThrough(View view) {

        final View walkThroughViewBottom = view.findViewById(R.id.walkthrough_view_bottom);
        final TextView walkThroughViewTitle = view.findViewById(R.id.walkthrough_title1);
        final TextView walkThroughHelpTitle = view.findViewById(R.id.walkthrough_help_title);
        final TextView walkThroughViewBody = view.findViewById(R.id.walkthrough_body);
        final Button walkThroughNextButton = view.findViewById(R.id.next_tutorial_button);
        final View walkIndicator1 = view.findViewById(R.id.walkthrough_indicator1);
        final View walkthroughTouchImage = view.findViewById(R.id.walkthrough_tap_image);
        final View walkthroughHelpView = view.findViewById(R.id.walkthrough_help_view);
        final Button walkThroughDoneButton = view.findViewById(R.id.tutorial_done_button);
        Animation leftToRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.focus_indiactor);

        // Builds three paragraphs, each a bold heading followed by its description and a line
        // break, for rendering as HTML.
        String walkthroughString = "<b>" + getString(R.string.walkthrough_analysis_chart_view_text) + "</b> "
                + getString(R.string.walkthrough_analysis_chart_desc_text)+ "<br />";
        walkthroughString = walkthroughString + "<b>" + getString(R.string.walkthrough_analysis_summary_view_text) + "</b> "
                + getString(R.string.walkthrough_analysis_summary_desc_text)+ "<br />";
        walkthroughString = walkthroughString + "<b>" + getString(R.string.walkthrough_analysis_graph_view_text) + "</b> "
                + getString(R.string.walkthrough_analysis_graph_desc_text)+ "<br />";

        // API 24 and later use the flagged fromHtml overload; older versions fall back to the
        // single-argument form, which is deprecated on newer releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            walkThroughViewBody.setText(Html.fromHtml(walkthroughString,Html.FROM_HTML_MODE_LEGACY));
        } else {
            walkThroughViewBody.setText(Html.fromHtml(walkthroughString));
        }

        walkThroughNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons only report progress to the controller; the visibility changes
                // happen in the listener callbacks it triggers.
                walkthroughController.onAnalysisNextCompleted();
            }
        });

        walkThroughDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                walkthroughController.onAnalysisHelpCompleted();
            }
        });

        // The listener is created once per fragment view. It is cleared in onDestroyView, so a
        // recreated view gets a listener bound to its own views.
        if(walkthroughListner == null) {
            walkthroughListner = new WalkthroughListener() {
                @Override
                public void onExit() {
                    clearWalkThrough();
                }

                @Override
                public void onAnalysisBegin() {
                    // First step: reveals the bottom panel, title, body, next button and the
                    // animated focus indicator.
                    walkThroughViewBottom.setVisibility(View.VISIBLE);
                    walkThroughViewTitle.setVisibility(View.VISIBLE);
                    walkThroughViewBody.setVisibility(View.VISIBLE);
                    walkIndicator1.setVisibility(View.VISIBLE);
                    walkThroughNextButton.setVisibility(View.VISIBLE);
                    walkIndicator1.setAnimation(leftToRightAnim);
                }

                @Override
                public void onAnalysisSecondStepBegin() {
                    // Second step: the title is replaced with help-button instructions, the body
                    // and next button are hidden, and the tap hint animation starts.
                    walkThroughViewTitle.setText(R.string.walkthrough_help_button_instructions);
                    walkThroughViewBody.setVisibility(View.INVISIBLE);
                    walkThroughNextButton.setVisibility(View.INVISIBLE);
                    walkthroughTouchImage.setVisibility(View.VISIBLE);

                    // Assumes the tap image's background is an AnimationDrawable; any other
                    // drawable would cause a ClassCastException here and in the other callbacks.
                    AnimationDrawable tapAnimation = (AnimationDrawable) walkthroughTouchImage.getBackground();
                    tapAnimation.start();
                }

                @Override
                public void onAnalysisHelpClicked() {
                    // Shown once the user taps help during the walkthrough: the tap hint and
                    // indicator are stopped and hidden, and the help panel with its done button
                    // appears.
                    walkThroughViewTitle.setVisibility(View.INVISIBLE);

                    AnimationDrawable tapAnimation = (AnimationDrawable) walkthroughTouchImage.getBackground();
                    tapAnimation.stop();
                    walkthroughTouchImage.setVisibility(View.INVISIBLE);
                    walkIndicator1.clearAnimation();
                    walkIndicator1.setVisibility(View.INVISIBLE);
                    walkthroughHelpView.setVisibility(View.VISIBLE);
                    walkThroughDoneButton.setVisibility(View.VISIBLE);
                    walkThroughHelpTitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnalysisCompleted() {
                    clearWalkThrough();
                }

                // Hides every walkthrough widget, so it works from any step, whether reached
                // through exit or through completion.
                private void clearWalkThrough() {
                    walkThroughViewBottom.setVisibility(View.INVISIBLE);
                    walkThroughViewTitle.setVisibility(View.INVISIBLE);
                    walkThroughViewBody.setVisibility(View.INVISIBLE);
                    walkIndicator1.setVisibility(View.INVISIBLE);
                    walkThroughNextButton.setVisibility(View.INVISIBLE);
                    AnimationDrawable tapAnimation = (AnimationDrawable) walkthroughTouchImage.getBackground();
                    tapAnimation.stop();
                    walkthroughTouchImage.setVisibility(View.INVISIBLE);
                    walkIndicator1.clearAnimation();
                    walkIndicator1.setVisibility(View.INVISIBLE);
                    walkthroughHelpView.setVisibility(View.INVISIBLE);
                    walkThroughDoneButton.setVisibility(View.INVISIBLE);
                    walkThroughHelpTitle.setVisibility(View.INVISIBLE);

                    // The callback is null after detach and getString needs an attached context,
                    // so the title is restored only while the fragment is added.
                    if(isAdded())
                        callback.setActionBarTitle(getString(R.string.analysis_title));
                }
            };
        }
        // Registering before onAnalysisBegin lets this listener receive whatever callbacks that
        // call triggers.
        walkthroughController.addListener(walkthroughListner);
        walkthroughController.onAnalysisBegin();
    }
}
