/*
 * Parameterized Robolectric tests that run the same checks on each prank screen. Each run is
 * paired with a flag saying whether the screen's On image animates. Before each test, a proximity
 * sensor is registered and the music volume is lowered before the screen is set up, so setup sees
 * both. The tests then drive taps, sensor events, touches and lifecycle steps, and read private
 * fields by reflection through field, which ElectricShaverAdsTest also uses.
 */
package com.peldeto.vacuumcleanerprank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The jobs the three prank screens share, run on each of them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PrankScreensTest {

    /**
     * "{0}" names each run after its screen class.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The second value is the animates flag: Electric_Shaver's On image is expected not to run
        // an AnimationDrawable.
        return Arrays.asList(new Object[][] {
                {Electric_Shaver.class, false}, {Hair_Trimmer.class, true}, {Stun_Gun.class, true}});
    }

    private final Class<? extends Activity> screenClass;
    private final boolean animates;
    private ActivityController<? extends Activity> controller;
    private Activity screen;
    private SensorManager sensors;
    private Sensor proximity;
    private Vibrator vibrator;
    private AudioManager audio;

    public PrankScreensTest(Class<? extends Activity> screenClass, boolean animates) {
        this.screenClass = screenClass;
        this.animates = animates;
    }

    /** A field of the screen under test, which the three classes name alike. */
    static Object field(Activity screen, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so each
        // screen must declare the field. setAccessible lets private fields be read.
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    @Before
    public void openScreen() {
        // The 1000 ms clip length lets a test reach the clip's completion with idleFor(1000).
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The controller is only built here, because the sensor and the volume must be in place
        // before setup runs the screen's creation and resume.
        controller = Robolectric.buildActivity(screenClass);
        screen = controller.get();
        sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Adding the sensor to the shadow manager makes it the one the screen finds and listens
        // to.
        shadowOf(sensors).addSensor(proximity);
        vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // Starting at volume 1 lets openingSetsTheMusicVolumeToItsMaximum see that the screen
        // raised it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        controller.setup();
    }

    private MediaPlayer player() throws ReflectiveOperationException {
        return (MediaPlayer) field(screen, "mediaPlayer");
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    /**
     * The effect is on when the player plays and the On image shows in place of the Off image.
     * Vibration is checked separately because the vibrator toggle can turn it off.
     */
    private void assertEffect(boolean on, boolean vibrating) throws ReflectiveOperationException {
        assertEquals(on, player().isPlaying());
        assertEquals(vibrating, shadowOf(vibrator).isVibrating());
        assertEquals(on ? View.VISIBLE : View.GONE, view(R.id.image_On).getVisibility());
        assertEquals(on ? View.GONE : View.VISIBLE, view(R.id.image_off).getVisibility());
        Drawable animation = view(R.id.image_On).getBackground();
        // The animation must be running only when the effect is on and the screen animates;
        // otherwise any result other than a running AnimationDrawable passes.
        assertEquals(on && animates, animation instanceof AnimationDrawable && ((AnimationDrawable) animation).isRunning());
    }

    @Test
    public void tapsStartAndPauseTheEffectUntilTheClipCompletes() throws Exception {
        view(R.id.image_off).performClick();
        assertEffect(true, true);
        // With pattern {0, 200, 0} and repeat index 0, the pattern loops from its start: no wait,
        // 200 ms of vibration, no pause. Vibration therefore runs until cancelled.
        assertArrayEquals(new long[] {0, 200, 0}, shadowOf(vibrator).getPattern());
        assertEquals(0, shadowOf(vibrator).getRepeat());

        view(R.id.image_On).performClick();
        assertEffect(false, false);

        // The current player is kept so the check below can see that completion replaced it.
        MediaPlayer first = player();
        view(R.id.image_off).performClick();
        // Idling for 1000 ms lets the 1000 ms clip complete. The screen then returns to Off, stops
        // vibrating, and holds a new player that is already prepared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, view(R.id.image_off).getVisibility());
        assertEquals(View.GONE, view(R.id.image_On).getVisibility());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNotSame(first, player());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player()).getState());
    }

    @Test
    public void vibratorButtonTurnsVibrationOffAndOn() throws Exception {
        view(R.id.Vibrator).performClick();
        // The toast texts are compared exactly.
        assertEquals("Vibrator is Off", ShadowToast.getTextOfLatestToast());
        view(R.id.image_off).performClick();
        assertEffect(true, false);

        view(R.id.Vibrator).performClick();
        assertEquals("Vibrator is On", ShadowToast.getTextOfLatestToast());
        // The effect is stopped and started again so that vibration is re-enabled, showing the
        // setting is read when the effect starts.
        view(R.id.image_On).performClick();
        view(R.id.image_off).performClick();
        assertEffect(true, true);
    }

    @Test
    public void coveringTheProximitySensorStartsTheEffect() throws Exception {
        // A reading of 0 counts as covered and starts the effect; a reading of 5 stops it.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0f}).build());
        assertEffect(true, true);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {5f}).build());
        assertEffect(false, false);
    }

    @Test
    public void theProximityListenerIsDroppedWhileTheScreenIsPaused() throws Exception {
        // The listener object is read so the sensor manager can be asked about that exact
        // instance.
        SensorEventListener listener = (SensorEventListener) field(screen, "proximitySensorEventListener");
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(listener));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(listener));
    }

    @Test
    public void touchingTheMiddlePlaysTheClipOnceLoaded() throws Exception {
        View middle = view(R.id.rl_middle);
        SoundPool pool = (SoundPool) field(screen, "soundPool");
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. A touch
        // before the sound has loaded plays nothing.
        middle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.vacuumc));

        // This fakes SoundPool's load-complete callback for the clip, after which a touch plays
        // it.
        shadowOf(pool).notifyResourceLoaded(R.raw.vacuumc, true);
        middle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.vacuumc));
    }

    @Test
    public void backStopsEverythingAndFinishes() throws Exception {
        view(R.id.image_off).performClick();
        // The player is kept before back, so the check is made on the object that was playing.
        MediaPlayer playing = player();
        screen.onBackPressed();
        assertFalse(playing.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(shadowOf(sensors).hasListener((SensorEventListener) field(screen, "proximitySensorEventListener")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openingSetsTheMusicVolumeToItsMaximum() {
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
