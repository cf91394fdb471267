package com.peldeto.vacuumcleanerprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Launch screen. It starts AppLovin initialization and hands off to Main_Screen_Display after a
 * fixed delay.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT<40){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN );
        }

        setContentView(R.layout.about);

        // Initialize the Applovin sdk
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        // Initialization runs asynchronously with an empty callback, so the hand-off below never
        // waits for it to finish.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // Initialized successfully :)
            }
        });

        // After 5000 ms the main screen opens, unless back has closed the splash by then. finish()
        // removes the splash so back cannot return to it.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            // This method will be executed once the timer is over
            // Start your app main activity
            Intent i = new Intent(getApplicationContext(), Main_Screen_Display.class);
            startActivity(i);
            // close this activity
            finish();
        }, 5000);
    }
}
