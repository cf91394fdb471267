/*
 * Runs a full-screen hair trimmer screen: tapping the idle image or covering the proximity sensor
 * starts a MediaPlayer clip, a continuous vibration and a looping frame animation on the running
 * image, and tapping that image or uncovering the sensor pauses them. Image visibility marks the
 * current state, and a vibratorState flag gates the vibration. Touches on the middle layout also
 * play the clip through a SoundPool that follows the activity's start, resume and pause calls. A
 * back press stops any playback and finishes the activity.
 */
package com.peldeto.vacuumcleanerprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

@SuppressWarnings("ALL")
public class Hair_Trimmer extends Activity implements View.OnTouchListener
{
    /**
     * Runs on imageAnim's background while the trimmer is on; each start path calls start() and
     * each stop path, including clip completion, calls stop().
     */
    AnimationDrawable animation;
    private Button vibratorButton;
	ImageView imageAnim,image_off;
	MediaPlayer mediaPlayer;
    SeekBar seekbar;
    private SoundPool soundPool;
    private int soundID;
    private boolean loaded = false;
    AudioManager am;
    private RelativeLayout mRlMiddle;

	Sensor myProximitySensor;
	SensorManager mySensorManager;
    Vibrator vibrate;


	int transition = 2000;
    @SuppressLint({ "NewApi", "ShowToast" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT < 40) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}

        setContentView(R.layout.hair_trimmer);
        vibratorButton = findViewById(R.id.Vibrator);
		imageAnim = findViewById(R.id.image_On);
        image_off = findViewById(R.id.image_off);
        mRlMiddle = findViewById(R.id.rl_middle);
        mRlMiddle.setOnTouchListener(this);
        animation = new AnimationDrawable();
        // transition is overwritten to 10, so each frame lasts 10 ms and the two-frame cycle is 20
        // ms long.
        transition=10;
        animation.addFrame(getResources().getDrawable(R.drawable.shaver1),transition);
        animation.addFrame(getResources().getDrawable(R.drawable.shaver1),transition);
        // Not one-shot, so the frames repeat until stop() is called.
        animation.setOneShot(false);
        imageAnim.setBackgroundDrawable(animation);
        image_off.setBackgroundResource(R.drawable.shaver1);
        imageAnim.setVisibility(View.GONE);
        // On completion a new player replaces the released one, so the listeners reach the player
        // through the mediaPlayer field and not through the mp argument.
        mediaPlayer = MediaPlayer.create(this, R.raw.vacuumc);
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
                        // The animation and the looping vibration are stopped before the player is
                        // released, so the image stops moving when the clip ends.
                        animation.stop();
                        vibrate.cancel();
                        mediaPlayer.release();
                        image_off.setVisibility(View.VISIBLE);
                        imageAnim.setVisibility(View.GONE);
                        mediaPlayer = MediaPlayer.create(Hair_Trimmer.this, R.raw.vacuumc);
					}
				});

        vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibratorButton.setBackgroundResource(R.drawable.vibrate_on);
        // Turning vibration off cancels a running vibration; turning it on waits for the next
        // start path.
        vibratorButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                // vibratorState is 1 for on and 2 for off; the toggle switches between those
                // two values only.
                if (vibratorState == 1) {
                    vibratorState = 2;
                    vibrate.cancel();
                    Toast.makeText(getApplicationContext(), "Vibrator is Off",
                            Toast.LENGTH_SHORT).show();
                    vibratorButton.setBackgroundResource(R.drawable.vibrate);
                } else {
                    vibratorState = 1;
                    Toast.makeText(getApplicationContext(), "Vibrator is On",
                            Toast.LENGTH_SHORT).show();
                    vibratorButton.setBackgroundResource(R.drawable.vibrate_on);
                }
            }
        });

        // The stop path cancels the vibration only if the flag allowed it, stops the animation,
        // and pauses the clip so that the next start resumes from the same position.
        imageAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibratorState == 1) {
                    vibrate.cancel();
                }
                animation.stop();
                mediaPlayer.pause();
                image_off.setVisibility(View.VISIBLE);
                imageAnim.setVisibility(View.GONE);
            }
        });

        image_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibratorState == 1) {
                    // Repeat index 0 loops the pattern of 0 ms off, 200 ms on and 0 ms off, so the
                    // motor runs without a gap until cancel().
                    long[] pattern = {0,200,0};
                    vibrate.vibrate(pattern,0);
                }
                animation.start();
                mediaPlayer.start();
                image_off.setVisibility(View.GONE);
                imageAnim.setVisibility(View.VISIBLE);
            }
        });

		mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		myProximitySensor = mySensorManager
				.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// Without a proximity sensor only taps drive the screen; onResume checks for null before
		// registering again.
		if (myProximitySensor == null) {
			// No proximity sensor found

		} else {
			mySensorManager.registerListener(proximitySensorEventListener,
					myProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The music stream starts at maximum, so the first volume ratio in onTouch is 1.0.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        buildSoundPool();
	}

    int vibratorState = 1;
    @SuppressLint("NewApi")
    SensorEventListener proximitySensorEventListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // A reading of exactly 0 counts as covered and runs the same start path as a tap
                // on the idle image; any other value runs the stop path.
                if (event.values[0] == 0) {

                    if (vibratorState == 1) {
                        long[] pattern = {0,200,0};
                        vibrate.vibrate(pattern,0);

                    }
                    animation.start();
                    mediaPlayer.start();
                    image_off.setVisibility(View.GONE);
                    imageAnim.setVisibility(View.VISIBLE);

                } else {

                    if (vibratorState == 1) {
                        vibrate.cancel();
                    }
                    animation.stop();
                    mediaPlayer.pause();
                    image_off.setVisibility(View.VISIBLE);
                    imageAnim.setVisibility(View.GONE);
                }

            }
        }
    };

    /**
     * Builds the pool only when the field is null, so repeated calls on launch load the clip once,
     * and after onPause clears the field the next call rebuilds it.
     */
    private void buildSoundPool() {

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (soundPool == null) {

            soundPool = new SoundPool.Builder().build();

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    loaded = true;
                }

            });

            // The load finishes asynchronously; the listener above sets loaded so that onTouch can
            // play soundID.
            soundID = soundPool.load(this, R.raw.vacuumc, 1);

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int event = motionEvent.getAction();

        // Only ACTION_DOWN plays a sound, and returning false leaves the touch unconsumed.
        if (event == MotionEvent.ACTION_DOWN) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float actualVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: a stream volume of 4 out of 15 gives about 0.27 for both channels.
            float volume = actualVolume / maxVolume;

            if (loaded) {

                soundPool.play(soundID, volume, volume, 1, 0, 1f);

                Log.v("Sound", "Sound played");

            }
        }
        return false;
    }

    protected void onPause() {

        super.onPause();

        // Released and cleared here so buildSoundPool starts fresh on return.
        soundPool.release();

        soundPool = null;

        // The proximity listener is dropped too and registered again in onResume.
        mySensorManager.unregisterListener(proximitySensorEventListener);

    }


    protected void onResume() {

        super.onResume();

        buildSoundPool();

        if (myProximitySensor != null) {
            mySensorManager.registerListener(proximitySensorEventListener,
                    myProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    protected void onDestroy() {

        super.onDestroy();

        // Releases whichever player the completion listener last put in the field.
        mediaPlayer.release();

    }


    protected void onStart() {

        super.onStart();

        buildSoundPool();

    }
    public void onBackPressed() {

        // With no ad here, back always finishes at once; a playing clip is first paused and
        // stopped and the vibration cancelled.
        if (mediaPlayer.isPlaying()) {
            mySensorManager.unregisterListener(proximitySensorEventListener);
            vibrate.cancel();
            mediaPlayer.pause();
            mediaPlayer.stop();
            finish();

        }
        else {
            mySensorManager.unregisterListener(proximitySensorEventListener);
            finish();
        }

    }
}
