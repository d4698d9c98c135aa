package org.dordevan.femm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.view.fragments.BaseFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: accounts on the back-end stand-in that FemmTestRunner starts, waiting for its
 * answers, following started activities, and reading or drawing what a screen shows.
 */
public final class FemmTestSupport {

    private FemmTestSupport() {
    }

    /** The app's own CycleController, as its fragments get it injected. */
    public static CycleController cycleController() {
        return new Injected().cycles();
    }

    /** The app's own UserController, as its fragments get it injected. */
    public static UserController userController() {
        return new Injected().users();
    }

    /** Injected as the app's fragments are, to reach the app's controllers. */
    public static class Injected extends BaseFragment {
        public Injected() {
            FemmApp.getApp().getFemmComponent().inject(this);
        }

        CycleController cycles() {
            return cycleController;
        }

        UserController users() {
            return userController;
        }
    }

    /**
     * Creates an account on the stand-in server (with the goal in its profile unless null) and
     * stores its access token in the app, as a login would; returns the e-mail. Start the app
     * (SplashActivity) afterwards to load the profile and the cycles.
     */
    public static String loggedInUser(String goal) throws IOException {
        String email = "user" + System.nanoTime() + "@example.com";
        JsonObject tokens = JsonParser.parseString(
                call("POST", "register", null, "{\"email\":\"" + email + "\",\"password\":\"secret12\"}"))
                .getAsJsonObject();
        String token = tokens.get("access_token").getAsString();
        if (goal != null) {
            call("PUT", "user", token, "{\"username\":\"Ann\",\"about\":{\"goal\":\"" + goal + "\"}}");
        }
        new LocalStorage(RuntimeEnvironment.getApplication()).setAccessToken(token);
        return email;
    }

    /** One HTTP call to the stand-in server; returns the body, or throws on a non-2xx status. */
    public static String call(String method, String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("femm.api.url") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the main looper until the condition holds, for about 10 s of real time at most: the
     * server answers on OkHttp's threads. (Robolectric's clocks and SystemClock.sleep are its own.)
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int step = 0; step < 500; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        throw new AssertionError("timed out waiting");
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the app last started, as Android would, or returns null. */
    public static Activity nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From a started activity, follows each activity the app starts until one starts no other. */
    public static Activity follow(Activity activity) {
        for (int hop = 0; hop < 10; hop++) {
            for (int step = 0; step < 60 && !hasNextStarted(); step++) {
                waitFor(() -> true);
                pause();
            }
            Activity next = nextStarted();
            if (next == null) {
                return activity;
            }
            activity = next;
        }
        return activity;
    }

    private static boolean hasNextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The texts of the shown TextViews (buttons included) under the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the activity's window into target/NAME.png (needs GraphicsMode NATIVE). Each draw sets
     * the window's drawing time, as a device frame does; the first starts the window's animations,
     * and the second draws them 2 s on.
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        drawFrame(root, bitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bitmap.eraseColor(0);
        drawFrame(root, bitmap);
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void drawFrame(View root, Bitmap bitmap) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
    }
}
