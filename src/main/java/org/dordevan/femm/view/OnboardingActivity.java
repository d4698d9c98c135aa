/*
 * Runs the goal-and-life-stage step of onboarding and of later profile editing. A goal is chosen
 * from three mutually exclusive toggle buttons, which reveals the stage checkboxes with a one-time
 * animation. Every goal or checkbox change re-runs updateEnabledOptions, which greys out stages
 * that clash with the goal or with the current picks. In first-run mode Next stores goal and
 * stages on the shared user and opens AboutYouActivity, whose OK result leads to HomeActivity; in
 * edit mode Done hands them to userController and closes. The boolean extra from buildIntent picks
 * the mode.
 */
package org.dordevan.femm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.utils.DeviceUtil;
import org.dordevan.femm.utils.GridMarginUtils;
import org.dordevan.femm.utils.PixelUtils;

public class OnboardingActivity extends BaseActivity {

    private ConstraintLayout bottomContent;
    private TextView currentlyTitle;
    private GridLayout currentlyGrid;
    private Button nextButton;
    private Button doneButton;
    private TextView onboardingTitle;
    private ConstraintLayout topContent;
    private ToggleButton trackButton;
    private ToggleButton pregnancyButton;
    private ToggleButton avoidButton;



    /**
     * Request code for AboutYouActivity, matched in onActivityResult to move on to HomeActivity.
     */
    private final int ABOUT_YOU_REQUEST = 1;

    private AppCompatCheckBox checkPregnant;
    private AppCompatCheckBox checkBreastfeeding;
    private AppCompatCheckBox checkPerimenopause;
    private AppCompatCheckBox checkMenopause;
    private AppCompatCheckBox checkPostnatal;
    private AppCompatCheckBox checkNone;

    /**
     * Set once by showCurrentStateIfNotVisible, so the reveal of the stage section runs at most
     * once per activity.
     */
    private Boolean firstSelectionMade = false;
    /**
     * Goal key sent on Next or Done: get_pregnant, avoid_pregnancy or track_symptoms after a tap,
     * or the saved string exactly as stored in edit mode.
     */
    private String selectedGoal;
    private AppCompatCheckBox[] checkBoxes;
    /**
     * The goal toggle most recently checked by a tap; updateEnabledOptions reads it to drop
     * pregnant and menopause for the two pregnancy goals, and it stays null until a goal is
     * tapped.
     */
    private Button currentGoalSelected;
    private ToggleButton[] toggleButtons;
    /**
     * True when launched to edit an existing profile: it selects restore-and-Done over the
     * first-run layout and Next, and the CUSTOMIZE rather than ONBOARDING analytics events.
     */
    private boolean updateExistingUser;

    /**
     * Builds the launch intent; updateUser is read back in onCreate under the same extra key,
     * defaulting to false when absent.
     */
    public static Intent buildIntent(
            final Context context, final boolean updateUser) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(UPDATE_USER, updateUser);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        updateExistingUser = getIntent().getBooleanExtra(UPDATE_USER, false);

        nextButton = findViewById(R.id.onboarding_next_button);
        doneButton = findViewById(R.id.onboarding_done_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextButtonClick();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doneButtonClick();
            }
        });

        currentlyGrid = findViewById(R.id.currently_grid);
        currentlyTitle = findViewById(R.id.onboarding_current_title);
        onboardingTitle = findViewById(R.id.onboarding_title);
        topContent = findViewById(R.id.topConstraintLayout);
        bottomContent = findViewById(R.id.bottomConstraintLayout);
        trackButton = findViewById(R.id.onboarding_goal_track);
        pregnancyButton = findViewById(R.id.onboarding_goal_pregnancy);
        avoidButton = findViewById(R.id.onboarding_goal_avoid);

        toggleButtons = new ToggleButton[]{trackButton, pregnancyButton, avoidButton};

        checkPregnant = findViewById(R.id.check_pregnant);
        checkBreastfeeding = findViewById(R.id.check_breastfeeding);
        checkPerimenopause = findViewById(R.id.check_perimenopause);
        checkMenopause = findViewById(R.id.check_menopause);
        checkPostnatal = findViewById(R.id.check_postnatal);
        checkNone = findViewById(R.id.check_none);

        checkBoxes = new AppCompatCheckBox[]{checkPregnant, checkBreastfeeding, checkPerimenopause, checkMenopause, checkPostnatal, checkNone};

        int numberOfGridColumns = getResources().getInteger(R.integer.numberOfGridColumns);
        int horizontalMargin = Math.round(getResources().getDimension(R.dimen.grid_5));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Pixel width of one grid column after taking columns + 1 margins from the screen width,
        // then passed through PixelUtils.dpFromPx; with a 1080 px screen, 2 columns and a 40 px
        // margin, (1080 - 3 * 40) / 2 gives 480 px before conversion, using integer division.
        int availableWidthDp = Math.round(PixelUtils.dpFromPx(this, (displayMetrics.widthPixels - (numberOfGridColumns + 1) * horizontalMargin) / numberOfGridColumns));
        int maxButtonWidthDp = 200;
        // Caps the value handed to the grid at 200 dp however wide the screen is.
        availableWidthDp = Math.min(availableWidthDp, maxButtonWidthDp);

        GridMarginUtils.distributeGridLayoutMargins(
                currentlyGrid,
                availableWidthDp,
                8,
                numberOfGridColumns,
                numberOfGridColumns,
                8,
                true);

        // The saved goal and stages are restored here, before any listeners are attached. So
        // restoring fires neither goal tracking nor the conflict rules, and selectedGoal keeps
        // the saved goal until a goal is tapped.
        if (updateExistingUser) {
            // The saved string is copied unchanged, so pressing Done without tapping a goal saves
            // the same goal back.
            selectedGoal = user.about.goal;
            switch (user.about.goal) {
                case "avoid_pregnancy":
                    avoidButton.setChecked(true);
                    break;
                case "avoid_preganncy":
                    avoidButton.setChecked(true);
                    break;
                case "get_pregnant":
                    pregnancyButton.setChecked(true);
                    break;
                case "track_symptoms":
                    trackButton.setChecked(true);
                    break;
            }

            // Reveals the stage section straight away; edit mode skips the first-run starting
            // layout, so goal and stages are visible together.
            showCurrentStateIfNotVisible(false);

            List<String> userStages = user.about.stage;

            if (userStages.contains("pregnant")) {
                checkPregnant.setChecked(true);
            }

            if (userStages.contains("breastfeeding")) {
                checkBreastfeeding.setChecked(true);
            }

            if (userStages.contains("perimenopause")) {
                checkPerimenopause.setChecked(true);
            }

            if (userStages.contains("menopause")) {
                checkMenopause.setChecked(true);
            }

            if (userStages.contains("postnatal")) {
                checkPostnatal.setChecked(true);
            }

            // An empty saved stage list maps to None, the reverse of getSelectedStages, which
            // writes no entry for None.
            if (userStages.size() == 0) {
                checkNone.setChecked(true);
            }

            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);

        } else if (!firstSelectionMade) {
            // Posted so layoutStartingContent runs after layout; getHeight returns 0 for views
            // that have not been laid out yet, which would make both offsets wrong.
            topContent.post(new Runnable() {
                @Override
                public void run() {
                    layoutStartingContent();
                }
            });
        }
        // Both listener sets end in updateEnabledOptions, so a goal tap and a checkbox change
        // apply the same conflict rules.
        initToggleButtons();
        initRadioButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts from all six boxes and removes each one that clashes with the goal or with a checked
     * box; a checked None enables only itself. Example: goal avoid with Postnatal checked removes
     * pregnant and menopause for the goal, again for Postnatal, and None because one box is
     * checked, leaving breastfeeding, perimenopause and postnatal enabled.
     */
    private void updateEnabledOptions() {
        // Disable options that conflict with the goal or with the current selection
        List<AppCompatCheckBox> allCheckBoxes = new ArrayList<>(Arrays.asList(checkBoxes));
        List<AppCompatCheckBox> selectedCheckBoxes = getSelectedOptions();
        // A checked None overrides the other rules: every other box is disabled, and any checked
        // one is unchecked through setEnabledCheckBoxes.
        if (selectedCheckBoxes.contains(checkNone)) {
            List<AppCompatCheckBox> onlyEnabledCheckBoxes = new ArrayList<>(Arrays.asList(checkNone));
            setEnabledCheckBoxes(onlyEnabledCheckBoxes);
            return;
        }
        if (currentGoalSelected == pregnancyButton || currentGoalSelected == avoidButton) {
            allCheckBoxes.remove(checkPregnant);
            allCheckBoxes.remove(checkMenopause);
        }
        if (selectedCheckBoxes.contains(checkPostnatal)) {
            allCheckBoxes.remove(checkPregnant);
            allCheckBoxes.remove(checkMenopause);
        }
        if (selectedCheckBoxes.contains(checkPerimenopause)) {
            allCheckBoxes.remove(checkMenopause);
        }
        if (selectedCheckBoxes.contains(checkPregnant)) {
            allCheckBoxes.remove(checkPostnatal);
            allCheckBoxes.remove(checkMenopause);
        }
        if (selectedCheckBoxes.contains(checkBreastfeeding)) {
            allCheckBoxes.remove(checkMenopause);
        }
        if (selectedCheckBoxes.contains(checkMenopause)) {
            allCheckBoxes.remove(checkPregnant);
            allCheckBoxes.remove(checkBreastfeeding);
            allCheckBoxes.remove(checkPerimenopause);
            allCheckBoxes.remove(checkPostnatal);
        }
        // None stays available only while nothing is checked, which keeps it exclusive with the
        // real stages.
        if (selectedCheckBoxes.size() > 0) {
            allCheckBoxes.remove(checkNone);
        }

        setEnabledCheckBoxes(allCheckBoxes);
    }

    /**
     * Returns the checked boxes in checkBoxes order, None included; the list is empty when nothing
     * is checked.
     */
    private List<AppCompatCheckBox> getSelectedOptions() {
        List<AppCompatCheckBox> selectedOptions = new ArrayList<>();
        for (AppCompatCheckBox box : checkBoxes) {
            if (box.isChecked()) {
                selectedOptions.add(box);
            }
        }
        return selectedOptions;
    }

    /**
     * Enables listed boxes at full opacity and disables the rest at half opacity. A box that must
     * be disabled but is still checked is unchecked first, which fires the checkbox listener and
     * starts a fresh pass.
     */
    private void setEnabledCheckBoxes(List<AppCompatCheckBox> enabledCheckBoxes) {
        for (AppCompatCheckBox box : checkBoxes) {
            if (enabledCheckBoxes.contains(box)) {
                setCheckBoxEnabled(box, true);
            } else {
                if (box.isChecked()) {
                    // The listener has already re-run the rules from the new checks; this pass's
                    // list is stale, so it stops here.
                    box.setChecked(false);
                    return;
                }
                setCheckBoxEnabled(box, false);
            }
        }
    }

    private void initRadioButtons() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateEnabledOptions();
            }
        };
        checkPregnant.setOnCheckedChangeListener(listener);
        checkBreastfeeding.setOnCheckedChangeListener(listener);
        checkPerimenopause.setOnCheckedChangeListener(listener);
        checkMenopause.setOnCheckedChangeListener(listener);
        checkPostnatal.setOnCheckedChangeListener(listener);
        checkNone.setOnCheckedChangeListener(listener);
    }

    private void initToggleButtons() {
        // Acts only on the check event. The chosen button is disabled so a second tap cannot
        // uncheck it, and the others are unchecked and re-enabled; their uncheck events come back
        // through here with isChecked false and do nothing.
        CompoundButton.OnCheckedChangeListener listener = (compoundButton, isChecked) -> {
            if (isChecked) {
                currentGoalSelected = compoundButton;
                updateUserGoal(compoundButton);
                compoundButton.setEnabled(false);
                for (ToggleButton button : toggleButtons) {
                    if (button != compoundButton) {
                        button.setChecked(false);
                        button.setEnabled(true);
                    }
                }
                showCurrentStateIfNotVisible(true);
                // Re-run after a goal change because the goal alone can disable pregnant and
                // menopause.
                updateEnabledOptions();
            }
        };
        trackButton.setOnCheckedChangeListener(listener);
        pregnancyButton.setOnCheckedChangeListener(listener);
        avoidButton.setOnCheckedChangeListener(listener);
    }

    /**
     * First-run starting layout: the top block is shifted down by half the screen height less its
     * own height, e.g. 1920 / 2 - 600 = 360 px for a 600 px block, and the bottom block is pushed
     * down by its own height; duration 0 makes both moves instant.
     */
    private void layoutStartingContent() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        topContent.animate().translationY(screenHeight / 2 - +topContent.getHeight()).setDuration(0);
        bottomContent.animate().translationYBy(+bottomContent.getHeight()).setDuration(0);
    }

    private void setCheckBoxEnabled(AppCompatCheckBox box, boolean enabled) {
        box.setEnabled(enabled);
        box.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * The branch is picked by DeviceUtil.getDeviceSize. Size 1 lifts the top block by a quarter of
     * the bottom block's height and hides the title, size 2 uses fixed pixel offsets, and any
     * other size sets the top block to 32. The bottom block is pulled back up from the push in
     * layoutStartingContent, stopping 56 px short in branch 2.
     */
    private void showCurrentStateIfNotVisible(boolean animate) {
        if (!firstSelectionMade) {
            firstSelectionMade = true;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int animationDuration = getResources().getInteger(R.integer.anim_duration);

            int deviceSize = DeviceUtil.getDeviceSize(getApplicationContext());
            if (deviceSize == 1) {
                topContent.animate().translationY(-bottomContent.getHeight() / 4).setDuration(animationDuration);
                bottomContent.animate().translationY(0).setInterpolator(new LinearOutSlowInInterpolator()).setDuration(animationDuration);
                onboardingTitle.setVisibility(View.GONE);
            } else if (deviceSize == 2) {
                topContent.animate().translationY(-72).setDuration(animationDuration);
                onboardingTitle.animate().translationY(+48).setDuration(animationDuration);
                nextButton.animate().translationY(-16).setDuration(animationDuration);
                doneButton.animate().translationY(-16).setDuration(animationDuration);
                bottomContent.animate().translationYBy(-bottomContent.getHeight() + 56).setInterpolator(new LinearOutSlowInInterpolator()).setDuration(animationDuration);
            } else {
                topContent.animate().translationY(32).setDuration(animationDuration);
                bottomContent.animate().translationYBy(-bottomContent.getHeight()).setInterpolator(new LinearOutSlowInInterpolator()).setDuration(animationDuration);
            }
        }
    }

    /**
     * Stores goal and stages on the shared user object instead of sending them through
     * userController; the flow then continues in AboutYouActivity.
     */
    private void nextButtonClick() {
        Intent intent = new Intent(this, AboutYouActivity.class);
        startActivityForResult(intent, ABOUT_YOU_REQUEST);
        user.about.goal = selectedGoal;
        user.about.stage = getSelectedStages();
    }


    /**
     * Edit-mode save: passes goal and stages to userController and closes at once without waiting
     * for a result.
     */
    private void doneButtonClick() {
        userController.updateStagesAndGoal(selectedGoal, getSelectedStages());
        finish();
    }


    /**
     * Maps the tapped toggle to its goal key and logs the CUSTOMIZE event in edit mode or the
     * ONBOARDING event otherwise.
     */
    private void updateUserGoal(Button selectedButton) {
        if (selectedButton == pregnancyButton) {
            selectedGoal = "get_pregnant";
            if (updateExistingUser) {
                track(AnalyticsEvent.CUSTOMIZE_GOAL_ACHIEVE_PREGNANCY, new Bundle());
            } else {
                track(AnalyticsEvent.ONBOARDING_GOAL_ACHIEVE_PREGNANCY, new Bundle());
            }
        } else if (selectedButton == avoidButton) {
            selectedGoal = "avoid_pregnancy";
            if (updateExistingUser) {
                track(AnalyticsEvent.CUSTOMIZE_GOAL_AVOID_PREGNANCY, new Bundle());
            } else {
                track(AnalyticsEvent.ONBOARDING_GOAL_AVOID_PREGNANCY, new Bundle());
            }
        } else if (currentGoalSelected == trackButton) {
            selectedGoal = "track_symptoms";
            if (updateExistingUser) {
                track(AnalyticsEvent.CUSTOMIZE_GOAL_TRACK_HEALTH, new Bundle());
            } else {
                track(AnalyticsEvent.ONBOARDING_GOAL_TRACK_HEALTH, new Bundle());
            }
        }
    }

    /**
     * Turns checked boxes into stage keys in a fixed order; None adds nothing, so None alone
     * yields an empty list.
     */
    private List<String> getSelectedStages() {
        List<AppCompatCheckBox> selectedOptions = getSelectedOptions();
        List<String> stages = new ArrayList<>();

        if (selectedOptions.contains(checkPregnant)) {
            stages.add("pregnant");
        } if (selectedOptions.contains(checkBreastfeeding)) {
            stages.add("breastfeeding");
        } if (selectedOptions.contains(checkPerimenopause)) {
            stages.add("perimenopause");
        } if (selectedOptions.contains(checkMenopause)) {
            stages.add("menopause");
        } if (selectedOptions.contains(checkPostnatal)) {
            stages.add("postnatal");
        }
        return stages;
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Only an OK result from AboutYouActivity continues to HomeActivity and closes this
        // screen; any other result leaves it open.
        if (requestCode == ABOUT_YOU_REQUEST && resultCode == RESULT_OK) {
            startActivity(new Intent(OnboardingActivity.this, HomeActivity.class));
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
