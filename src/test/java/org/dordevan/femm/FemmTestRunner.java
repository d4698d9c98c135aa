package org.dordevan.femm;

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
 * idle() from returning; each test starts with FileProvider's roots forgotten.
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
    }
}
