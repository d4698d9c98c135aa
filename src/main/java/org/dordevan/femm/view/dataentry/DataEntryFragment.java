/*
 * Runs the data-entry screen for one cycle day. A date scroller picks the day, a strip of
 * observation tabs and a swipeable pager of per-category entry pages show that day, and
 * Done/Cancel buttons save or discard pending edits. Pages come from the user's ordered category
 * list, filtered to enabled items in onCreate: page 0 is fluids and page i is the (i-1)th enabled
 * category. Positions pass unchanged between the tab strip and the pager. The fragment listens for
 * cycle-date changes to update the title, tabs, buttons and future-day placeholder, and it drives
 * walkthrough overlays while that walkthrough is unfinished.
 */
package org.dordevan.femm.view.dataentry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.ObservationPagerAdapter;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.WalkthroughListener;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.OrderItem;
import org.dordevan.femm.service.CallbackHandler;
import org.dordevan.femm.view.DataEntryCalendarActivity;
import org.dordevan.femm.view.components.CustomViewPager;
import org.dordevan.femm.view.components.DateScroller;
import org.dordevan.femm.view.fragments.BaseDayFragment;
import org.dordevan.femm.view.fragments.BaseFragment;
import org.dordevan.femm.view.fragments.HomeFragmentCallback;

public class DataEntryFragment extends BaseFragment implements ObservationPagerAdapter.ObservationPagerOnSelectkHandler,
        ViewPager.OnPageChangeListener, CycleController.CycleDateChangeListener, CallbackHandler {
    /**
     * Bundle keys written by newInstance and read back in onViewCreated.
     */
    private static final String EXTRA_INITIAL_DATE = "initial-date";

    public static final String EXTRA_INITIAL_PAGE = "initial-page";

    private static final String EXTRA_LAST_PAGE_NUM = "last-page-num";

    /**
     * Adapter that builds one child fragment per entry page; created in setUpPagers.
     */
    private DataEntryPagerAdapter dataEntryAdapter;
    private ObservationPagerAdapter observationsAdapater;
    private HomeFragmentCallback callback;
    private ViewPager observations;
    private CustomViewPager dataEntryPager;
    private DateScroller datePager;
    private Button cancelButton;
    private Button doneButton;
    private Context parentContext;
    private DrawerLayout drawerLayout;

    private WalkthroughListener walkthroughListner;

    private GridLayout gridView;
    /**
     * Last page index chosen through either pager. A new position is compared against it to decide
     * whether to hide the soft keyboard.
     */
    private int currentSubScreenPosition = 0;

    /**
     * Last known pager index, or -1 before any page is known. onResume restores the pager to it
     * only when it is not -1.
     */
    private int pagerPosition = -1;

    /**
     * Placeholder shown in place of the entry pager when the selected day is a future date.
     */
    private View futureView;

    /**
     * Enabled categories in the user's order. Its size plus one is the page count.
     */
    private List<OrderItem> activeDataEntryCategories;


    /**
     * Create new Instance of this fragment
     * @return a new instance of {@link DataEntryFragment}
     */
    public static DataEntryFragment newInstance(String initialDate) {
        // Uses the defaults that onViewCreated treats as "no jump": initialPage -1 and lastPageNum
        // 0, which leave the pager on page 0.
        return newInstance(initialDate, -1, 0);
    }
    /**
     * initialPage is a category type that jumpToPage resolves to an index. lastPageNum is a raw
     * pager index. Both are kept in the arguments Bundle, which is restored when the fragment is
     * recreated.
     */
    public static DataEntryFragment newInstance(String initialDate, int initialPage,
                                                int lastPageNum) {
        DataEntryFragment ret = new DataEntryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INITIAL_DATE, initialDate);
        bundle.putInt(EXTRA_INITIAL_PAGE, initialPage);
        bundle.putInt(EXTRA_LAST_PAGE_NUM, lastPageNum);
        ret.setArguments(bundle);
        return ret;
    }

    //region Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.parentContext = context;
        try {
            callback = (HomeFragmentCallback) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.parentContext = activity;
        try {
            callback = (HomeFragmentCallback) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. setSaveAndCancelButtonsVisibility and finishSaveEntriesCall check for
        // null before using it.
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Keeps enabled items in list order. For example, [notes enabled, temperature disabled,
        // intercourse enabled] gives pages 0 fluids, 1 notes, 2 intercourse.
        List<OrderItem> orderItems = userController.getCustomDataEntryOrderItemList();
        activeDataEntryCategories = new ArrayList<>();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem item = orderItems.get(i);
            if (item.enabled) {
                activeDataEntryCategories.add(item);
            }
        }
        Log.d("DataEntryFragment", "CycleController: " + cycleController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_entry, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.v(this.getClass().getSimpleName(), "onViewCreated");

        cancelButton = view.findViewById(R.id.cancel_button);
        doneButton = view.findViewById(R.id.done_button);
        observations = view.findViewById(R.id.observationViewPager);
        dataEntryPager = view.findViewById(R.id.date_entry_pager);
        datePager = view.findViewById(R.id.date_pager);
        futureView = view.findViewById(R.id.futureDayPlaceholder);

        doneButton.setOnClickListener(v -> savePendingActivities());
        cancelButton.setOnClickListener(v -> handleCancel());
        view.findViewById(R.id.backToTodayButton).setOnClickListener(v -> datePager.goToToday());


        // Makes sure a current day exists before the date scroller and setUpPagers read it.
        if(cycleController.getCurrentCycleDay() == null) {
            cycleController.updateToday();
        }

        datePager.setCycleController(cycleController);
        String targetDate = getArguments().getString(EXTRA_INITIAL_DATE);
        // A missing or empty date falls back to today.
        if (targetDate != null && !"".equals(targetDate)) {
            datePager.setSelectedDate(targetDate, false);
        } else {
            datePager.goToToday();
        }

        // A non-null saved state means the view is being recreated, so the tab strip keeps its
        // restored position instead of being reset to 0.
        setUpPagers(savedInstanceState != null);

        int initialPage = getArguments().getInt(EXTRA_INITIAL_PAGE, -1);
        int lastPageNum = getArguments().getInt(EXTRA_LAST_PAGE_NUM, 0);
        // initialPage takes priority over lastPageNum. With both at their defaults the pager stays
        // on page 0.
        if (initialPage >= 0) {
            jumpToPage(initialPage);
        } else if (lastPageNum != 0) {
            jumpToPageNum(lastPageNum);
        }
        // The overlay is wired up only while the data-entry part of the walkthrough is unfinished.
        if (!walkthroughController.isDataEntryCompleted()) {
            initWalkThrough((ViewGroup) view);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Today is refreshed every time the screen resumes, before the last viewed page is
        // restored.
        cycleController.updateToday();
        int currentPageNum = pagerPosition;
        if (currentPageNum != -1) {
            dataEntryPager.setCurrentItem(currentPageNum);
        }
        // While the walkthrough is running, initWalkThrough decides whether the save buttons
        // appear.
        if (walkthroughController.isDataEntryCompleted()) {
            showSaveButtonIfPendingData();
        }
    }

    /**
     * Only ever shows the buttons. Saving and cancelling are the paths that hide them.
     */
    private void showSaveButtonIfPendingData() {
        if (cycleController.getNumpendingDays() > 0) {
            setSaveAndCancelButtonsVisibility(true);
        }
    }

    /**
     * Turns a category type into a pager index by counting enabled items. The first enabled item
     * is page 1 because page 0 is fluids. Example: enabled [temperature, notes] with categoryType
     * notes gives pageNum 2. If nothing matches, no jump happens.
     */
    private void jumpToPage(int categoryType) {
        List<OrderItem> orderItems = userController.getCustomDataEntryOrderItemList();
        int pageNum = 0;
        for(int i = 0; i < orderItems.size(); i++) {
            OrderItem item = orderItems.get(i);
            if (item.enabled) {
                pageNum++;
            }
            if (item.enabled && item.categoryType == categoryType) {
                jumpToPageNum(pageNum);
                return;
            }
        }
    }

    private void jumpToPageNum(final int pageNum) {
        // Switch pages after a short delay
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dataEntryPager.setCurrentItem(pageNum);
            }
        }, 300);
    }

    private void handleCancel() {
        // With more than one pending day the user must confirm before edits are discarded. With
        // zero or one pending day they are discarded at once.
        int pendingDays = cycleController.getNumpendingDays();
        if (pendingDays > 1) {
            new AlertDialog.Builder(this.getContext(), R.style.AlertDialogCustom)
                    .setTitle(R.string.cancel_edit_dialog_title_short)
                    .setMessage(getString(R.string.cancel_edit_dialog_title, Integer.toString(pendingDays)) + " "
                            + getString(R.string.cancel_edit_dialog_desc))
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        cycleController.cancelPendingCycleDays();
                        setSaveAndCancelButtonsVisibility(false);
                    })
                    .setNegativeButton(R.string.no, null).show();
        } else {
            cycleController.cancelPendingCycleDays();
            setSaveAndCancelButtonsVisibility(false);
        }
    }

    /**
     * Request code 1. onActivityResult checks only the result code.
     */
    private void showCalendar() {
        Intent calendarIntent = DataEntryCalendarActivity.buildIntent(this.getContext(), datePager.getSelectedDate());
        startActivityForResult(calendarIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked date is applied 500 ms later on the main thread. A missing or empty date string
        // is ignored.
        if (resultCode == DataEntryCalendarActivity.RESULT_CODE_DATE_WAS_PICKED) {
            String dateString = data.getStringExtra(DataEntryCalendarActivity.STRING_EXTRA_DATE_STRING_SELECTED);
            if (dateString != null && !"".equals(dateString)) {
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
    public void onDestroy() {
        super.onDestroy();
        // The date listener is removed only here, while the walkthrough listener is removed with
        // the view.
        cycleController.removeCycleDateChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        walkthroughController.removeListener(walkthroughListner);
        // Nulled so that the next view creation builds a new listener that captures the new view
        // hierarchy.
        walkthroughListner = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_data_entry, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_calendar:
                showCalendar();
                return true;
            case R.id.action_today:
                datePager.goToToday();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The tab adapter is wired before the cycle date is pushed to it, and the date listener is
     * registered before the first full refresh.
     */
    private void setUpPagers(boolean hasSavedState) {
        Log.v(this.getClass().getSimpleName(), "setUpPagers, resuming: " + hasSavedState);

        observations.setPageMargin(0);
        observationsAdapater = new ObservationPagerAdapter(this.getContext(), activeDataEntryCategories);
        observationsAdapater.setOnSelectHandler(this);
        observations.setAdapter(observationsAdapater);
        // On a fresh view the tab selection is reset to 0. Posting it makes the reset run after
        // the pager has been attached and laid out.
        if (!hasSavedState) {
            observations.post(new Runnable() {
                @Override
                public void run() {
                    ObservationPagerAdapter adapter = (ObservationPagerAdapter) observations.getAdapter();
                    adapter.setCurrentPosition(0);
                }
            });
        }

        dataEntryAdapter = new DataEntryPagerAdapter(getChildFragmentManager());
        dataEntryPager.setAdapter(dataEntryAdapter);

        dataEntryPager.addOnPageChangeListener(this);
        // Child fragments up to ten pages away on either side of the current page stay created.
        dataEntryPager.setOffscreenPageLimit(10);

        observationsAdapater.updateCycleDate(cycleController.getCurrentCycleDay());

        cycleController.addOnCycleDateChangeListener(this);

        // If the UI was just created or recreated, update entire UI
        cycleDateChanged(cycleController.getCurrentCycleDay(), true, false);
    }
    //endregion


    //region Handling actions across both the pager and the subscreens
    @Override
    public void onPositionSelect(int position) {
        // Called when a tab is chosen. currentSubScreenPosition is updated before setCurrentItem,
        // so the resulting onPageSelected sees the same position and does not hide the keyboard a
        // second time.
        if (position != currentSubScreenPosition) {
            hideSoftKeyboard();
            trackDataEntryPageSelected(position);
        }

        this.currentSubScreenPosition = position;
        dataEntryPager.setCurrentItem(position);

        pagerPosition = position;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame. During a drag, position is the leftmost visible page, and it
        // is reported to the host each time.
        pagerPosition = position;
        callback.setDataEntryPage(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step with a swipe.
        if (position != currentSubScreenPosition) {
            hideSoftKeyboard();
        }

        this.currentSubScreenPosition = position;
        observations.setCurrentItem(position);

        observationsAdapater.setCurrentPosition(position);

        // A page change while the walkthrough is unfinished completes the swipe step.
        if (!walkthroughController.isWalkthroughCompleted()) {
            walkthroughController.onDataEntryOptionalObservationsCompleted();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //endregion

    //region Cycle action handling
    @Override
    public void cycleDateChanged(CycleDay newCycleDay, boolean isNewDate, boolean isDataEntered) {
        // The first change that carries entered data completes the fluids step of the walkthrough.
        if (!walkthroughController.isDataEntryFluidsCompleted() && isDataEntered) {
            walkthroughController.onDataEntryFluidCompleted();
        }

        if (newCycleDay != null) {
            // A null or non-positive cycle id falls back to the app name as the title.
            if (newCycleDay.cycleId != null && newCycleDay.cycleId > 0) {
                callback.setActionBarTitle(getString(R.string.cycle_id_title, newCycleDay.cycleId));
            } else {
                callback.setActionBarTitle(getString(R.string.app_name));
            }

            // Entered data only shows the buttons. Changing date does not hide them, so pending
            // edits stay savable.
            if (isDataEntered) {
                setSaveAndCancelButtonsVisibility(true);
            }

            Log.v(this.getClass().getSimpleName(), "DataEntry cycleDateChanged |"
                    + newCycleDay.date + " | futureDate: " + newCycleDay.futureDate);
            observationsAdapater.updateCycleDate(newCycleDay);

            // Edits on the same date leave the placeholder and pager visibility as they are.
            if (isNewDate) {
                // INVISIBLE keeps the pager's layout space while the future-day placeholder covers
                // it.
                if (newCycleDay.futureDate) {
                    dataEntryPager.setVisibility(View.INVISIBLE);
                    futureView.setVisibility(View.VISIBLE);
                } else {
                    dataEntryPager.setVisibility(View.VISIBLE);
                    futureView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
    //endregion

    private void savePendingActivities() {
        // Passes this fragment as the CallbackHandler, so dataLoaded or dataDidNotLoad receive the
        // save result. The buttons are hidden and insights opened right away, without waiting for
        // that result.
        track(AnalyticsEvent.DATA_ENTRY_DONE, new Bundle());
        cycleController.savePendingCycleDays(this);
        setSaveAndCancelButtonsVisibility(false);
        finishSaveEntriesCall();
    }

    /**
     * The save and cancel buttons and the host's bottom tabs are mutually exclusive: showing the
     * buttons hides the tabs.
     */
    private void setSaveAndCancelButtonsVisibility(boolean visible) {
        if (callback != null) {
            callback.showBottomTabs(!visible);
        }
        doneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // region Callback
    @Override
    public void dataLoaded() {
        Log.v(this.getClass().getSimpleName(), "DataEntryFragment dataLoaded");
    }

    @Override
    public void dataDidNotLoad(String message) {
        Log.v(this.getClass().getSimpleName(), "DataEntryFragment dataDidNotLoad");

        // A failure message is shown as a toast only while the fragment still has a context.
        Context context = this.getContext();
        if (context != null) {
            Toast.makeText(this.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
    // endregion


    private void finishSaveEntriesCall() {
        // The reminder dialog opens if the save step of the walkthrough is unfinished or the
        // reminder has not been presented yet. Insights then open for the selected date, or for an
        // empty string if there is no date scroller.
        if (!walkthroughController.isDataEntrySaveCompleted() || !user.settings.androidSettings.reminderPresented) {
            if(callback != null) {
                callback.openReminderDialog();
            }
        }
        String selectedDateString = "";
        if (datePager != null) {
            selectedDateString = datePager.getSelectedDateAsString();
        }
        if (callback != null) {
            callback.showInsights(selectedDateString);
        }
    }



    /**
     * Finds the overlay views, registers a listener that moves between screen 1 (fluids hint) and
     * screen 2 (swipe hint), then resumes at the first unfinished walkthrough step.
     */
    private void initWalkThrough(ViewGroup container) {
        View walkthroughFluidImageView = container.findViewById(R.id.walkthrough_fluid_image);
        View walkthroughTitleTextView1 = container.findViewById(R.id.walkthrough_title1);
        View walkthroughBodyTextView = container.findViewById(R.id.walkthrough_body);
        View walkthroughTitleTextView2 = container.findViewById(R.id.walkthrough_title2);
        View walkthroughSelectedIndicatorView = container.findViewById(R.id.walkthrough_selected_indicator);
        View quickEntryFluidView = container.findViewById(R.id.walkthrough_observation_line);
        View walkThroughViewTop = container.findViewById(R.id.walkthrough_view_top);
        View walkthroughViewBottom = container.findViewById(R.id.walkthrough_view_bottom);
        final View walkthroughSwipeImage = container.findViewById(R.id.walkthrough_swipe_image);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.focus_indiactor);
        final View walkthroughIndicatorView1 = container.findViewById(R.id.walkthrough_indicator1);
        final View walkthroughIndicatorView2 = container.findViewById(R.id.walkthrough_indicator2);


        // Setting a click listener makes the top overlay clickable, so it consumes taps instead of
        // passing them to the views beneath.
        walkThroughViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(this.getClass().getSimpleName(), "walkThroughViewTop click catcher");
            }
        });

        // Built once per view creation; it captures the views found in this call.
        if(walkthroughListner == null) {
            walkthroughListner = new WalkthroughListener() {
                @Override
                public void onHomeScreenCompleted() {
                    // Reveals the content that was hidden while the home step was unfinished,
                    // together with the fluids hint.
                    setScreen1Visible(true);
                    setBackgroundVisibility(true, false);
                    observations.setVisibility(View.VISIBLE);
                    dataEntryPager.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDataEntryFluidCompleted() {
                    // Acts only while the top overlay is visible, that is, only when screen 1 is
                    // showing.
                    if (walkThroughViewTop.getVisibility() == View.VISIBLE) {
                        setScreen1Visible(false);
                        setScreen2Visible(true);
                        setBackgroundVisibility(false, true);
                        // Swiping was disabled at the start of the walkthrough and is enabled
                        // again for the swipe step.
                        dataEntryPager.setPagingEnabled(true);
                    }
                }

                @Override
                public void onDataEntryOptionalObservationsCompleted() {
                    setScreen2Visible(false);
                    setBackgroundVisibility(false, false);
                }

                @Override
                public void onDataEntryCompleted() {
                    setScreen1Visible(false);
                    setScreen2Visible(false);
                    setBackgroundVisibility(false, false);
                }

                @Override
                public void onExit() {
                    setScreen1Visible(false);
                    setScreen2Visible(false);
                    setBackgroundVisibility(false, false);
                    observations.setVisibility(View.VISIBLE);
                    dataEntryPager.setVisibility(View.VISIBLE);
                    // Exiting restores every piece of state the walkthrough changed, including
                    // paging.
                    dataEntryPager.setPagingEnabled(true);
                }

                // The top overlay belongs to screen 1 and the bottom overlay to screen 2. Each is
                // set to GONE when its screen is not shown.
                private void setBackgroundVisibility(boolean screen1Shown, boolean screen2Shown) {
                    walkThroughViewTop.setVisibility(screen1Shown ? View.VISIBLE : View.GONE);
                    walkthroughViewBottom.setVisibility(screen2Shown ? View.VISIBLE : View.GONE);
                }

                private void setScreen1Visible(boolean visible) {
                    walkthroughFluidImageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    walkthroughTitleTextView1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    walkthroughBodyTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    walkthroughIndicatorView1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    walkthroughSelectedIndicatorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    quickEntryFluidView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

                    // The focus animation runs only while screen 1 is visible.
                    if (visible) {
                        walkthroughIndicatorView1.setAnimation(animation);
                    } else {
                        walkthroughIndicatorView1.clearAnimation();
                    }
                }

                private void setScreen2Visible(boolean visible) {
                    walkthroughTitleTextView2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    walkthroughIndicatorView2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    walkthroughSwipeImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

                    if (visible) {
                        // The swipe image's background must be an AnimationDrawable for the cast
                        // on the next line to work. Its frames start and stop with screen 2.
                        walkthroughIndicatorView2.setAnimation(animation);
                        ((AnimationDrawable) walkthroughSwipeImage.getBackground()).start();
                    } else {
                        walkthroughIndicatorView2.clearAnimation();
                        ((AnimationDrawable) walkthroughSwipeImage.getBackground()).stop();
                    }
                }
            };
        }

        // Registered on every call, while the listener object itself is reused for the life of the
        // view.
        walkthroughController.addListener(walkthroughListner);

        // The steps are checked in order: home, fluids, swipe, save. If the home step is
        // unfinished, the pager stays hidden and cannot be swiped until onHomeScreenCompleted
        // fires.
        if (!walkthroughController.isHomeScreenCompleted()) {
            observations.setVisibility(View.INVISIBLE);
            dataEntryPager.setVisibility(View.INVISIBLE);
            dataEntryPager.setPagingEnabled(false);
        } else if (!walkthroughController.isDataEntryFluidsCompleted()) {
            // The data-entry steps are restarted, then the home-completed handler is called
            // directly to show screen 1.
            walkthroughController.restartDataEntry();
            walkthroughListner.onHomeScreenCompleted();
        } else if (!walkthroughController.isDataEntrySwipeCompleted()) {
            walkthroughListner.onDataEntryFluidCompleted();
        } else if (!walkthroughController.isDataEntrySaveCompleted()) {
            // At the save step, screen 2 is shown and the save buttons appear if any day has
            // pending edits.
            walkthroughListner.onDataEntryFluidCompleted();
            showSaveButtonIfPendingData();
        }
    }

    private void trackDataEntryPageSelected(int targetPosition) {
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet in the
     * child fragment manager.
     */
    private class DataEntryPagerAdapter extends FragmentPagerAdapter {
        private BaseDayFragment dataEntryFragment;
        private CycleDay cycleDay;

        public DataEntryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            OrderItem category;
            // Page 0 is fluids. Pages 1 to n map to the active category at index position - 1, so
            // with two categories, page 2 maps to index 1.
            if (position == 0) {
                dataEntryFragment = new FluidsFragment();
            } else if (position <= activeDataEntryCategories.size()) {
                category = activeDataEntryCategories.get(position - 1);
                switch (category.categoryType) {
                    case OrderItem.TYPE_DATA_ENTRY_INTERCOURSE:
                        dataEntryFragment = new IntercourseFragment();
                        break;
                    case OrderItem.TYPE_DATA_ENTRY_LUTERINE:
                        dataEntryFragment = new LuterineFragment();
                        break;
                    case OrderItem.TYPE_DATA_ENTRY_PREGNANCY:
                        dataEntryFragment = new PregnancyFragment();
                        break;
                    case OrderItem.TYPE_DATA_ENTRY_TEMPERATURE:
                        dataEntryFragment = new TemperatureFragment();
                        break;
                    case OrderItem.TYPE_DATA_ENTRY_PHYSICAL_SYMPTOMS:
                        dataEntryFragment = new PhysicalFragment();
                        break;
                    case OrderItem.TYPE_DATA_ENTRY_EMOTIONAL_SYMPTOMS:
                        dataEntryFragment = new EmotionalFragment();
                        break;
                    case OrderItem.TYPE_DATA_ENTRY_MEDICATIONS:
                        dataEntryFragment = new MedicationFragment();
                        break;
                    case OrderItem.TYPE_DATA_ENTRY_NOTES:
                        dataEntryFragment = new NotesFragment();
                        break;
                    default:
                        break;
                }
            }
            return dataEntryFragment;
        }

        @Override
        public int getCount() {
            // One fluids page plus one page for each active category, matching the positions
            // handled in getItem.
            return activeDataEntryCategories.size() + 1;
        }
    }

}
