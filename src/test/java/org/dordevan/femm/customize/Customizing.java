package org.dordevan.femm.customize;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

/** Helpers of the customize tests: a walked-through user at Home, and what a screen part shows. */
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

    /** The texts of the shown TextViews under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
