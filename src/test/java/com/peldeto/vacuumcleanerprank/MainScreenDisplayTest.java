/*
 * Robolectric tests of the main menu. They cover buttons that start each prank screen, the privacy
 * dialog and its stored flag, the privacy link, the exit dialog, the banner, and the update prompt
 * that onGetResponse raises. The helpers build a fully set-up menu and read started intents from
 * its shadow.
 */
package com.peldeto.vacuumcleanerprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenDisplayTest {

    private static Main_Screen_Display openMenu() {
        return Robolectric.buildActivity(Main_Screen_Display.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Main_Screen_Display menu) {
        // The shadow hands out started intents in order and removes each one it returns, so
        // consecutive calls see consecutive starts.
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void assertOpens(Main_Screen_Display menu, int button, Class<?> screen) {
        menu.findViewById(button).performClick();
        // The component stores the target by class name, so the class names are compared.
        assertEquals(screen.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void eachButtonOpensItsPrankScreen() {
        Main_Screen_Display menu = openMenu();
        // The view ids alien, air3 and bomb are tied to Electric_Shaver, Hair_Trimmer and
        // Stun_Gun.
        assertOpens(menu, R.id.alien, Electric_Shaver.class);
        assertOpens(menu, R.id.air3, Hair_Trimmer.class);
        assertOpens(menu, R.id.bomb, Stun_Gun.class);
    }

    @Test
    public void privacyDialogShowsUntilAccepted() {
        Main_Screen_Display menu = openMenu();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());

        // The positive button is the accept button. Idling lets the dismissal run before
        // visibility is checked.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(privacy.isShowing());
        // The flag is read with a default of true, so this holds only if accepting wrote false
        // under "accepted" in MyPrefsFile.
        assertFalse(menu.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("accepted", true));

        // Reset clears the recorded dialog, so a null below means the second menu showed no
        // privacy dialog at all.
        ShadowAlertDialog.reset();
        openMenu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void privacyTextOpensThePolicy() {
        Main_Screen_Display menu = openMenu();
        menu.findViewById(R.id.Privacy).performClick();
        Intent intent = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://apps.example/privacy", intent.getDataString());
    }

    @Test
    public void backOpensTheExitDialog() {
        Main_Screen_Display menu = openMenu();
        // Back opens a custom dialog with no, rate and yes views. "No" closes it and leaves the
        // menu running.
        menu.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        // "Rate" starts a VIEW intent whose address ends in the app's package id, and the menu is
        // not finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        Intent rate = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("?id=" + menu.getPackageName()));
        assertFalse(menu.isFinishing());

        // The same dialog is still the latest one, and "yes" finishes the menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void bannerSitsInItsFrame() {
        FrameLayout banner = openMenu().findViewById(R.id.banner_ad);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void updatePromptOpensTheStoreOrIsDismissed() {
        Main_Screen_Display menu = openMenu();
        Dialog before = ShadowDialog.getLatestDialog();
        // A false answer shows nothing, so the latest dialog is still the one from before.
        menu.onGetResponse(false);
        assertSame(before, ShadowDialog.getLatestDialog());

        menu.onGetResponse(true);
        // The update prompt is an androidx AlertDialog, unlike the framework AlertDialog used for
        // privacy.
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertFalse(menu.isFinishing());

        // Each true answer builds a new prompt, so the latest dialog is fetched again.
        menu.onGetResponse(true);
        prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent update = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=" + menu.getPackageName(), update.getDataString());
    }
}
