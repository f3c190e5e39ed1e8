/*
 * Tests the static PopupManager popups on a launched activity. Each AlertDialog is read from
 * Robolectric's record of the latest dialog, and each answer from the Unity log through
 * BuffaloUnityPlayerActivityTest's helpers. The message popup's one button answers 0. The rate
 * popup answers 0, 1 and 2 for its positive, neutral and negative buttons. Started activities come
 * from the shadow activity's queue, and each getNextStartedActivity call takes one.
 */
package com.draverel.slots.casino.android;

import static com.draverel.slots.casino.android.BuffaloUnityPlayerActivityTest.launch;
import static com.draverel.slots.casino.android.BuffaloUnityPlayerActivityTest.launcherIntent;
import static com.draverel.slots.casino.android.BuffaloUnityPlayerActivityTest.sentToGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest
{
    private ShadowActivity activity;

    @Before
    public void startApp()
    {
        // Every test needs a running activity before its first popup call, and the shadow records
        // which activities the popups start.
        activity = shadowOf(launch(launcherIntent()).get());
    }

    @After
    public void hideDialog()
    {
        // A second dialog popup is ignored while one is showing, so an unhidden dialog would leak
        // into the next test.
        PopupManager.HideDialogPopup();
    }

    private static AlertDialog shown()
    {
        // If a show call creates no dialog, this still returns the earlier one, which is what the
        // one-at-a-time check relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        // Idling runs anything the click posted to the main thread, such as a dismissal, before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagePopupShowsItsTextsIgnoresBackAndAnswersTheGame()
    {
        PopupManager.ShowMessagePopup("Daily bonus", "You won 100 coins", "Collect");
        AlertDialog dialog = shown();
        assertEquals("Daily bonus", shadowOf(dialog).getTitle().toString());
        assertEquals("You won 100 coins", shadowOf(dialog).getMessage().toString());
        assertEquals("Collect", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Back leaves the popup showing, so only its button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("AndroidMessagePopup.OnMessagePopUpCallBack(0)"), sentToGame());
    }

    @Test
    public void dialogPopupOpensStorageSettingsShowsOneAtATimeAndHides()
    {
        PopupManager.ShowDialogPopup("Storage full", "Free some space", "Settings", "Close");
        AlertDialog dialog = shown();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens internal storage settings, and the dialog stays showing.
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, activity.getNextStartedActivity().getAction());
        assertTrue(dialog.isShowing());

        PopupManager.ShowDialogPopup("Again", "Second", "Settings", "Close");
        // Showing again while a dialog is up creates none, so the latest dialog is still the
        // first.
        assertSame(dialog, shown());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Negative dismisses without starting anything; the settings intent was already taken from
        // the queue above.
        assertNull(activity.getNextStartedActivity());

        PopupManager.ShowDialogPopup("Storage full", "Free some space", "Settings", "Close");
        AlertDialog next = shown();
        assertTrue(next != dialog && next.isShowing());

        // After HideDialogPopup dismisses it, the next show builds a fresh dialog.
        PopupManager.HideDialogPopup();
        assertFalse(next.isShowing());
        PopupManager.ShowDialogPopup("Storage full", "Free some space", "Settings", "Close");
        assertTrue(shown() != next && shown().isShowing());
    }

    @Test
    public void ratePopupButtonsSendTheirAnswers()
    {
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        String[] texts = {"Rate", "Later", "No"};
        // Each pass shows a new rate popup and presses one button, so the answers 0, 1 and 2
        // arrive in button order.
        for (int i = 0; i < buttons.length; i++)
        {
            PopupManager.ShowRatePopup("Rate us", "Enjoying the game?", "Rate", "Later", "No");
            AlertDialog dialog = shown();
            assertEquals(texts[i], dialog.getButton(buttons[i]).getText().toString());
            click(dialog, buttons[i]);
        }
        assertEquals(List.of("AndroidRateUsPopUp.OnRatePopUpCallBack(0)",
                "AndroidRateUsPopUp.OnRatePopUpCallBack(1)",
                "AndroidRateUsPopUp.OnRatePopUpCallBack(2)"), sentToGame());
    }

    @Test
    public void ratingPageAndWebPageAreViewed()
    {
        PopupManager.OpenAppRatingPage("market://details?id=com.draverel.slots.casino.android");
        Intent rating = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        assertEquals(Uri.parse("market://details?id=com.draverel.slots.casino.android"), rating.getData());

        PopupManager.OpenWebPage("https://example.com/terms");
        Intent web = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/terms"), web.getData());
    }
}
