/*
 * Runs a prank screen in which a still image switches to a looping frame animation with sound and
 * optional continuous vibration, and back again. Tapping the still image or covering the proximity
 * sensor starts all three. Tapping the animated image or uncovering the sensor pauses them, while
 * the MediaPlayer's completion handler resets the screen and creates a fresh player. A SoundPool
 * copy of the same sound plays on each touch of the middle layout, scaled by the music stream
 * volume. The pool is built in onStart and onResume and released in onPause, and the proximity
 * listener follows the same lifecycle.
 */
package com.peldeto.vacuumcleanerprank;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Stun_Gun extends Activity implements View.OnTouchListener{

    /**
     * Looping animation shown by imageAnim; it is started and stopped together with the sound.
     */
    AnimationDrawable animation;
    ImageView image_off;
    ImageView imageAnim;

    MediaPlayer mediaPlayer;
    AudioManager am;
    /**
     * Frame duration in milliseconds; the initial 2000 is replaced by 10 in onCreate before any
     * frame is added.
     */
    int transition = 2000;
    private Button vibratorButton;
    SensorManager mySensorManager;
    Sensor myProximitySensor;
    Vibrator vibrate;
    private RelativeLayout mRlMiddle;
    private int soundID;
    /**
     * Set by the SoundPool load callback; onTouch plays nothing until it is true.
     */
    private boolean loaded = false;
    private SoundPool soundPool;
    /**
     * 1 means vibration is on and 2 means off; it starts at 1, matching the vibrate_on icon set in
     * onCreate.
     */
    int vibratorState=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT<40){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN );
        }
        setContentView(R.layout.stun_electric);

        vibratorButton=findViewById(R.id.Vibrator);

        imageAnim =findViewById(R.id.image_On);
        image_off=findViewById(R.id.image_off);
        mRlMiddle=findViewById(R.id.rl_middle);
        mRlMiddle.setOnTouchListener(this);
        animation=new AnimationDrawable();

        // Each of the three frames below lasts 10 ms, and setOneShot(false) makes the cycle repeat
        // until stop() is called.
        transition=10;

        animation.addFrame(getResources().getDrawable(R.drawable.shaver1),transition);
        animation.addFrame(getResources().getDrawable(R.drawable.shaver1),transition);
        animation.addFrame(getResources().getDrawable(R.drawable.shaver1),transition);

        animation.setOneShot(false);
        imageAnim.setBackgroundDrawable(animation);
        image_off.setBackgroundResource(R.drawable.shaver1);
        // imageAnim starts hidden and image_off is the visible idle image; the two swap visibility
        // on every start or stop.
        imageAnim.setVisibility(View.GONE);

        // MediaPlayer.create returns a prepared player, so the click and sensor handlers can call
        // start() directly.
        mediaPlayer=MediaPlayer.create(this,R.raw.vacuumc);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends the screen returns to idle: the animation stops, vibration is
                // cancelled whatever vibratorState is, and the images swap back.
                animation.stop();
                vibrate.cancel();
                mediaPlayer.release();
                image_off.setVisibility(View.VISIBLE);
                imageAnim.setVisibility(View.GONE);

                // A released player cannot be restarted, so a new one is created for the next
                // start.
                mediaPlayer = MediaPlayer.create(Stun_Gun.this, R.raw.vacuumc);

            }
        });

        // Assigned after the completion listener is set; that listener only reads vibrate when
        // playback finishes, by which time this line has run.
        vibrate=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        vibratorButton.setBackgroundResource(R.drawable.vibrate_on);

        vibratorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Switches between on (1) and off (2); turning off also cancels any vibration
                // already running, while turning on waits for the next start.
                if(vibratorState==1){
                    vibratorState=2;
                    vibrate.cancel();
                    Toast.makeText(getApplicationContext(), "Vibrator is Off", Toast.LENGTH_SHORT).show();
                    vibratorButton.setBackgroundResource(R.drawable.vibrate);
                }else {
                    vibratorState=1;
                    Toast.makeText(getApplicationContext(), "Vibrator is On", Toast.LENGTH_SHORT).show();
                    vibratorButton.setBackgroundResource(R.drawable.vibrate_on);
                }
            }
        });

        imageAnim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(vibratorState==1){
                    vibrate.cancel();
                }
                animation.stop();
                // pause keeps the playback position, so the next start continues from where it
                // stopped.
                mediaPlayer.pause();
                image_off.setVisibility(View.VISIBLE);
                imageAnim.setVisibility(View.GONE);
            }
        });

        image_off.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if(vibratorState==1){
                    // Pattern {0,200,0} with repeat index 0: wait 0 ms, vibrate 200 ms, wait 0 ms,
                    // then loop from the start, giving continuous vibration until cancel().
                    vibrate.vibrate(new long[]{0,200,0},0);
                }
                animation.start();
                mediaPlayer.start();
                image_off.setVisibility(View.GONE);
                imageAnim.setVisibility(View.VISIBLE);

            }

        });

        mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        myProximitySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // Devices without a proximity sensor get no listener, so only taps control playback there.
        if (myProximitySensor != null) {
            mySensorManager.registerListener(proximitySensorEventListener,
                    myProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        am=(AudioManager)getSystemService(AUDIO_SERVICE);
        AudioManager audiomanager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Raises the music stream to its maximum with flags 0, so no volume UI is shown.
        audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
        buildSoundPool();

    }

    private void buildSoundPool()
    {
        // On this screen the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The null check keeps repeated calls from onCreate, onStart and onResume from building a
        // second pool; onPause sets the pool back to null so the next call rebuilds it.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().build();

            // MyOnLoadCompletedListener
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool,
                                           int sampleId, int status) {
                    loaded = true;
                }
            });

            // load resource
            soundID = soundPool.load(this, R.raw.vacuumc, 1);
        }
    }

    SensorEventListener proximitySensorEventListener
            = new SensorEventListener(){

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if(event.sensor.getType() == Sensor.TYPE_PROXIMITY){
                // A reading of exactly 0 counts as covered and starts everything, as the
                // still-image tap does; any other reading stops it, as the animated-image tap
                // does.
                if(event.values[0] == 0){
                    if(vibratorState==1){
                        vibrate.vibrate(new long[]{0,200,0},0);
                    }
                    animation.start();
                    mediaPlayer.start();
                    image_off.setVisibility(View.GONE);
                    imageAnim.setVisibility(View.VISIBLE);

                }else{
                    if(vibratorState==1){
                        vibrate.cancel();
                    }
                    animation.stop();
                    mediaPlayer.pause();
                    image_off.setVisibility(View.VISIBLE);
                    imageAnim.setVisibility(View.GONE);
                }
            }

        }

    } ;

    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Volume is the ratio of current to maximum music volume; for example, 7 of 15 gives
            // about 0.47 for both channels.
            float volume = actualVolume / maxVolume;
            if (loaded)
            {
                // Plays with priority 1, no loop (0) and normal rate 1f.
                soundPool.play(soundID, volume, volume, 1, 0, 1f);
            }
        }
        // Returning false leaves the touch unconsumed, so other handling of the same event still
        // happens.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        soundPool.release();
        soundPool = null;
        // The proximity listener is dropped too and registered again in onResume.
        mySensorManager.unregisterListener(proximitySensorEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        buildSoundPool();
        if (myProximitySensor != null) {
            mySensorManager.registerListener(proximitySensorEventListener,
                    myProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees whichever player is current, including one recreated by the completion handler.
        mediaPlayer.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onStop, both onStart and onResume call buildSoundPool, and its null check means
        // only the first call builds a pool.
        buildSoundPool();
    }

    @Override

    public void onBackPressed(){

        // The sensor listener is unregistered in both branches before finishing.
        if (mediaPlayer.isPlaying()) {
            mySensorManager.unregisterListener(proximitySensorEventListener);
            vibrate.cancel();
            // Sound is paused and then stopped, and vibration is cancelled, before finishing, so
            // both end together with the screen.
            mediaPlayer.pause();
            mediaPlayer.stop();
            this.finish();
        }
        else {
            mySensorManager.unregisterListener(proximitySensorEventListener);
            this.finish();
        }
    }
}
