/*
 * Tracks a user's progress through a guided walkthrough of the home screen, data entry, insights
 * and analysis, and tells listeners as each step is reached. Some progress is persisted through
 * UserController: the start screen, the data-entry save, the insights step and the
 * walkthrough-presented flag. The other steps are in-memory flags, lost with the instance or
 * cleared by reset and restartDataEntry. Every query except isHomeScreenCompleted returns true
 * once the walkthrough is marked presented. Each on-event method records its step first and then
 * calls the matching listener method on every non-null listener. onAnalysisHelpCompleted finishes
 * by calling onExit, which marks the walkthrough presented.
 */
package org.dordevan.femm.control;

import java.util.ArrayList;
import java.util.List;

public class WalkthroughController {
    /**
     * Listeners are notified in the order they were added. Duplicates are allowed, and each copy
     * is called.
     */
    private List<WalkthroughListener> listeners;

    private UserController userController;

    /**
     * These in-memory flags start false and are not persisted. The matching queries read them only
     * while the walkthrough is not yet marked presented.
     */
    private boolean dataEntryFluidsCompleted;
    private boolean dataEntrySwipeCompleted;
    private boolean analysisNextCompleted;
    private boolean analysisHelpCompleted;
    private boolean analysisHelpClicked;

    public WalkthroughController(UserController userController, AuthController authController) {
        listeners = new ArrayList<>();
        dataEntryFluidsCompleted = false;
        dataEntrySwipeCompleted = false;
        analysisNextCompleted = false;
        analysisHelpCompleted = false;
        analysisHelpClicked = false;

        this.userController = userController;
        // The controller hands itself to the AuthController during construction, so it is already
        // registered there before any caller uses it.
        authController.registerWalkthroughController(this);
    }

    /**
     * reset clears only the in-memory flags. Values kept in UserController, including walkthrough
     * presented, are untouched, so the queries that read them keep their answers.
     */
    public void reset() {
        dataEntryFluidsCompleted = false;
        dataEntrySwipeCompleted = false;
        analysisNextCompleted = false;
        analysisHelpClicked = false;
        analysisHelpCompleted = false;
    }

    /**
     * Forces the walkthrough to feel as if the data entry step is not completed.
     */
    public void restartDataEntry() {
        // The persisted data-entry save flag stays set, so isDataEntryCompleted becomes true again
        // as soon as the fluid and swipe events fire.
        dataEntryFluidsCompleted = false;
        dataEntrySwipeCompleted = false;
    }

    public boolean isWalkthroughCompleted() {
        return userController.getWalkthroughPresented();
    }

    public boolean isHomeScreenCompleted() {
        return userController.getWalkthroughStartScreenPresented();
    }

    public boolean isDataEntryFluidsCompleted() {
        return userController.getWalkthroughPresented() || dataEntryFluidsCompleted;
    }

    public boolean isDataEntrySwipeCompleted() {
        return userController.getWalkthroughPresented() || dataEntrySwipeCompleted;
    }

    public boolean isDataEntrySaveCompleted() {
        return userController.getWalkthroughPresented() ||
               userController.getDataEntrySaveCompleted();
    }

    public boolean isDataEntryCompleted() {
        // All three sub-steps are needed. For example, fluids true, swipe false and save true
        // gives false unless the walkthrough is already presented.
        return userController.getWalkthroughPresented() ||
               (dataEntryFluidsCompleted && dataEntrySwipeCompleted &&
                        userController.getDataEntrySaveCompleted());
    }

    public boolean isInsightsCompleted() {
        return userController.getWalkthroughPresented() || userController.getInsightsCompleted();
    }

    public boolean isAnalysisNextCompleted() {
        return userController.getWalkthroughPresented() || analysisNextCompleted;
    }

    public boolean isAnalysisHelpClicked() {
        return userController.getWalkthroughPresented() || analysisHelpClicked;
    }

    public boolean isAnalysisHelpCompleted() {
        return userController.getWalkthroughPresented() || analysisHelpCompleted;
    }

    public void addListener(WalkthroughListener listener) {
        // There is no duplicate check, so adding the same listener twice makes it receive each
        // event twice.
        listeners.add(listener);
    }

    public void removeListener(WalkthroughListener listener) {
        listeners.remove(listener);
    }

    public void onHomeScreenCompleted() {
        userController.setWalkthroughStartScreenPresented(true);

        // The loop iterates by index over the live list, so a listener added during a callback is
        // also notified in the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onHomeScreenCompleted();
        }
    }

    public void onDataEntryFluidCompleted() {
        dataEntryFluidsCompleted = true;

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onDataEntryFluidCompleted();
        }
    }

    public void onDataEntryOptionalObservationsCompleted() {
        dataEntrySwipeCompleted = true;

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onDataEntryOptionalObservationsCompleted();
        }
    }

    public void onDataEntryCompleted() {
        userController.setDataEntrySaveCompleted(true);

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if (listener != null)
                listener.onDataEntryCompleted();
        }
    }

    /**
     * onInsightsBegin only notifies listeners and records no progress.
     */
    public void onInsightsBegin() {
        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onInsightsBegin();
        }
    }

    public void onInsightsSwiped() {
        userController.setInsightsCompleted(true);

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onInsightsSwiped();
        }
    }

    public void onAnalysisBegin() {

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onAnalysisBegin();
        }
    }

    public void onAnalysisNextCompleted() {
        analysisNextCompleted = true;

        // The step is recorded as analysisNextCompleted, but listeners receive
        // onAnalysisSecondStepBegin.
        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onAnalysisSecondStepBegin();
        }
    }

    public void onAnalysisHelpClicked() {
        analysisHelpClicked = true;

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onAnalysisHelpClicked();
        }
    }

    public void onAnalysisHelpCompleted() {
        analysisHelpCompleted = true;

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            // Listeners get onAnalysisCompleted here and then onExit from the call below, so each
            // listener receives two callbacks.
            if(listener != null)
                listener.onAnalysisCompleted();
        }

        onExit();
    }

    public void onExit() {
        // Once this is persisted, every query except isHomeScreenCompleted returns true regardless
        // of the in-memory flags.
        userController.setWalkthroughPresented(true);

        for(int i = 0; i < listeners.size(); i++) {
            WalkthroughListener listener = listeners.get(i);

            if(listener != null)
                listener.onExit();
        }
    }
}
