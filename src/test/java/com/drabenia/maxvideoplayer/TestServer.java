package com.drabenia.maxvideoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.SettingsServer;

/**
 * The host's part of the tests: one settings server stand-in on 127.0.0.1 for the whole run, the
 * app's server setting pointed at it, and waiting for the app's threads and main looper.
 */
public final class TestServer {
    public static final String PACKAGE = "com.drabenia.maxvideoplayer";
    private static SettingsServer server;

    private TestServer() {
    }

    /** The run's server, back to its stored data, and the app pointed at it. */
    public static synchronized SettingsServer start() throws IOException {
        if (server == null) {
            server = new SettingsServer(0, Paths.get("stubs/server/settings.properties")).start();
            System.setProperty("maxvideoplayer.server", server.baseUrl());
        }
        server.reset();
        AdConfig.SERVER_URL = server.baseUrl();
        SAX_SplashScreen.xnsvideo_data.clear();
        SAX_MyApplication.xnsvideo_data.clear();
        return server;
    }

    /** Grants the splash's permissions and runs it on to the start screen, whose intent it returns. */
    public static Intent runSplash() {
        return runSplash(Robolectric.buildActivity(SAX_SplashScreen.class), splash -> { });
    }

    /** The same for a splash built as the caller wants it, handed to shown once it shows. */
    public static Intent runSplash(ActivityController<SAX_SplashScreen> controller, Consumer<Activity> shown) {
        grantSplashPermissions();
        SAX_SplashScreen splash = controller.setup().get();
        shown.accept(splash);
        ShadowActivity shadow = shadowOf(splash);
        waitUntil(20, () -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** The permissions the splash asks for, granted as a user would. */
    public static void grantSplashPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The settings as the splash and the start screen load them, for the screens after those. */
    public static void loadSettings() {
        runSplash();
        boolean[] loaded = {false};
        ((SAX_MyApplication) RuntimeEnvironment.getApplication()).setAdListener(() -> loaded[0] = true);
        waitUntil(5, () -> loaded[0]);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    public static void waitUntil(int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
