/*
 * Shows insight pages for the cycle day selected in a date scroller, with a row of toggle tab
 * buttons above a swipeable pager. onViewCreated keeps the enabled categories in the user's order
 * and builds the tab buttons and the pager pages from that same list, so tab index and page index
 * refer to the same category. Cycle date changes from the cycle controller decide which panel is
 * visible: no connection, loading, future day or no observation, or the pager. While the highlight
 * is changed in code, a shared flag stops the buttons' listeners from acting as if they were
 * tapped. On first use a two-step walkthrough overlay blocks paging until a left swipe.
 */
package org.dordevan.femm.view.insight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.ObservationPagerAdapter;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.WalkthroughListener;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.OrderItem;
import org.dordevan.femm.service.CallbackHandler;
import org.dordevan.femm.utils.OnSwipeTouchListener;
import org.dordevan.femm.utils.PixelUtils;
import org.dordevan.femm.view.DataEntryCalendarActivity;
import org.dordevan.femm.view.components.CustomViewPager;
import org.dordevan.femm.view.components.DateScroller;
import org.dordevan.femm.view.components.ToggleLabelButton;
import org.dordevan.femm.view.fragments.BaseDayFragment;
import org.dordevan.femm.view.fragments.BaseFragment;
import org.dordevan.femm.view.fragments.HomeFragmentCallback;

public class InsightFragment extends BaseFragment implements ObservationPagerAdapter.ObservationPagerOnSelectkHandler, ViewPager.OnPageChangeListener,
        CycleController.CycleDateChangeListener, CallbackHandler {

    /**
     * Argument key for the date passed to newInstance and read back in onViewCreated.
     */
    private static final String EXTRA_INITIAL_DATE = "initial-date";
    private ImageView indicatorView;
    /**
     * Holds one entry per button actually added to buttonHolder, in category order. The checked
     * listener uses a button's index here as the pager position.
     */
    private ArrayList<ToggleLabelButton> pageButtonList;

    private Button goToToday;
    private HomeFragmentCallback callback;
    private DateScroller datePager;
    private View noConnectionLayout;
    private View loadingLayout;
    private View futureDay;
    private TextView futureDayTitle;
    private TextView futureDayContent;
    private InsightsPagerAdapter insightsPagerAdapter;
    /**
     * Holds the last position reported either by the pager or through the observation pager select
     * handler.
     */
    private int currentSubScreenPosition = 0;
    private CustomViewPager insightsPager;
    /**
     * Holds only the OrderItems with enabled set, in the user's custom order. Its size is the
     * pager's page count, and getItem maps position i to entry i.
     */
    private List<OrderItem> activeInsightsCategories;
    private LinearLayout buttonHolder;
    /**
     * Stays true only while setActiveSectionImage changes checked states, so those changes are not
     * handled as user taps.
     */
    private boolean ignoreCheckChangeEvents = false;

    /**
     * Stays null until initWalkThrough builds it. It is unregistered and cleared in onDestroyView,
     * so a recreated view gets a listener bound to its own views.
     */
    private WalkthroughListener walkthroughListner;

    /**
     * Create a new instance of InsightFragment
     */
    public static InsightFragment newInstance(String initialDateString) {
        // The date goes into the arguments Bundle so that onViewCreated can read it, including
        // after the framework recreates the fragment.
        InsightFragment insightFragment = new InsightFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INITIAL_DATE, initialDateString);
        insightFragment.setArguments(bundle);
        return insightFragment;
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement HomeFragmentCallback. A failed cast is rethrown with a message
        // naming that requirement.
        super.onAttach(context);
        try {
            callback = (HomeFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // The deprecated Activity overload does the same cast, so callback is set whichever
        // overload the platform calls.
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
        // Clearing callback ends the fragment's link to the activity once it is detached.
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        Log.d("InsightFragment", "CycleController: " + cycleController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insight, parent, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Order matters here. The buttons must exist before the pager and the layout pass, because
        // setActiveSectionImage walks pageButtonList. The initial date is applied before the first
        // cycleDateChanged call so that the panels match it.
        super.onViewCreated(view, savedInstanceState);

        initFutureDay(view);

        indicatorView = view.findViewById(R.id.insights_select_indicator);
        datePager = view.findViewById(R.id.date_pager);
        datePager.setCycleController(cycleController);
        insightsPager = view.findViewById(R.id.insights_pager);
        noConnectionLayout = view.findViewById(R.id.not_connected_view);
        loadingLayout = view.findViewById(R.id.loading_view);
        buttonHolder = view.findViewById(R.id.insights_button_holder);

        // listen on cycle date changes
        cycleController.addOnCycleDateChangeListener(this);

        List<OrderItem> orderItemList = userController.getCustomInsightsOrderItemList();
        activeInsightsCategories = new ArrayList<OrderItem>();

        // Disabled categories are dropped, and the relative order of the enabled ones is kept.
        for (int i = 0; i < orderItemList.size(); i++) {
            OrderItem item = orderItemList.get(i);
            if(item.enabled) {
                activeInsightsCategories.add(item);
            }
        }

        initCategoryButtons();
        setUpPagers(activeInsightsCategories.size());

        insightsPager.addOnPageChangeListener(this);
        datePager.setCycleController(cycleController);

        Bundle bundle = getArguments();
        String dateStr = bundle.getString(EXTRA_INITIAL_DATE);
        // A missing or empty date leaves the scroller on whatever date it already holds.
        if (dateStr != null && !"".equals(dateStr)) {
            datePager.setSelectedDate(dateStr, false);
        }

        // newSelectedDate is true here, so the full visibility check runs once at startup with the
        // controller's current day.
        cycleDateChanged(cycleController.getCurrentCycleDay(), true, false);

        // Button positions and widths are zero until layout, so the indicator is placed on the
        // first global layout pass. The listener then removes itself so that this runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setActiveSectionImage(insightsPager.getCurrentItem());
            }
        });

        // The walkthrough overlay is set up only while the insights walkthrough is not marked
        // completed.
        if(!walkthroughController.isInsightsCompleted())
            initWalkThrough(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the screen becomes visible it asks the cycle controller to update today and
        // records the summary screen analytics event.
        cycleController.updateToday();
        track(AnalyticsEvent.ENTRY_SUMMARY_SCREEN, null);
    }

    /**
     * Label positions are derived from the screen width. For example, a width of 1080 px gives
     * middle = 216; if 20 dp converts to 60 px, highNote = 156 and lowNote = 276. The chosen
     * position is passed as the last constructor argument of each button.
     */
    private void initCategoryButtons() {
        pageButtonList = new ArrayList<ToggleLabelButton>();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int middle = metrics.widthPixels / 5;
        int offset  = Math.round(PixelUtils.pxFromDp(getContext(), 20));
        int highNote = middle - offset;
        int lowNote = middle + offset;

        for(int i = 0; i < activeInsightsCategories.size(); i++) {
            OrderItem item = activeInsightsCategories.get(i);
            ToggleLabelButton button = null;
            int highNotePos = middle;
            int lowNotePos = middle;

            final String currentLang = Locale.getDefault().getLanguage();
            // For Spanish, cycle gets highNote and tips gets middle. Every other language swaps
            // them: in the example, cycle gets 216 and tips gets 156. Observations always use
            // lowNote, and hormones and goals use middle.
            if ("es".equals(currentLang)) {
                highNotePos = middle;
                lowNotePos = highNote;
            } else {
                highNotePos = highNote;
                lowNotePos = middle;
            }

            // An item whose type matches none of these five cases gets no button.
            switch(item.categoryType) {
                case OrderItem.TYPE_INSIGHTS_CYCLE:
                    button = new ToggleLabelButton(getContext(), getString(R.string.insights_cycle_title), R.drawable.vct_insights_cycle_inactive, R.drawable.vct_insights_cycle_active, 34, 34, lowNotePos);
                    break;
                case OrderItem.TYPE_INSIGHTS_HORMONES:
                    button = new ToggleLabelButton(getContext(), getString(R.string.insights_hormones_title), R.drawable.vct_insights_hormones_inactive, R.drawable.vct_insights_hormones_active, 32, 34, middle);
                    break;
                case OrderItem.TYPE_INSIGHTS_GOALS:
                    button = new ToggleLabelButton(getContext(), getString(R.string.insights_goals_title), R.drawable.vct_insights_goals_inactive, R.drawable.vct_insights_goals_active, 31, 33, middle);
                    break;
                case OrderItem.TYPE_INSIGHTS_TIPS:
                    button = new ToggleLabelButton(getContext(), getString(R.string.insights_tips_title), R.drawable.vct_insights_tips_inactive, R.drawable.vct_insights_tips_active, 20, 34, highNotePos);
                    break;
                case OrderItem.TYPE_INSIGHTS_OBSERVATIONS:
                    button = new ToggleLabelButton(getContext(), getString(R.string.insights_observation_title), R.drawable.vct_insights_observation_inactive, R.drawable.vct_insights_observation_active, 49, 33, lowNote);
                    break;
            }

            if(button != null) {
                buttonHolder.addView(button);
                pageButtonList.add(button);
            }
        }

        for(int i = 0; i < pageButtonList.size(); i++) {
            // A single tap can fire several checked changes, because setActiveSectionImage
            // unchecks the other buttons. The ignoreCheckChangeEvents guard keeps those
            // programmatic changes from jumping again.
            pageButtonList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(ignoreCheckChangeEvents)
                        return;

                    for(int i = 0; i < pageButtonList.size(); i++) {
                        ToggleLabelButton button = pageButtonList.get(i);
                        // The event source is the inner toggleButton, not the ToggleLabelButton
                        // wrapper, so the match is by that field's identity.
                        if(button.toggleButton == compoundButton) {
                            jumpToInsightsTab(i);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Until the data-entry swipe walkthrough is done, a tab tap does not move the pager. Instead
     * the highlight snaps back to the tab of the page being shown.
     */
    private void jumpToInsightsTab(int pos) {
        if(walkthroughController.isDataEntrySwipeCompleted()) {
            insightsPager.setCurrentItem(pos);
            // The highlight is also set directly, not only through onPageSelected. Tapping the tab
            // that is already shown, which leaves the pager position unchanged, still re-checks
            // that tab.
            setActiveSectionImage(pos);
        } else {
            setActiveSectionImage(insightsPager.getCurrentItem());
        }
    }

    private void initFutureDay(View view) {
        // These views are looked up once and reused by showFutureDay for both of its messages.
        futureDay = view.findViewById(R.id.insights_future_day);
        futureDayTitle = view.findViewById(R.id.insights_future_day_title);
        futureDayContent = view.findViewById(R.id.insights_future_day_content);
        goToToday = view.findViewById(R.id.insights_back_to_today_button);
    }

    /**
     * When true, shows the future-day text with a button that returns the scroller to today. When
     * false, shows the no-observation text with a button that opens data entry for the selected
     * date. The click listener is replaced on every call.
     */
    private void showFutureDay(boolean isFutureDay) {
        if (isFutureDay) {
            futureDayTitle.setText(R.string.summary_bar_future_title);
            futureDayContent.setText(R.string.summary_bar_future_detail);
            goToToday.setText(R.string.button_back_to_today);

            goToToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    datePager.goToToday();
                }
            });
        } else {
            futureDayTitle.setText(R.string.no_observation_title);
            futureDayContent.setText(R.string.no_observation_text);
            goToToday.setText(R.string.no_observation_button_title);
            goToToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.showDataEntry(datePager.getSelectedDateAsString());
                }
            });
        }
        futureDay.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        // The panel covers the pager, so the pager ends INVISIBLE even when the caller set it
        // VISIBLE just before.
        insightsPager.setVisibility(View.INVISIBLE);
    }

    private void showCalendar() {
        // Request code 1 is not checked in onActivityResult, which only looks at the result code.
        startActivityForResult(DataEntryCalendarActivity.buildIntent(getContext(), datePager.getSelectedDate()), 1);
    }

    public String getCurrentDateString() {
        // Returns null before onViewCreated has set up the scroller.
        if(datePager == null)
            return null;
        return datePager.getSelectedDateAsString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code carries a picked date. data is read without a null check under
        // that code.
        if (resultCode == DataEntryCalendarActivity.RESULT_CODE_DATE_WAS_PICKED) {
            final String dateString = data.getStringExtra(DataEntryCalendarActivity.STRING_EXTRA_DATE_STRING_SELECTED);
            if (dateString != null && !"".equals(dateString)) {
                // The picked date is posted to the main looper and applied 500 ms later instead of
                // at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        datePager.setSelectedDate(dateString);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener holds views from the destroyed view, so it is detached here and set to null
        // so that initWalkThrough creates a new one.
        walkthroughController.removeListener(walkthroughListner);
        walkthroughListner = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from cycle date changes. Registration happens in onViewCreated.
        cycleController.removeCycleDateChangeListener(this);
    }

    @Override
    public void cycleDateChanged(CycleDay day, boolean newSelectedDate, boolean hasPendingModifications) {

        if (day != null && day.realmGet$cycleId() != null && day.realmGet$cycleId() > 0) {
            String cycleIdTitle = getString(R.string.cycle_id_title, day.realmGet$cycleId());
            callback.setActionBarTitle(cycleIdTitle);
        } else {
            callback.setActionBarTitle(getString(R.string.app_name));
        }

        if (connectionController.isNetworkAvailable() == false) {
            noConnectionLayout.setVisibility(View.VISIBLE);
            insightsPager.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.GONE);

        } else {
            noConnectionLayout.setVisibility(View.GONE);


            if (newSelectedDate) {
                insightsPager.setVisibility(View.INVISIBLE);
                futureDay.setVisibility(View.GONE);
                if (cycleController.isSyncingData()) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    insightsPager.setVisibility(View.INVISIBLE);
                    futureDay.setVisibility(View.GONE);
                } else {
                    // If the day selected is a future day, display the 'future day' view.
                    if (day != null && day.realmGet$futureDate()) {
                        loadingLayout.setVisibility(View.GONE);
                        insightsPager.setVisibility(View.VISIBLE);
                        showFutureDay(true);

                    } // If the day selected is a current day, but has no entered data, display the no observation view.
                    else if (day != null && (day.realmGet$feedback() == null || day.realmGet$feedback().realmGet$cycle() == null || !day.hasEntries())) {
                        loadingLayout.setVisibility(View.GONE);
                        insightsPager.setVisibility(View.VISIBLE);
                        showFutureDay(false);

                    } else { // Show the insights data successfully
                        loadingLayout.setVisibility(View.GONE);
                        insightsPager.setVisibility(View.VISIBLE);
                    }
                }

            } else {

                // When the date did not change, the sync state alone picks between the loading
                // view and the pager, and any future-day panel is hidden.
                loadingLayout.setVisibility(cycleController.isSyncingData() ? View.VISIBLE : View.GONE);
                insightsPager.setVisibility(cycleController.isSyncingData() ? View.INVISIBLE : View.VISIBLE);
                futureDay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The calendar and today actions from this menu are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_data_entry, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_calendar:
                showCalendar();
                handled = true;
                break;
            case R.id.action_today:
                datePager.goToToday();
                handled = true;
                break;
        }

        // Items not matched above go to the superclass, and its answer is returned.
        if (handled == false) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void setUpPagers(int numCategories) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        insightsPagerAdapter = new InsightsPagerAdapter(getChildFragmentManager(), numCategories);

        insightsPager.setAdapter(insightsPagerAdapter);
        // ViewPager keeps this many pages alive on each side of the current one, so with at most
        // five categories every page stays created.
        insightsPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onPositionSelect(int position) {
        currentSubScreenPosition = position;
        hideSoftKeyboard();
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping the pager keeps the tab highlight and the indicator in step with the page shown.
        currentSubScreenPosition = position;
        setActiveSectionImage(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Both CallbackHandler outcomes hide the loading view. A failure is only logged, and
     * throwableMessage is not used.
     */
    public void dataLoaded() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void dataDidNotLoad(String throwableMessage) {
        loadingLayout.setVisibility(View.GONE);
        Log.v(this.getClass().getSimpleName(), "DataEntryFragment dataDidNotLoad");
    }

    /**
     * Checks only the button at position and unchecks the rest, then centers the indicator under
     * the checked button. For example, x = 200, button width 180 and indicator width 60 give 200 +
     * 120 / 2 = 260. The division is integer division, so width 181 gives 200 + 60 as well. A
     * position outside the list checks nothing and leaves the indicator where it was.
     */
    private void setActiveSectionImage(int position) {
        ignoreCheckChangeEvents = true;
        for(int i = 0; i < pageButtonList.size(); i++) {
            ToggleLabelButton button = pageButtonList.get(i);

            button.setChecked((i == position));
            if(i == position) {
                int width = button.getWidth();
                float x = button.getX() + (width - indicatorView.getWidth()) / 2;
                indicatorView.setX(x);
            }
        }
        ignoreCheckChangeEvents = false;
    }

    /**
     * Step one shows the overlays and the swipe animation and disables paging. The full-screen
     * swipe catcher waits for a left swipe and reports it to walkthroughController. The listener
     * registered at the end then handles the controller's onInsightsSwiped and onExit callbacks.
     */
    private void initWalkThrough(final View rootView) {
        final View walkThroughViewBottom = rootView.findViewById(R.id.walkthrough_view_bottom);
        final View walkThroughViewTop = rootView.findViewById(R.id.walkthrough_view_top);
        final View walkThroughViewTitle = rootView.findViewById(R.id.walkthrough_title1);
        final View walkThroughViewBody = rootView.findViewById(R.id.walkthrough_body);
        final View walkIndicator1 = rootView.findViewById(R.id.walkthrough_indicator1);
        final View walkthroughSwipeImage = rootView.findViewById(R.id.walkthrough_swipe_image);
        final View walkthroughTabCover = rootView.findViewById(R.id.walkthrough_tab_cover);
        final View walkThroughViewTitle2 = rootView.findViewById(R.id.walkthrough_title2);
        final View walkIndicator2 = rootView.findViewById(R.id.walkthrough_indicator2);
        final View walkthroughTouchImage = rootView.findViewById(R.id.walkthrough_tap_image);
        final View swipeCatcher = rootView.findViewById(R.id.swipe_catcher);
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.focus_indiactor);

        walkThroughViewBottom.setVisibility(View.VISIBLE);
        walkThroughViewTop.setVisibility(View.VISIBLE);
        walkThroughViewTitle.setVisibility(View.VISIBLE);
        walkThroughViewBody.setVisibility(View.VISIBLE);
        walkthroughSwipeImage.setVisibility(View.VISIBLE);
        swipeCatcher.setVisibility(View.VISIBLE);
        ((AnimationDrawable)walkthroughSwipeImage.getBackground()).start();
        walkIndicator1.setAnimation(anim);
        // Paging stays off so that swipes reach the catcher instead of turning pages. Both
        // listener paths turn it back on.
        insightsPager.setPagingEnabled(false);

        swipeCatcher.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            public void onSwipeLeft() {
                Log.v(getClass().getSimpleName(), "SWIPE");
                // The touch listener removes itself, so only the first left swipe is reported.
                swipeCatcher.setOnTouchListener(null);
                walkthroughController.onInsightsSwiped();
            }
        });

        // The listener is built once per fragment view. It captures the views of the root
        // passed in for that view.
        if(walkthroughListner == null)
            walkthroughListner = new WalkthroughListener() {
                @Override
                public void onInsightsSwiped() {
                    walkThroughViewBottom.setVisibility(View.INVISIBLE);
                    walkThroughViewTitle.setVisibility(View.INVISIBLE);
                    walkThroughViewBody.setVisibility(View.INVISIBLE);
                    walkIndicator1.clearAnimation();
                    ((AnimationDrawable)walkthroughSwipeImage.getBackground()).stop();
                    walkthroughSwipeImage.setVisibility(View.INVISIBLE);
                    swipeCatcher.setVisibility(View.INVISIBLE);
                    rootView.setOnTouchListener(null);
                    insightsPager.setPagingEnabled(true);
                    walkthroughTabCover.setVisibility(View.VISIBLE);
                    walkThroughViewTitle2.setVisibility(View.VISIBLE);
                    walkthroughTouchImage.setVisibility(View.VISIBLE);
                    walkIndicator2.setVisibility(View.VISIBLE);
                    ((AnimationDrawable)walkthroughTouchImage.getBackground()).start();
                    walkIndicator2.setAnimation(anim);
                }

                @Override
                public void onExit() {
                    // Exiting hides the views of both steps and stops both animations, whichever
                    // step was showing.
                    clearWalkThrough();
                }

                private void clearWalkThrough() {
                    walkThroughViewBottom.setVisibility(View.INVISIBLE);
                    walkThroughViewTop.setVisibility(View.INVISIBLE);
                    walkThroughViewTitle.setVisibility(View.INVISIBLE);
                    walkThroughViewBody.setVisibility(View.INVISIBLE);
                    walkIndicator1.clearAnimation();
                    ((AnimationDrawable)walkthroughSwipeImage.getBackground()).stop();
                    walkthroughSwipeImage.setVisibility(View.INVISIBLE);
                    rootView.setOnTouchListener(null);
                    insightsPager.setPagingEnabled(true);
                    ((AnimationDrawable)walkthroughTouchImage.getBackground()).stop();
                    walkIndicator2.clearAnimation();

                    walkthroughTabCover.setVisibility(View.INVISIBLE);
                    walkThroughViewTitle2.setVisibility(View.INVISIBLE);
                    walkthroughTouchImage.setVisibility(View.INVISIBLE);
                    walkIndicator2.setVisibility(View.INVISIBLE);
                    swipeCatcher.setOnTouchListener(null);
                }


            };

        // Registration repeats each time this runs. The matching removal is in onDestroyView.
        walkthroughController.addListener(walkthroughListner);
    }

    /**
     * Builds each page from activeInsightsCategories at the same position, with a page count fixed
     * when the adapter is created. It also serves as the observation page's edit listener.
     */
    private class InsightsPagerAdapter extends FragmentPagerAdapter implements InsightsObservationFragment.EditListener {

        private int numFragments;
        /**
         * Holds the fragment from the most recent getItem call. FragmentPagerAdapter calls getItem
         * only for a position whose fragment is not yet in the manager.
         */
        private BaseDayFragment insightFragment;

        public InsightsPagerAdapter(FragmentManager fm, int numFragments) {
            super(fm);
            this.numFragments = numFragments;
        }

        @Override
        public Fragment getItem(int position) {


            switch(activeInsightsCategories.get(position).categoryType) {

                case OrderItem.TYPE_INSIGHTS_CYCLE:
                    // Cycle, goals and tips share InsightsTextFragment, each with its own type.
                    insightFragment = InsightsTextFragment.newInstance(InsightsTextFragment.FRAG_CYCLE);
                    break;
                case OrderItem.TYPE_INSIGHTS_OBSERVATIONS:
                    insightFragment = InsightsObservationFragment.newInstance();
                    ((InsightsObservationFragment)insightFragment).setEditListener(this);
                    break;
                case OrderItem.TYPE_INSIGHTS_HORMONES:
                    insightFragment = InsightsHormonesFragment.newInstance();
                    break;
                case OrderItem.TYPE_INSIGHTS_GOALS:
                    insightFragment = InsightsTextFragment.newInstance(InsightsTextFragment.FRAG_GOALS);
                    break;
                case OrderItem.TYPE_INSIGHTS_TIPS:
                    insightFragment = InsightsTextFragment.newInstance(InsightsTextFragment.FRAG_TIPS);
                    break;
            }

            return insightFragment;

        }

        @Override
        public int getCount() {
            // This equals the number of enabled categories when setUpPagers ran, and later
            // preference changes do not alter it.
            return numFragments;
        }

        @Override
        public void onEdit() {
            // Opens data entry for the date currently selected in the scroller, the same action as
            // the no-observation button.
            callback.showDataEntry(datePager.getSelectedDateAsString());
        }
    }
}
