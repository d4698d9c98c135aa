/*
 * Opens help, info and customize links from Home and checks either the address a WebView screen
 * loaded or the intent Home started. Each loaded address is BASE plus the page name. When the
 * default locale is es or fr, its language code is added as a directory; under the starting locale
 * there is none. Tests change the JVM default with Locale.setDefault, so the field captured at
 * construction and the After method put it back. Mail links are parsed with MailTo; browser, store
 * and share links are read from the next intent the Home shadow recorded.
 */
package org.dordevan.femm.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.webkit.WebView;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.utils.DeviceUtil;
import org.dordevan.femm.view.HelpTopicActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.WebViewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Locale;

/**
 * Help topics and info pages open in WebViewActivity under the locale's base address (the
 * loaded address is checked; nothing is fetched), and the other help and customize links start
 * the mail, browser, share and store intents.
 */
@RunWith(FemmTestRunner.class)
public class HelpLinksTest {

    private static final String BASE = "https://static-content.example/";

    /**
     * Captured once per test instance, before the test changes it, since JUnit 4 builds a new
     * instance for each test method.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault changes the default for the whole JVM, so without this, later tests
        // would run under es, fr or pt.
        Locale.setDefault(locale);
    }

    @Test
    public void topicsClinicsAndInfoPagesLoadTheLocalePage() throws Exception {
        HomeActivity home = Customizing.home();
        home.showHelp();
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.help_topics_title) != null);
        Activity topics = tap(home, R.id.help_topics_title);
        assertEquals(HelpTopicActivity.class, topics.getClass());
        // Under the starting locale the page name has no language directory.
        assertEquals(BASE + "femm-index.html", loadedUrl(topics));

        Locale.setDefault(new Locale("es"));
        // With Spanish as the default, the language code becomes a directory before the page name.
        assertEquals(BASE + "es/clinic-locations.html", loadedUrl(tap(home, R.id.help_locate_title)));

        Locale.setDefault(new Locale("fr"));
        home.showDataEntry("");
        // Data entry must be showing and its page at index 4 built, since tap(home, 0) reaches the
        // info icon through that page.
        FemmTestSupport.waitFor(() -> Customizing.dataEntryPage(home, 4) != null);
        Activity info = tap(home, 0);
        assertEquals(WebViewActivity.class, info.getClass());
        assertEquals(BASE + "fr/observation-bbt.html", loadedUrl(info));
    }

    @Test
    public void supportMailBrowserShareAndRateLinks() throws Exception {
        HomeActivity home = Customizing.home();
        home.showHelp();
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.help_email_title) != null);
        home.findViewById(R.id.help_email_title).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click below is read
        // on its own.
        MailTo mail = mailTo(shadowOf(home).getNextStartedActivity());
        assertEquals("support@helpdesk.example", mail.getTo());
        assertTrue(mail.getBody(), mail.getBody().endsWith(DeviceUtil.getDeviceNameAndOS()));

        Locale.setDefault(new Locale("pt"));
        home.findViewById(R.id.help_email_title).performClick();
        mail = mailTo(shadowOf(home).getNextStartedActivity());
        // With Portuguese as the default, the mail goes to a separate address, with the general
        // support address in cc.
        assertEquals("support_pt@helpdesk.example", mail.getTo());
        assertEquals("support@helpdesk.example", mail.getCc());
        Locale.setDefault(locale);

        assertView(home, R.id.help_class_title, "https://healthorg.example/education/upcoming-courses/");
        assertView(home, R.id.helpcontact_blog_title, "https://healthorg.example/blog/");

        home.showCustomize();
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.customize_features) != null);
        assertView(home, R.id.customize_features, "http://app.example/app-features/");
        assertView(home, R.id.customize_rate, "market://details?id=org.dordevan.femm");
        home.findViewById(R.id.customize_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_content)));
    }

    /** Taps the view (or, for 0, the info icon of the temperature page) and opens what it starts. */
    private static Activity tap(HomeActivity home, int id) {
        if (id == 0) {
            // requireView throws if the page has no view yet, which is why the caller waits for
            // page 4 first.
            Customizing.dataEntryPage(home, 4).requireView().findViewById(R.id.categoryInfo1).performClick();
        } else {
            home.findViewById(id).performClick();
        }
        return FemmTestSupport.nextStarted();
    }

    private static String loadedUrl(Activity activity) {
        // Both WebView screens use the terms_web_view id; the shadow reports the last address
        // given to it.
        return shadowOf((WebView) activity.findViewById(R.id.terms_web_view)).getLastLoadedUrl();
    }

    private static MailTo mailTo(Intent intent) {
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The intent data is a mailto URI, which MailTo.parse splits into to, cc and body.
        return MailTo.parse(intent.getData().toString());
    }

    private static void assertView(HomeActivity home, int id, String url) {
        home.findViewById(id).performClick();
        // Each call consumes one started intent, so calls must follow each click in order.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getData().toString());
    }
}
