/*
 * Welcome screen offering account creation and login. Both buttons fade in on creation, and each
 * click records an analytics event and starts the matching screen for a result. onActivityResult
 * then routes to the home or onboarding screen depending on the result code. onResume stretches
 * the animation view to the display width each time the screen comes back.
 */
package org.dordevan.femm.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;

public class MainActivity extends BaseActivity {

    private ImageView animationImageView;
    private View animationView;

    private Button registerButton;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.registerButton = findViewById(R.id.main_create_account_button);
        this.loginButton = findViewById(R.id.main_log_in_button);
        this.animationView = findViewById(R.id.animationView);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerButtonClick();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButtonClick();
            }
        });

        // One Animation instance drives both buttons, so they fade in together.
        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.animation_fade_in);
        registerButton.startAnimation(fadeIn);
        loginButton.startAnimation(fadeIn);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        // Takes the default display's width in pixels, so a 1080-pixel-wide screen sets the
        // animation view to 1080; the cast below needs the view's parent to be a RelativeLayout.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams)animationView.getLayoutParams();

        layoutParams.width = displayMetrics.widthPixels;
        animationView.setLayoutParams(layoutParams);
    }

    private void loginButtonClick() {
        track(AnalyticsEvent.WELCOME_LOGIN, null);
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 1 is shared with registration; onActivityResult ignores it and routes only
        // on the result code.
        startActivityForResult(intent, 1);
    }

    private void registerButtonClick() {
        track(AnalyticsEvent.WELCOME_CREATE_ACCOUNT, null);
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.v(this.getClass().getSimpleName(), "MainActivity onActivityResult: " + resultCode);

        // finish() removes this screen, so pressing back from home or onboarding does not return
        // here. Any other result code, such as a cancel, leaves the welcome screen showing.
        if (resultCode == RESULT_CODE_AUTHENTICATION_SUCCESS) {
            startActivity(new Intent(MainActivity.this, HomeActivity.class));
            finish();
        } else if (resultCode == RESULT_CODE_AUTHENTICATION_SUCCESS_REQUIRES_ONBOARDING) {
            startActivity(new Intent(MainActivity.this, OnboardingActivity.class));
            finish();
        }
    }



}
