/*
 * Shows the installed version name and the algorithm version, and lets the user reload data from
 * the server. A tap on the refresh button shows the progress view and loads the user profile. Only
 * after that load succeeds does it ask cycleController for all cycle data, and the progress view
 * is hidden when that second load finishes. A failure at either step goes to handleFailedCall,
 * which hides the progress view and shows a fixed server error toast; the error message passed in
 * is never displayed.
 */
package org.dordevan.femm.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.dordevan.femm.R;
import org.dordevan.femm.service.CallbackHandler;

public class AboutAppActivity extends BaseActivity {

    private TextView versionlabel;
    private TextView algorithmLabel;
    private Button refreshDataButton;
    private View progressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        progressView = findViewById(R.id.progress);

        versionlabel = findViewById(R.id.app_version_value);
        algorithmLabel = findViewById(R.id.algorithm_version);
        // getPackageInfo throws NameNotFoundException when the package is not found; the stack
        // trace is printed and the version label keeps the text from its layout.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionlabel.setText(versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        // The algorithm version is read once, when the screen is created, and a refresh does not
        // update this label.
        algorithmLabel.setText(userController.getAlgorithmVersion());

        refreshDataButton = findViewById(R.id.refresh_data);
        refreshDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshData() {
        progressView.setVisibility(View.VISIBLE);
        userController.loadUserProfile(new CallbackHandler() {
            @Override
            public void dataLoaded() {
                cycleController.getAllCycleData(new CallbackHandler() {
                    @Override
                    public void dataLoaded() {
                        releaseBusy();
                    }

                    @Override
                    public void dataDidNotLoad(String errorMessage) {
                        handleFailedCall(errorMessage);
                    }
                }, false);
            }

            @Override
            public void dataDidNotLoad(String errorMessage) {
                handleFailedCall(errorMessage);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the space the progress view takes in the layout.
     */
    private void releaseBusy() {
        progressView.setVisibility(View.INVISIBLE);
    }

    private void handleFailedCall(String errorMessage) {
        releaseBusy();
        Toast.makeText(this, R.string.server_error_message, Toast.LENGTH_LONG).show();
    }

}
