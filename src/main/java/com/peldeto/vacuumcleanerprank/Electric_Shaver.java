/*
 * Runs a full-screen electric shaver screen: tapping the idle image or covering the proximity
 * sensor starts a MediaPlayer clip and a continuous vibration, and tapping the running image or
 * uncovering the sensor pauses both. The two images swap visibility to show which state is active.
 * A shared vibratorState flag decides whether the vibration side runs at all. Touches on the
 * middle layout also fire the same clip through a SoundPool, which is rebuilt in onStart and
 * onResume and released in onPause. AppLovin banner and interstitial ads are set up in onCreate,
 * and a back press with a ready interstitial leaves closing the activity to the ad's hide
 * callback.
 */
package com.peldeto.vacuumcleanerprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("ALL")
public class Electric_Shaver extends Activity implements View.OnTouchListener
{

    private Button vibratorButton;
    /**
     * imageAnim is the view shown while the shaver runs and image_off the one shown while idle;
     * each start or stop path sets one to VISIBLE and the other to GONE.
     */
    ImageView imageAnim,image_off;
    MediaPlayer mediaPlayer;
    SeekBar seekbar;
    private SoundPool soundPool;
    private int soundID;
    /**
     * Becomes true once the SoundPool reports a finished load; onTouch plays nothing before that.
     */
    private boolean loaded = false;
    AudioManager am;
    private RelativeLayout mRlMiddle;

    Sensor myProximitySensor;
    SensorManager mySensorManager;
    Vibrator vibrate;

    MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive interstitial load failures; a successful load resets it to 0, so the next
     * failure waits 2 seconds again.
     */
    private int retryAttempt;

    /**
     * Builds the banner from the ad unit string in resources, sizes it to full width and the
     * banner_height dimension, adds it to the banner_ad container, then loads it; onDestroy
     * destroys it.
     */
    void createBannerAd()
    {
        adView = new MaxAdView(getResources().getString(R.string.Applovin_Banner), this);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.banner_height));
        adView.setLayoutParams(bannerLayoutParams);
        adView.setBackgroundColor(Color.parseColor("#2b2b2d"));
        ViewGroup rootView = findViewById(R.id.banner_ad);
        rootView.addView(adView);
        adView.loadAd();
    }

    void createInterstitialAd()
    {

        // The interstitial is loaded at once and reloaded after every hide or display failure, so
        // one can be ready for the next back press.
        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.AppLovin_Interstitial), this);

        MaxAdListener adListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

                // After the ad closes, the activity shuts down the same way onBackPressed does
                // when no ad is ready: sensor listener removed, vibration and clip stopped if
                // playing, then finish.
                interstitialAd.loadAd();

                if (mediaPlayer.isPlaying())
                {
                    mySensorManager.unregisterListener(proximitySensorEventListener);
                    vibrate.cancel();
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    finish();
                }

                else
                {
                    mySensorManager.unregisterListener(proximitySensorEventListener);
                    finish();
                }

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // Retry with exponential backoff, capped at 64 seconds
                retryAttempt++;
                // Example: the first failure waits 2^1 = 2 s (2000 ms), the third 2^3 = 8 s, and
                // the seventh and any later one stay at 2^6 = 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                interstitialAd.loadAd();
            }
        };

        interstitialAd.setListener(adListener);
        interstitialAd.loadAd();

    }

    int transition = 2000;
    @SuppressLint({ "NewApi", "ShowToast" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        // Views can only be looked up after setContentView; this layout supplies banner_ad,
        // rl_middle, the Vibrator button and both images.
        setContentView(R.layout.shaver_electric);
        vibratorButton = findViewById(R.id.Vibrator);
        imageAnim = findViewById(R.id.image_On);
        image_off = findViewById(R.id.image_off);
        mRlMiddle = findViewById(R.id.rl_middle);
        mRlMiddle.setOnTouchListener(this);
        image_off.setBackgroundResource(R.drawable.shaver1);
        imageAnim.setVisibility(View.GONE);

        createBannerAd();
        createInterstitialAd();

        // The same raw clip feeds this MediaPlayer, which handles start and pause, and the
        // SoundPool built at the end of onCreate for touch sounds.
        mediaPlayer = MediaPlayer.create(this, R.raw.vacuumc);
        mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // A completed player is released and replaced with a new one, so the next
                        // start plays the clip from the beginning. The looping vibration ends with
                        // it.
                        vibrate.cancel();
                        mediaPlayer.release();
                        image_off.setVisibility(View.VISIBLE);
                        imageAnim.setVisibility(View.GONE);
                        mediaPlayer = MediaPlayer.create(Electric_Shaver.this, R.raw.vacuumc);
                    }
                });

        vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibratorButton.setBackgroundResource(R.drawable.vibrate_on);
        // Turning vibration off also cancels any vibration in progress; turning it on starts
        // nothing until the next start path runs.
        vibratorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // vibratorState is 1 for on and 2 for off; every check tests for 1, so any
                // other value means off.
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

        // The stop path cancels the vibration only when the flag says it could have been started,
        // and pauses the clip rather than stopping it, so the next start resumes where it left
        // off.
        imageAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibratorState == 1) {
                    vibrate.cancel();
                }

                mediaPlayer.pause();
                image_off.setVisibility(View.VISIBLE);
                imageAnim.setVisibility(View.GONE);

            }
        });

        image_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibratorState == 1) {
                    // With repeat index 0 the pattern of 0 ms off, 200 ms on and 0 ms off loops
                    // from its start, so the motor runs without a gap until cancel() is called.
                    long[] pattern = {0,200,0};
                    vibrate.vibrate(pattern,0);
                }

                mediaPlayer.start();
                image_off.setVisibility(View.GONE);
                imageAnim.setVisibility(View.VISIBLE);

            }
        });

        // Without a proximity sensor the screen works by taps only; onResume checks for null
        // before registering again.
        mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        myProximitySensor = mySensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (myProximitySensor == null) {
            // No proximity sensor found
        } else {
            mySensorManager.registerListener(proximitySensorEventListener,
                    myProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The music stream is raised to its maximum when the screen opens, so until the user
        // changes it the ratio computed in onTouch is 1.0.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        buildSoundPool();
    }

    int vibratorState = 1;

    @SuppressLint("NewApi")
    SensorEventListener proximitySensorEventListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // A reading of exactly 0 counts as covered and runs the same start path as tapping
                // the idle image; any other distance runs the stop path.
                if (event.values[0] == 0) {

                    if (vibratorState == 1) {
                        long[] pattern = {0,200,0};
                        vibrate.vibrate(pattern,0);
                    }
                    mediaPlayer.start();
                    image_off.setVisibility(View.GONE);
                    imageAnim.setVisibility(View.VISIBLE);

                }
                else
                {

                    if (vibratorState == 1) {
                        vibrate.cancel();
                    }

                    mediaPlayer.pause();
                    image_off.setVisibility(View.VISIBLE);
                    imageAnim.setVisibility(View.GONE);

                }
            }
        }
    };

    /**
     * Creates a pool only when the field is null, so the calls from onCreate, onStart and onResume
     * on first launch load the clip once; after onPause clears the field, the next call builds a
     * new one.
     */
    private void buildSoundPool()
    {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (soundPool == null)
        {

            soundPool = new SoundPool.Builder().build();

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    loaded = true;
                }

            });

            // soundID is the handle onTouch passes to play; the load finishes asynchronously and
            // sets loaded through the listener above.
            soundID = soundPool.load(this, R.raw.vacuumc, 1);

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        // Only ACTION_DOWN plays a sound; returning false leaves the event unconsumed.
        int event = motionEvent.getAction();

        if (event == MotionEvent.ACTION_DOWN) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float actualVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: a stream volume of 9 out of a maximum of 15 gives 0.6 for both the left and
            // right channels.
            float volume = actualVolume / maxVolume;

            if (loaded) {

                // Priority 1, loop 0 so the sound plays once, rate 1f for normal speed.
                soundPool.play(soundID, volume, volume, 1, 0, 1f);

                Log.v("Sound", "Sound played");

            }
        }
        return false;
    }

    protected void onPause() {

        super.onPause();

        // The pool is released and the field cleared so that buildSoundPool creates a fresh one on
        // return.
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

        // Releases the player currently in the field, which may be a replacement created by the
        // completion listener.
        adView.destroy();

        mediaPlayer.release();

    }


    protected void onStart() {

        super.onStart();

        buildSoundPool();

    }

    public void onBackPressed() {

        // With an interstitial ready, closing is left to onAdHidden; otherwise the activity stops
        // the clip and finishes directly.
        if (interstitialAd.isReady())
        {
            interstitialAd.showAd();
        }
        else if (mediaPlayer.isPlaying()) {
            mySensorManager.unregisterListener(proximitySensorEventListener);
            vibrate.cancel();
            mediaPlayer.pause();
            mediaPlayer.stop();
            finish();
        }

        else {
            // Even when idle, the sensor listener is removed before finishing so that no proximity
            // event can restart the clip.
            mySensorManager.unregisterListener(proximitySensorEventListener);
            finish();
        }


    }
}
