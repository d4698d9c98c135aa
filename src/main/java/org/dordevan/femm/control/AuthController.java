package org.dordevan.femm.control;

import android.app.Application;
import android.content.Intent;

import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.service.APIService;
import org.dordevan.femm.view.MainActivity;

import retrofit2.Response;

/**
 * Ends the session: when the server no longer accepts the access token, and when the user logs
 * out. The controllers holding session data register themselves here after they are built.
 */
public class AuthController {
    private static final int HTTP_UNAUTHORIZED = 401;

    private final Application app;

    private UserController userController;
    private CycleController cycleController;
    private WalkthroughController walkthroughController;

    public AuthController(Application app, APIService apiService, LocalStorage localStorage) {
        this.app = app;
    }

    public void registerUserController(UserController userController) {
        this.userController = userController;
    }

    public void registerCycleController(CycleController cycleController) {
        this.cycleController = cycleController;
    }

    public void registerWalkthroughController(WalkthroughController walkthroughController) {
        this.walkthroughController = walkthroughController;
    }

    /**
     * False when the server refused the access token; the user is then logged out, and the caller
     * drops the response.
     */
    public boolean ensureResponseAuthorized(Response<?> response) {
        if (response.code() == HTTP_UNAUTHORIZED) {
            logOut();
            return false;
        }
        return true;
    }

    /**
     * Clears the user, the stored cycles and the walkthrough steps, then opens the welcome screen
     * as the only screen of a new task.
     */
    public void logOut() {
        userController.clearUserData();
        cycleController.clearCycleData();
        // The walkthrough controller is only built once a screen asks for it.
        if (walkthroughController != null) {
            walkthroughController.reset();
        }

        Intent intent = new Intent(app, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
