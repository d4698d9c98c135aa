package org.dordevan.femm.customize;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.SplashActivity;
import org.dordevan.femm.view.dataentry.DataEntryFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the customize tests: a walked-through user at Home and the parts of Home they open. */
final class Customizing {

    private Customizing() {
    }

    /** A new account past the walkthrough, the rate prompt and the reminder opt-in, started to Home. */
    static HomeActivity home() throws Exception {
        FemmTestSupport.loggedInUser("avoid_pregnancy");
        FemmTestSupport.call("PUT", "user", token(), "{\"settings\":{\"android_settings\":{\"walkthrough_presented\":true,"
                + "\"reminder_presented\":true,\"rate_app_presented\":true}}}");
        return (HomeActivity) FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    static String token() {
        return new LocalStorage(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    /** Taps a button of the Customize screen and returns the activity it starts. */
    static Activity fromCustomize(HomeActivity home, int buttonId) {
        home.showCustomize();
        FemmTestSupport.waitFor(() -> home.findViewById(buttonId) != null);
        home.findViewById(buttonId).performClick();
        return FemmTestSupport.nextStarted();
    }

    /** The page of Home's data-entry pager at the index (FragmentPagerAdapter's tag). */
    static Fragment dataEntryPage(HomeActivity home, int index) {
        DataEntryFragment entry = (DataEntryFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
        return entry.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.date_entry_pager + ":" + index);
    }

    static ViewPager dataEntryPager(HomeActivity home) {
        return home.findViewById(R.id.date_entry_pager);
    }
}
