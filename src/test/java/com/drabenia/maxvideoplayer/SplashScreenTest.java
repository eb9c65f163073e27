/*
 * Drives the splash activity under Robolectric against the local settings server and checks which
 * screen it opens and what settings it stores. Each test starts from TestServer.start, which
 * restores the server's stored data and clears both static settings lists. Tests then change
 * server settings or permissions before running the splash. Most checks read the first entry of
 * SAX_SplashScreen.xnsvideo_data after the splash has started the next screen.
 */
package com.drabenia.maxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private SettingsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Runs the splash through TestServer.runSplash, which grants its permissions and idles the
     * main looper for up to 20 seconds until an activity is started, then requires that activity
     * to be the start screen.
     */
    private static void splashGoesOn() {
        assertEquals(SAX_Start_Activity.class.getName(), TestServer.runSplash().getComponent().getClassName());
    }

    @Test
    public void offGoesStraightToTheStartScreenWithTheServersSettings() {
        splashGoesOn();
        AdConfig2 settings = SAX_SplashScreen.xnsvideo_data.get(0);
        assertEquals("off", settings.splashmode);
        assertTrue(settings.check_localad);
        assertEquals("placement_fb_splash_inter", settings.fb_splash_inter);
        assertEquals("placement_admob_interid", AdConfig.ADMOB_INTER_AD);
        assertTrue(AdConfig.ADMOB_FETCH_IDS);
    }

    @Test
    public void eachAdNetworksNoFillGoesOnWithTheSettingsOfThatShowing() {
        for (String mode : new String[]{"fb", "admob", "appnext"}) {
            // Only the server value changes from one mode to the next; each pass must still reach
            // the start screen and record that mode.
            server.setSetting(TestServer.PACKAGE, "splashmode", mode);
            splashGoesOn();
            assertEquals(mode, SAX_SplashScreen.xnsvideo_data.get(0).splashmode);
        }
    }

    @Test
    public void serverDownKeepsTheDefaultsAndGoesOnOnce() throws InterruptedException {
        // Port 1 on the loopback address, where the test expects no server to answer, so the
        // settings request fails.
        AdConfig.SERVER_URL = "http://127.0.0.1:1/";
        Activity[] splash = new Activity[1];
        // This overload hands the test the splash instance through the callback, so it can be
        // checked again after the wait.
        Intent started = TestServer.runSplash(Robolectric.buildActivity(SAX_SplashScreen.class), shown -> splash[0] = shown);
        assertEquals(SAX_Start_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("", SAX_SplashScreen.xnsvideo_data.get(0).splashmode);
        assertTrue(SAX_SplashScreen.xnsvideo_data.get(0).check_localad);
        // Real time passes for the splash's timer, and idling then runs any main-looper messages
        // now due. runSplash already took the first started activity, so anything left here would
        // be a second start.
        Thread.sleep(7500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the timer opened a second start screen", shadowOf(splash[0]).getNextStartedActivity());
    }

    @Test
    public void noSettingsForThePackageLeavesItToTheTimerOfASplashNotLeft() {
        server.setSetting(TestServer.PACKAGE, "splashmode", null);
        TestServer.grantSplashPermissions();
        // Takes a splash all the way through destroy before the measured run, so a timer it left
        // pending must not start anything.
        SAX_SplashScreen left = Robolectric.buildActivity(SAX_SplashScreen.class).setup().pause().stop().destroy().get();
        long start = System.currentTimeMillis();
        splashGoesOn();
        // At least 6.5 seconds must have passed, so the start screen came only after a delay and
        // not at once.
        assertTrue(System.currentTimeMillis() - start >= 6500);
        assertTrue(SAX_SplashScreen.xnsvideo_data.isEmpty());
        assertNull("the timer of a splash left opened the start screen", shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionsFinish() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SAX_SplashScreen splash = Robolectric.buildActivity(SAX_SplashScreen.class).setup().get();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        int denied = PackageManager.PERMISSION_DENIED;
        // Request code 1 with all three results denied must finish the splash.
        splash.onRequestPermissionsResult(1, new String[3], new int[]{denied, denied, denied});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void applicationLoadReachesItsListener() {
        boolean[] loaded = {false};
        ((SAX_MyApplication) RuntimeEnvironment.getApplication()).setAdListener(() -> loaded[0] = true);
        TestServer.waitUntil(5, () -> loaded[0]);
        assertEquals("on", SAX_MyApplication.xnsvideo_data.get(0).check_gamezop_btn);
    }
}
