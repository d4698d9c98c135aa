package org.dordevan.femm.view.fragments;

import android.app.Activity;
import android.content.Context;

/**
 * BaseFrament base class for Fragments that handle top-level UI responsibilities (like setting the
 * ActionBar title). This requires some casting to HomeFragmentCallback, which is not required
 * for the subclass (note that many other classes subclass BaseFragment directly).
 */
public class BaseTopFragment extends BaseFragment
{

    protected HomeFragmentCallback callback;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The host must implement HomeFragmentCallback. The exception is rethrown with a
            // message naming that requirement.
            callback = (HomeFragmentCallback)context;
        } catch (ClassCastException e)
        {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // This older overload may run as well as onAttach(Context). Both then assign the same
            // host.
            callback = (HomeFragmentCallback)activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // The host reference is cleared, so callback is null after detach and callers must allow
        // for that.
        callback = null;
    }

}
