/*
 * Plays a fixed list of three videos in the player activity on a landscape 1280x720 mdpi screen,
 * and checks what the user would see and hear after taps, clicks, swipes, pinches and turns of the
 * device. setUp puts the list, a screen brightness and the media player's answers in place. play
 * and surfaced open the activity and hand it the surface the platform would create, then idle the
 * main looper so that posted work runs. Touches go through the window's decor view, so each
 * gesture reaches whichever view lies under it, as on a device. Playback checks read the media
 * player and its shadow, which records the data source it was given.
 */
package com.drabenia.maxvideoplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.TestServer;
import com.drabenia.maxvideoplayer.VideoPlayer.DisplayMetricsHelper;
import com.drabenia.maxvideoplayer.VideoPlayer.SAX_ResizeSurfaceView;
import com.drabenia.maxvideoplayer.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayerTest {
    /**
     * JUnit makes a new instance for each test, so setUp fills this list afresh and hands it to
     * the player whole: indexes 0, 1 and 2 are a, b and c.
     */
    private final List<VideoItem> videos = new ArrayList<>();
    /**
     * Kept so that a test can later change the activity's configuration through the same
     * controller.
     */
    private ActivityController<SAX_VideoPlayActivity> built;

    private final ShadowMediaPlayer.CreateListener asOnADevice = (player, shadow) -> {
        // As on a device, a new player with no source yet answers a duration of 0.
        ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0));
        // Every new player reports a 1280x720 picture, and the size modes scale from that.
        ReflectionHelpers.setField(shadow, "videoWidth", 1280);
        ReflectionHelpers.setField(shadow, "videoHeight", 720);
    };

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.loadSettings();
        for (String name : new String[]{"a", "b", "c"}) {
            videos.add(new VideoItem(name, name + ".mp4", "/sdcard/Movies/" + name + ".mp4", 0, "video/mp4", "1280x720", 120000, 1000));
        }
        // The host's device and media: a screen brightness, and every source plays for two
        // minutes, its picture 1280x720.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // Each source gets a 120000 ms duration and no preparation delay, so preparing ends
        // without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        ShadowMediaPlayer.setCreateListener(asOnADevice);
    }

    /** The player opened with the list at index, once the host has made its surface. */
    private SAX_VideoPlayActivity play(int index) {
        Bundle info = new Bundle();
        info.putInt("video_index", index);
        // The list is an ArrayList, which is Serializable, so it travels whole in the bundle.
        info.putSerializable("video_list", (Serializable) videos);
        return surfaced(new Intent().putExtra("video_info", info));
    }

    private SAX_VideoPlayActivity surfaced(Intent intent) {
        // setup() takes the activity through create, start and resume, but no surface comes into
        // being, so one is handed over next.
        built = Robolectric.buildActivity(SAX_VideoPlayActivity.class, intent).setup();
        SAX_VideoPlayActivity player = built.get();
        SAX_ResizeSurfaceView surface = player.findViewById(R.id.videoSurface);
        // The surface view's shadow supplies a holder, which is passed in as if the platform had
        // made the surface.
        player.surfaceCreated(shadowOf(surface).getFakeSurfaceHolder());
        // Idling runs whatever the activity posted to the main looper once it had a surface.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static boolean plays(SAX_VideoPlayActivity player, String path) {
        DataSource source = shadowOf(player.mediaPlayer).getDataSource();
        // The player may have been given either the plain path or a file Uri, so either form of
        // the data source counts.
        return player.mediaPlayer.isPlaying() && (source.equals(DataSource.toDataSource(path))
                || source.equals(DataSource.toDataSource(player, Uri.fromFile(new File(path)))));
    }

    private static int position(SAX_VideoPlayActivity player) {
        // Idles first so that posted seeks and updates have taken effect before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return player.mediaPlayer.getCurrentPosition();
    }

    private static String text(SAX_VideoPlayActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** A touch on the screen, handed to whichever view is under it. */
    private static void touch(SAX_VideoPlayActivity player, MotionEvent event) {
        player.getWindow().getDecorView().dispatchTouchEvent(event);
    }

    /** A one-finger drag on the screen from (x1, y1) to (x2, y2), then the finger lifts. */
    private static void drag(SAX_VideoPlayActivity player, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(player, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        touch(player, MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        // The finger lifts 2000 ms after it went down, at the move's point, so the gesture is a
        // long press-and-drag rather than a quick tap.
        touch(player, MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A tap on the screen: a press and a release where it was. */
    private static void tap(SAX_VideoPlayActivity player, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(player, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(player, MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The top bar at the top of the video's area and the bottom bar at its bottom. */
    private static void assertBarsAtTheEdges(SAX_VideoPlayActivity player) {
        View area = player.findViewById(R.id.videoSurfaceContainer);
        // The controller must fill the video area's whole height.
        assertEquals(area.getHeight(), player.controller.getHeight());
        assertEquals(0, player.findViewById(R.id.layout_top).getTop());
        View bottom = player.findViewById(R.id.layout_bottom);
        // The bottom bar's bottom edge is measured within its parent, so the parent's top is added
        // to bring it into the video area's coordinates.
        assertEquals(area.getHeight(), ((View) bottom.getParent()).getTop() + bottom.getBottom());
    }

    @Test
    public void playsTheChosenVideoInItsShapesOrientationWithItsTimes() {
        SAX_VideoPlayActivity player = play(1);
        assertTrue(plays(player, "/sdcard/Movies/b.mp4"));
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.loading).getVisibility());
        // The 1280x720 picture is wider than it is tall, so the player asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals("b", text(player, R.id.top_title));
        // 120000 ms is two minutes, shown as 02:00; nothing has played yet, so the current time
        // reads 00:00.
        assertEquals("02:00", text(player, R.id.bottom_time));
        assertEquals("00:00", text(player, R.id.bottom_time_current));
    }

    @Test
    public void playPauseNextWrapsAndPreviousStaysAtTheFirst() {
        // Starting at index 2, the last: Next wraps round to a, Previous on a stays on a, and Next
        // then moves on to b.
        SAX_VideoPlayActivity player = play(2);
        // The first click on this button pauses and the second plays again.
        player.findViewById(R.id.bottom_pause).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.bottom_pause).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        player.findViewById(R.id.bottom_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plays(player, "/sdcard/Movies/a.mp4"));
        assertTrue(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.bottom_previous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plays(player, "/sdcard/Movies/a.mp4"));
        player.findViewById(R.id.bottom_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plays(player, "/sdcard/Movies/b.mp4"));
    }

    @Test
    public void seekBarAndHorizontalSwipeSeekUnlessLocked() {
        SAX_VideoPlayActivity player = play(0);
        SeekBar seekBar = player.findViewById(R.id.bottom_seekbar);
        // The listener is called as a user drag would call it (fromUser true); progress 250 lands
        // at 30000 ms, a quarter of the 120000 ms video.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 250, true);
        assertEquals(30000, position(player));

        // A 200 px swipe to the right should move forward by 800 ms.
        assertSwipeSeeks(player, 100, 300, 800);

        // Locking hides the play button and the seek bar, and a swipe then moves nothing.
        player.findViewById(R.id.bottom_lock).performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());
        assertEquals(View.INVISIBLE, seekBar.getVisibility());
        assertSwipeSeeks(player, 100, 300, 0);

        player.findViewById(R.id.bottom_lock).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());
        // Once unlocked, the same 200 px swipe to the left moves back by 800 ms.
        assertSwipeSeeks(player, 300, 100, -800);

        player.findViewById(R.id.bottom_pause).performClick();
        int paused = position(player);
        // A move of 3 px across and 1 px down is a tap that wobbled, not a swipe, so the paused
        // video must neither resume nor seek.
        drag(player, 640, 400, 643, 401);
        assertFalse("a tap that wobbles resumed playing", player.mediaPlayer.isPlaying());
        assertEquals("a tap that wobbles seeked", paused, position(player));
    }

    /** A horizontal swipe moves the position by the seek step, give or take the time played. */
    private static void assertSwipeSeeks(SAX_VideoPlayActivity player, float fromX, float toX, int step) {
        int before = position(player);
        drag(player, fromX, 300, toX, 305);
        int moved = position(player) - before;
        // The move must be at least the step and under the step plus 100, which allows up to 100
        // ms of playback between the two reads: for 800 that is 800 to 899, for -800 it is -800 to
        // -701.
        assertTrue("moved " + moved, moved >= step && moved < step + 100);
    }

    @Test
    public void rotateAndTheSizeButtonCycleTheirModes() {
        SAX_VideoPlayActivity player = play(0);
        player.findViewById(R.id.ib_rotation).performClick();
        // Each click flips the requested orientation: portrait, then landscape again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.findViewById(R.id.ib_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        int width = player.getResources().getDisplayMetrics().widthPixels;
        int height = player.getResources().getDisplayMetrics().heightPixels;
        // With "pixel" the helper returns the screen's size in pixels, and the expected sizes
        // below are computed from that size.
        assertEquals(width, DisplayMetricsHelper.getXDpi(player, "pixel"), 0);
        assertEquals(height, DisplayMetricsHelper.getYDpi(player, "pixel"), 0);
        View surface = player.findViewById(R.id.videoSurface);
        String[] modes = {"Crop", "Stretch", "100%", "Fit Screen"};
        // Crop scales the 1280x720 picture by the larger of the two ratios so that it covers the
        // screen, Stretch takes the screen's size, 100% keeps the picture's own size, and Fit
        // Screen scales by the smaller ratio; on a 1280x800 screen, for example, the ratios are 1
        // and 1.111, so Crop gives 1422x800 and Fit Screen 1280x720.
        int[][] sizes = {
                {Math.round(1280 * Math.max(width / 1280f, height / 720f)), Math.round(720 * Math.max(width / 1280f, height / 720f))},
                {width, height},
                {1280, 720},
                {Math.round(1280 * Math.min(width / 1280f, height / 720f)), Math.round(720 * Math.min(width / 1280f, height / 720f))}};
        for (int i = 0; i < modes.length; i++) {
            // The first click brings Crop, so the cycle starts from the mode that comes before it;
            // the info text names each new mode.
            player.findViewById(R.id.screens).performClick();
            assertEquals(modes[i], text(player, R.id.tv_info));
            assertEquals(sizes[i][0], surface.getLayoutParams().width);
            assertEquals(sizes[i][1], surface.getLayoutParams().height);
        }
    }

    @Test
    public void verticalSwipesSetVolumeOnTheRightAndBrightnessOnTheLeft() {
        SAX_VideoPlayActivity player = play(0);
        int width = player.getResources().getDisplayMetrics().widthPixels;
        int height = player.getResources().getDisplayMetrics().heightPixels;
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at zero so that the swipe alone sets it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // At three quarters of the width, on the right side, the finger moves up by half the
        // screen's height.
        drag(player, width * 0.75f, height * 0.75f, width * 0.75f, height * 0.25f);
        // Half the height, scaled by 2.2, gives 1.1 times the maximum, cut to an int and capped at
        // the maximum: a maximum of 5 gives 5, and a maximum of 10 gives 11, capped to 10.
        assertEquals((int) (max * 0.5 * 2.2) > max ? max : (int) (max * 0.5 * 2.2), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A volume swipe that drifts sideways stays a volume swipe.
        int at = position(player);
        long down = SystemClock.uptimeMillis();
        touch(player, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.75f, height * 0.75f, 0));
        touch(player, MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, width * 0.75f, height * 0.25f, 0));
        // The second move swerves sideways to 0.9 of the width and down to mid-height, about as
        // far across as down, yet the gesture must stay a volume swipe.
        touch(player, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, width * 0.9f, height * 0.5f, 0));
        touch(player, MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, width * 0.9f, height * 0.5f, 0));
        int moved = position(player) - at;
        // Up to 100 ms of playback is allowed; any seek, forward or back, would push the move
        // outside that range.
        assertTrue("a volume swipe seeked " + moved, moved >= 0 && moved < 100);

        // Many moves far up, then one below the press point: the brightness comes down at once.
        touch(player, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.25f, height * 0.75f, 0));
        // Forty moves to near the top of the left side, each with the same down time.
        for (int i = 0; i < 40; i++) {
            touch(player, MotionEvent.obtain(down, down + i, MotionEvent.ACTION_MOVE, width * 0.25f, height * 0.1f, 0));
        }
        // After the moves far up, the brightness sits at its top value, 1.
        assertEquals(1, player.getWindow().getAttributes().screenBrightness, 0);
        // One move below the press point must lower the brightness at once, not first work off the
        // surplus left by the earlier moves.
        touch(player, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, width * 0.25f, height * 0.9f, 0));
        assertTrue("the brightness stayed at the top", player.getWindow().getAttributes().screenBrightness < 1);
        touch(player, MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, width * 0.25f, height * 0.9f, 0));

        float before = player.getWindow().getAttributes().screenBrightness;
        drag(player, width * 0.25f, height * 0.75f, width * 0.25f, height * 0.25f);
        float after = player.getWindow().getAttributes().screenBrightness;
        // A half-height swipe up must raise the brightness above where it was and above 0.01, so a
        // brightness stuck at zero cannot pass.
        assertTrue(after > Math.max(before, 0.01f));
        // The label shows the brightness as a whole percentage, cut toward zero: 0.456 reads 45%.
        assertEquals((int) (after * 100) + "%", text(player, R.id.tv_volume_brightness));
    }

    @Test
    public void pinchZoomsAndShowsThePercentage() {
        SAX_VideoPlayActivity player = play(0);
        long down = SystemClock.uptimeMillis();
        // The first finger goes down at x 100, then a second at the same point; pointer index 1 is
        // shifted into the action's index bits.
        touch(player, fingers(down, MotionEvent.ACTION_DOWN, 100));
        touch(player, fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100));
        // Spreading the second finger to x 300, 200 px from the first, zooms to 110%.
        touch(player, fingers(down, MotionEvent.ACTION_MOVE, 100, 300));
        assertEquals("110%", text(player, R.id.tv_info));
        // The same positions a second time must leave the zoom as it is.
        touch(player, fingers(down, MotionEvent.ACTION_MOVE, 100, 300));
        assertEquals("resting fingers zoomed", "110%", text(player, R.id.tv_info));
        // A slow pinch inward, each move within the touch slop, still zooms out.
        for (int x = 298; x >= 298 - ViewConfiguration.get(player).getScaledTouchSlop(); x -= 2) {
            // Each step brings the second finger 2 px closer, less than the touch slop, and the
            // steps go on until the fingers are the slop closer than 198 px; the small steps must
            // still add up and end back at 100%.
            touch(player, fingers(down, MotionEvent.ACTION_MOVE, 100, x));
        }
        assertEquals("100%", text(player, R.id.tv_info));
    }

    /** Fingers on a touch screen at the given x positions, at y 400. */
    private static MotionEvent fingers(long down, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 400;
        }
        // The pointer count, ids and coordinates come from the arrays, each event is stamped 10 ms
        // after the down time, and the touchscreen source marks it as finger input.
        return MotionEvent.obtain(down, down + 10, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void controlsHideAfterSixSecondsAndATapTogglesThem() {
        SAX_VideoPlayActivity player = play(0);
        // One second in, the controls shown at start are still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.controller.isShowing());
        // Seven seconds after start, past the six-second timeout, they are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(player.controller.isShowing());

        // A tap at (640, 600), inside the video area, brings them back.
        tap(player, 640, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.controller.isShowing());
        assertBarsAtTheEdges(player);
        View top = player.findViewById(R.id.layout_top);
        assertTrue(top.getHeight() > 0);
        // Zero translation means the top bar sits in its place and is not part-way through a
        // slide.
        assertEquals(0, top.getTranslationX(), 0);
        assertEquals(0, top.getTranslationY(), 0);
        // A second tap hides them again.
        tap(player, 640, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.controller.isShowing());
    }

    @Test
    public void turningTheDeviceKeepsTheVideoPlayingInTheSamePlayerUnderTheControls() {
        SAX_VideoPlayActivity player = play(1);
        MediaPlayer media = player.mediaPlayer;
        // The seek to 21600 ms lets the position after the turn show whether playback carried on
        // or started over.
        media.seekTo(21600);
        player.findViewById(R.id.ib_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // The qualifiers switch the screen to portrait 720x1280 before the controller delivers the
        // change.
        RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port-mdpi");
        built.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        // The same activity and media player live on, so the change was handled in place and the
        // activity was not recreated.
        assertSame(player, built.get());
        assertSame(media, player.mediaPlayer);
        assertTrue(plays(player, "/sdcard/Movies/b.mp4"));
        int at = position(player);
        // The position lies between 21600 and 22600 ms, so playback went on from the seek with at
        // most a second of drift.
        assertTrue("at " + at, at >= 21600 && at < 22600);

        assertBarsAtTheEdges(player);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // In portrait, x 600 of 720 is on the right side, so this 400 px swipe up is a volume
        // swipe.
        drag(player, 600, 1100, 600, 700);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    @Test
    public void aMissingFileLeavesThePlayerLoading() {
        Uri missing = Uri.parse("file:///sdcard/Download/missing.mp4");
        // Setting this Uri as the source throws FileNotFoundException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), missing), new FileNotFoundException());
        // prepare() with no source then throws, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            asOnADevice.onCreate(player, shadow);
            // EMULATE makes the shadow respond to calls in the wrong state as a device would,
            // instead of ignoring them.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // This listener lasts only until the next setUp sets asOnADevice again.
        SAX_VideoPlayActivity player = surfaced(new Intent(Intent.ACTION_VIEW, missing));
        // The activity must not close on the error; it stays open with the loading view showing.
        assertFalse(player.isFinishing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void backLeaves() {
        SAX_VideoPlayActivity player = play(0);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoUriWithNoListPlays() {
        // An ACTION_VIEW intent with a file Uri and no video_info bundle.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Download/clip.mp4"));
        SAX_VideoPlayActivity player = surfaced(view);
        assertTrue(plays(player, "/sdcard/Download/clip.mp4"));
        assertTrue(player.mediaPlayer.isPlaying());
    }
}
