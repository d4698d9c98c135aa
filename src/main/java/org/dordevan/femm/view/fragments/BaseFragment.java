package org.dordevan.femm.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.control.ConnectionController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;
import org.dordevan.femm.model.vo.User;

/**
 * This class provides basic actions for all the fragments in the application, the fragment twin
 * of BaseActivity.
 */
public class BaseFragment extends Fragment {

    @Inject
    protected CycleController cycleController;

    @Inject
    protected UserController userController;

    @Inject
    protected ConnectionController connectionController;

    @Inject
    protected WalkthroughController walkthroughController;

    @Inject
    protected User user;

    @Inject
    protected AnalyticsTracker tracker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injected here so the fields are set before any subclass onCreate uses them.
        ((FemmApp) requireActivity().getApplication()).getFemmComponent().inject(this);
    }

    /**
     * Passes this fragment's context; only valid once attached.
     */
    protected void track(AnalyticsEvent analyticsEvent, Bundle params) {
        tracker.track(getContext(), analyticsEvent, params);
    }

    /**
     * Closes the software keyboard opened for this fragment's views, if any.
     */
    protected void hideSoftKeyboard() {
        View focus = getActivity() != null ? getActivity().getCurrentFocus() : null;
        View target = focus != null ? focus : getView();
        // With no view there is no window token to hide the keyboard from.
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
