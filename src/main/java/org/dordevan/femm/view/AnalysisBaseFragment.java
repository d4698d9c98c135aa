/*
 * Subclasses supply todayClicked and helpIconClicked. This base inflates the analysis menu, routes
 * menu taps to those methods or to shareClicked, and offers openHelpDialog for the help content.
 * Today and share taps do nothing until walkthroughController reports the walkthrough as
 * completed, while help works at any time.
 */
package org.dordevan.femm.view;

import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import org.dordevan.femm.R;
import org.dordevan.femm.view.fragments.BaseFragment;

public abstract class AnalysisBaseFragment extends BaseFragment {

    /*
        Common logic of the analysis fragments: the help dialog, the options menu
        (today, share, help) and the sharing action.
    */

    // Analysis display types
    protected static final int ANALYSIS_SUMMARY = 0;
    protected static final int ANALYSIS_CHART = 1;
    protected static final int ANALYSIS_GRAPH = 2;

    protected abstract void todayClicked();

    protected abstract void helpIconClicked();

    /**
     * Shows a cancelable dialog whose title is wrapped in a font color tag and whose body is the
     * given layout; the positive button only logs.
     */
    protected void openHelpDialog(String title, int contentId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // The Html.fromHtml form that takes a mode flag exists from API 24 (N), so older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alertDialogBuilder.setTitle(Html.fromHtml("<font color='#5E4E87'>" + title + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            alertDialogBuilder.setTitle(Html.fromHtml("<font color='#5E4E87'>" + title + "</font>"));
        }
        alertDialogBuilder.setCancelable(true);
        // The layout is inflated with a null parent because the dialog supplies its own container.
        alertDialogBuilder.setView(getActivity().getLayoutInflater().inflate(contentId, null));
        alertDialogBuilder.setPositiveButton(R.string.walkthrough_got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // We don't do anything, but the dialog button was clicked
                Log.d(getClass().getSimpleName(), "We don't do anything, but the dialog button was clicked");
            }
        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


    /**
     * Override of standard action bar
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_analysis, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_today) {
            if (walkthroughController.isWalkthroughCompleted()) {
                todayClicked();
            }
        } else if (id == R.id.action_share) {
            if (walkthroughController.isWalkthroughCompleted()) {
                shareClicked();
            }
        } else if (id == R.id.action_help) {
            helpIconClicked();
        }
        // The superclass result is returned for every item, whether it was handled above or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens HelpShareActivity on its chart view; subclasses can override this method to change
     * what is shared.
     */
    protected void shareClicked() {
        startActivity(HelpShareActivity.buildIntent(getContext(), HelpShareActivity.DefaultView.CHART));
    }
}
