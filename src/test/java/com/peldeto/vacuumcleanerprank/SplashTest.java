/*
 * Checks that the splash screen, once set up, starts the main menu within five seconds of
 * main-looper time and finishes itself. It then builds the menu from the intent the splash
 * started, to show that the intent opens it.
 */
package com.peldeto.vacuumcleanerprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensTheMainMenuAfterFiveSecondsAndFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // Only tasks due within five seconds run, so any start delay longer than that fails the
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main_Screen_Display.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Main_Screen_Display menu = Robolectric.buildActivity(Main_Screen_Display.class, next).setup().get();
        assertNotNull(menu.findViewById(R.id.alien));
    }
}
