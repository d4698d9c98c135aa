/*
 * Checks where the app's start leads. Each test builds SplashActivity, follows the activities it
 * starts, and asserts which screen is reached. The fresh-install test also prints that screen's
 * texts and draws it. The other test first stores an account with and then without a goal.
 */
package org.dordevan.femm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.MainActivity;
import org.dordevan.femm.view.OnboardingActivity;
import org.dordevan.femm.view.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The start: launches the LAUNCHER activity, follows the activities the app starts, prints the
 * screen it reaches with its visible texts, and draws it to target/start.png. The README's start
 * command runs this test alone.
 */
@RunWith(FemmTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshInstallReachesTheWelcomeScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // follow waits for each activity the app starts and builds it, stopping at the first one
        // that starts no other.
        Activity shown = FemmTestSupport.follow(splash);

        List<String> texts = FemmTestSupport.visibleTexts(shown);
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        System.out.println("Texts: " + texts);
        System.out.println("Picture: " + FemmTestSupport.screenshot(shown, "start").getAbsolutePath());

        assertEquals(MainActivity.class, shown.getClass());
        // Both account buttons must be visible, not just present in the layout.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.main_create_account_button).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.main_log_in_button).getVisibility());
        // Passing the list as the message shows the texts found when the check fails.
        assertTrue(texts.toString(), texts.size() >= 2);
    }

    @Test
    public void loggedInUserGoesHomeWithAGoalAndToOnboardingWithout() throws Exception {
        // The goal goes into the server profile, which the splash loads once it finds the stored
        // token.
        FemmTestSupport.loggedInUser("avoid_pregnancy");
        Activity shown = FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(HomeActivity.class, shown.getClass());

        // The new account's token is stored in turn, so this start comes from a user whose profile
        // has no goal.
        FemmTestSupport.loggedInUser(null);
        shown = FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(OnboardingActivity.class, shown.getClass());
    }
}
