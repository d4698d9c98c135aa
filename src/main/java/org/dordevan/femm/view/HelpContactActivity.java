/*
 * Help and contact screen in which six entries are each a text label plus a toggle-button icon,
 * with both wired to the same action. The actions open the share screen, compose a support email,
 * open in-app web pages for clinic locations or help topics, or open external pages for classes
 * and the blog. Icon handlers also reset their toggle to unchecked, so a tap does not leave the
 * icon in its checked state. Most actions come from BaseActivity, while launchHelpTopicsActivity
 * is overridden here.
 */
package org.dordevan.femm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.dordevan.femm.R;
import org.dordevan.femm.utils.Constants;

public class HelpContactActivity extends BaseActivity {

    private TextView share;
    private ToggleButton shareIcon;
    private TextView topics;
    private ToggleButton topicsIcon;
    private TextView locate;
    private ToggleButton locateIcon;
    private TextView blog;
    private ToggleButton blogIcon;
    private TextView findClass;
    private ToggleButton findClassIcon;
    private TextView email;
    private ToggleButton emailIcon;

    private ConstraintLayout mainLayout;

    /**
     * Holds the activity so the anonymous click listeners can build intents and start activities,
     * since this inside them refers to the listener.
     */
    private Context cxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_contact);

        // Assigned before setupViews wires any listener that reads it at click time.
        cxt = this;

        setActionBarTitle(getString(R.string.help_view_title));
        setupViews();
    }

    /**
     * Views are looked up from the layout set in onCreate, so this must run after setContentView
     * or the lookups return null.
     */
    private void setupViews() {

        share = findViewById(R.id.help_share_title);
        shareIcon = findViewById(R.id.help_share_icon);
        mainLayout = findViewById(R.id.help_contact_mainlayout);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(cxt,HelpShareActivity.class);
                cxt.startActivity(intent);
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(cxt,HelpShareActivity.class);
                // Tapping a ToggleButton flips its checked state before onClick runs; clearing it
                // here puts the icon back in its unchecked look.
                shareIcon.setChecked(false);
                cxt.startActivity(intent);
            }
        });


        email = findViewById(R.id.help_email_title);
        emailIcon = findViewById(R.id.help_email_icon );


        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSupportEmail();
            }
        });

        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSupportEmail();
                emailIcon.setChecked(false);
            }
        });


        locate = findViewById(R.id.help_locate_title);
        locateIcon = findViewById(R.id.help_locate);

        locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page name is appended to the base address from Constants and opened in-app.
                // The find-class and blog entries instead go to an external browser with full
                // addresses.
                launchWebActivity(Constants.getBaseUrl() + "clinic-locations.html");
            }
        });

        locateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchWebActivity(Constants.getBaseUrl() + "clinic-locations.html");
                locateIcon.setChecked(false);
            }
        });

        findClass = findViewById(R.id.help_class_title);
        findClassIcon = findViewById(R.id.help_class_icon);

        findClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchExternalWebIntent("https://healthorg.example/education/upcoming-courses/");
            }
        });

        findClassIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchExternalWebIntent("https://healthorg.example/education/upcoming-courses/");
                findClassIcon.setChecked(false);
            }
        });

        topics = findViewById(R.id.help_topics_title);
        topicsIcon = findViewById(R.id.help_topics_icon);

        topics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses this class's override below, so the index page opens in HelpTopicActivity
                // rather than a plain web screen.
                launchHelpTopicsActivity(Constants.getBaseUrl() + "femm-index.html");
            }
        });

        topicsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHelpTopicsActivity(Constants.getBaseUrl() + "femm-index.html");
                topicsIcon.setChecked(false);
            }
        });


        blog = findViewById(R.id.helpcontact_blog_title);
        blogIcon = findViewById(R.id.helpcontact_blog);

        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchExternalWebIntent("https://healthorg.example/blog/");
            }
        });

        blogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchExternalWebIntent("https://healthorg.example/blog/");
                blogIcon.setChecked(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts HelpTopicActivity and passes the page address under the extra key defined by
     * WebViewActivity.
     */
    @Override
    public void launchHelpTopicsActivity(String url)
    {
        Intent intent = new Intent(this, HelpTopicActivity.class);
        intent.putExtra(WebViewActivity.WEBVIEW_ACTIVITY_URL, url);
        startActivity(intent);
    }

}
