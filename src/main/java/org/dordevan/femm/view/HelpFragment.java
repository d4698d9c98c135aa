/*
 * Fragment form of the help and contact screen: it inflates its own layout and wires the same six
 * label-and-icon pairs. Rather than starting activities itself, it hands every action to the
 * callback inherited from BaseTopFragment. The locate and find-class labels also record an
 * analytics event through track before delegating, but the matching icons do not. Icon handlers
 * reset their toggle to unchecked after a tap.
 */
package org.dordevan.femm.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.utils.Constants;
import org.dordevan.femm.view.fragments.BaseTopFragment;

public class HelpFragment extends BaseTopFragment {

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

    private Context cxt;

    /**
     * Takes no arguments because the fragment keeps no per-instance state.
     */
    public static HelpFragment newInstance() {
        return new HelpFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework; passing true would
        // make inflate return the container instead of the inflated view.
        return inflater.inflate(R.layout.content_help_contact, container, false);
    }

    /**
     * Views are found in the inflated view passed in, not the activity. callback must be non-null
     * by the time any tap arrives, because every handler dereferences it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        share = view.findViewById(R.id.help_share_title);
        shareIcon = view.findViewById(R.id.help_share_icon);
        mainLayout = view.findViewById(R.id.help_contact_mainlayout);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFragment.this.callback.launchShareActivity();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the toggle flips it to checked, and this resets it before the share
                // screen opens.
                shareIcon.setChecked(false);
                HelpFragment.this.callback.launchShareActivity();
            }
        });


        email = view.findViewById(R.id.help_email_title);
        emailIcon = view.findViewById(R.id.help_email_icon );


        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFragment.this.callback.sendSupportEmail();
            }
        });

        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFragment.this.callback.sendSupportEmail();
                emailIcon.setChecked(false);
            }
        });


        locate = view.findViewById(R.id.help_locate_title);
        locateIcon = view.findViewById(R.id.help_locate);

        locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Bundle means the event carries no parameters. Only the label tap is
                // tracked, so icon taps do not count toward this event.
                track(AnalyticsEvent.HELP_MAIN_LOCATE_CLINIC, new Bundle());
                HelpFragment.this.callback.launchWebActivity(Constants.getBaseUrl() + "clinic-locations.html");
            }
        });

        locateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the label, but without the tracking call.
                HelpFragment.this.callback.launchWebActivity(Constants.getBaseUrl() + "clinic-locations.html");
                locateIcon.setChecked(false);
            }
        });

        findClass = view.findViewById(R.id.help_class_title);
        findClassIcon = view.findViewById(R.id.help_class_icon);

        findClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked on the label only, like the locate entry above.
                track(AnalyticsEvent.HELP_MAIN_TAKE_A_CLASS, new Bundle());
                HelpFragment.this.callback.launchExternalWebIntent("https://healthorg.example/education/upcoming-courses/");
            }
        });

        findClassIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFragment.this.callback.launchExternalWebIntent("https://healthorg.example/education/upcoming-courses/");
                findClassIcon.setChecked(false);
            }
        });

        topics = view.findViewById(R.id.help_topics_title);
        topicsIcon = view.findViewById(R.id.help_topics_icon);

        topics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host's launchHelpTopicsActivity with the index page on the base
                // address from Constants.
                HelpFragment.this.callback.launchHelpTopicsActivity(Constants.getBaseUrl() + "femm-index.html");
            }
        });

        topicsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFragment.this.callback.launchHelpTopicsActivity(Constants.getBaseUrl() + "femm-index.html");
                topicsIcon.setChecked(false);
            }
        });


        blog = view.findViewById(R.id.helpcontact_blog_title);
        blogIcon = view.findViewById(R.id.helpcontact_blog);

        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full external address handed to the callback for an outside browser, unlike the
                // base-relative pages above.
                HelpFragment.this.callback.launchExternalWebIntent("https://healthorg.example/blog/");
            }
        });

        blogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler launches first and then clears the toggle's checked state, the same
                // order as the email and topics icons.
                HelpFragment.this.callback.launchExternalWebIntent("https://healthorg.example/blog/");
                blogIcon.setChecked(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
