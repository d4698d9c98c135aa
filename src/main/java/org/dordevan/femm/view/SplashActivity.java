/*
 * Routes the user at launch. A logged-out user goes straight to MainActivity. A logged-in user has
 * their data initialised and then their profile loaded. After that they go to HomeActivity when a
 * goal is set, or to OnboardingActivity otherwise. Each load step moves on whether it succeeded or
 * failed, so a network error never strands the user on this screen.
 */
package org.dordevan.femm.view;

import android.os.Bundle;
import android.widget.Toast;

import org.dordevan.femm.service.CallbackHandler;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        userController.updateVersion(null);


        if( userController.isUserLoggedIn()) {
            // Both callbacks continue to loadProfile, so a failed init does not stop the launch.
            userController.init(new CallbackHandler() {
                @Override
                public void dataLoaded() {
                    loadProfile();
                }

                @Override
                public void dataDidNotLoad(String error) {
                    loadProfile();
                }
            });
        }
        else {
            gotoActivity(MainActivity.class, true);
        }


    }

    private void loadProfile(){
        userController.loadUserProfile(new CallbackHandler() {
            @Override
            public void dataLoaded() {
                profileUpdated();
            }

            @Override
            public void dataDidNotLoad(String error) {
                // Navigation starts first and the error toast is shown after it, with this
                // activity as its context.
                profileUpdated();

                handleDataFailure(error);
            }
        });
    }

    private void profileUpdated(){

        // A null or empty goal counts as unset. For example, a goal of "" sends the user to
        // onboarding.
        if(user.about.goal != null && !"".equals(user.about.goal)) {

            userController.updateVersion(null);

            gotoActivity(HomeActivity.class, true);
        }
        else {
            gotoActivity(OnboardingActivity.class, true);
        }

    }

    private void handleDataFailure(String errorMsg){

        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();

    }

}
