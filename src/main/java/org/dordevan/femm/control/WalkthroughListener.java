/*
 * Gives an empty default for each callback WalkthroughController fires, so a subclass overrides
 * only the events it needs. Because it is a class rather than an interface, a listener must extend
 * it.
 */
package org.dordevan.femm.control;

public class WalkthroughListener {

    public void onHomeScreenCompleted() {}

    public void onDataEntryFluidCompleted() {}

    public void onDataEntryOptionalObservationsCompleted() {}

    public void onDataEntryCompleted() {}

    public void onInsightsBegin() {}

    public void onInsightsSwiped() {}

    public void onAnalysisBegin() {}

    public void onAnalysisSecondStepBegin() {}

    public void onAnalysisHelpClicked(){}

    public void onAnalysisCompleted() {}

    public void onExit() {}
}
