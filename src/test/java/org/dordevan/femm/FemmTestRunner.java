package org.dordevan.femm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import org.dordevan.femm.server.StandInServer;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Robolectric's runner, with the back-end stand-in started once before any app is created and
 * named by the femm.api.url setting that APIService reads. Frames run only as a test advances the
 * clock (FemmTestSupport.waitFor), so the app's endless pulse animations cannot keep Robolectric's
 * idle() from returning; each test starts with FileProvider's roots forgotten and ends once its
 * app's calls to the server have been answered.
 */
public class FemmTestRunner extends RobolectricTestRunner {

    private static StandInServer server;

    public FemmTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (FemmTestRunner.class) {
            if (server == null) {
                server = StandInServer.start();
                System.setProperty("femm.api.url", server.baseUrl());
            }
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return PausedFrames.class;
    }

    public static class PausedFrames extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            ShadowChoreographer.setPaused(true);
            // FileProvider caches each authority's roots statically, which would keep an earlier
            // test's files dir.
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        }

        /**
         * Lets the calls still under way reach this test's app: their answers are posted to the
         * main looper, and one landing in the next test would write into that test's Realm.
         * OkHttp names a thread after the URL it is calling while a call runs.
         */
        @Override
        public void afterTest(Method method) {
            int quiet = 0;
            for (int step = 0; step < 250 && quiet < 2; step++) {
                shadowOf(Looper.getMainLooper()).idle();
                boolean calling = Thread.getAllStackTraces().keySet().stream()
                        .anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
                quiet = calling ? 0 : quiet + 1;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            super.afterTest(method);
        }
    }
}
