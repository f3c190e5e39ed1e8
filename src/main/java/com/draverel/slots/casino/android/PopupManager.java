/*
 * Static helpers, called with Unity's current activity, that show light Material dialogs and open
 * URLs, reporting button presses back through UnitySendMessage to named game objects. Only the
 * two-button settings dialog keeps state: a single static reference that blocks a second copy
 * until its negative button or HideDialogPopup dismisses it. Every dialog is non-cancelable and
 * shares one key listener that consumes no keys.
 */
package com.draverel.slots.casino.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class PopupManager
{
        public static void ShowMessagePopup(String title, String message, String okText)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UnityPlayer.currentActivity, GetTheme()));
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // The single button reports code 0 to AndroidMessagePopup. This dialog is not
                // tracked, so repeated calls stack dialogs.
                UnityPlayer.UnitySendMessage("AndroidMessagePopup", "OnMessagePopUpCallBack", "0");
            }
        });
        builder.setOnKeyListener(KeyListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Non-null while the settings dialog is on screen, and it is the guard that limits
     * ShowDialogPopup to one instance.
     */
    private static AlertDialog currentShowingDialog;

    public static void ShowDialogPopup(String titleText, String message, String positiveText, String neutralText)
    {
        // A call made while the dialog is showing is dropped, not queued.
        if(currentShowingDialog != null)
            return;
        Context context =  new ContextThemeWrapper(UnityPlayer.currentActivity, GetTheme());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleText);
        builder.setMessage(message);

        // The builder gets null listeners because the real handlers are attached after show.
        builder.setPositiveButton(positiveText, null);


        builder.setNegativeButton(neutralText, null);


        builder.setOnKeyListener(KeyListener);
        builder.setCancelable(false);
        currentShowingDialog = builder.show();

            // Replacing the button's click listener removes its automatic dismiss, so the dialog
            // stays up while the storage settings screen opens.
            currentShowingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    UnityPlayer.currentActivity.startActivity(intent);
                }
            });



            currentShowingDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Clearing the reference lets ShowDialogPopup show the dialog again.
                    currentShowingDialog.dismiss();
                    currentShowingDialog = null;
                }
            });

    }


    public static void HideDialogPopup()
    {
        if(currentShowingDialog != null)
        {
            currentShowingDialog.dismiss();
            currentShowingDialog = null;
        }
    }

    public static void ShowRatePopup(String title, String message, String okText, String laterText, String noText)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UnityPlayer.currentActivity, GetTheme()));
        builder.setTitle(title);
        builder.setMessage(message);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialoginterface, int id)
            {
                // Codes sent are ok 0, no 2 and later 1, with the neutral button reaching the
                // final else branch.
                if(id == DialogInterface.BUTTON_POSITIVE )
                    UnityPlayer.UnitySendMessage("AndroidRateUsPopUp", "OnRatePopUpCallBack",  "0");
                else if(id == DialogInterface.BUTTON_NEGATIVE )
                    UnityPlayer.UnitySendMessage("AndroidRateUsPopUp", "OnRatePopUpCallBack",  "2");
                else
                    UnityPlayer.UnitySendMessage("AndroidRateUsPopUp", "OnRatePopUpCallBack",  "1");
            }
        };
        builder.setPositiveButton(okText, listener);
        builder.setNegativeButton(noText, listener);
        builder.setNeutralButton(laterText, listener);

        builder.setOnKeyListener(KeyListener);
        builder.setCancelable(false);
        builder.show();
    }

    public static void OpenAppRatingPage(String ratingPageUrl)
    {
        Uri uri = Uri.parse(ratingPageUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        UnityPlayer.currentActivity.startActivity(intent);

    }

    public static void OpenWebPage(String url)
    {
        Intent viewIntent = new  Intent(Intent.ACTION_VIEW, Uri.parse(url));
        UnityPlayer.currentActivity.startActivity(viewIntent);

    }

    /**
     * Returning false leaves every key event, back included, unhandled here, and together with
     * setCancelable(false) back does not close these dialogs.
     */
    private static DialogInterface.OnKeyListener KeyListener = new DialogInterface.OnKeyListener()
    {
        @Override
        public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
            return false;
        }
    };

    private static int GetTheme()
    {
        return android.R.style.Theme_Material_Light_Dialog;
    }

}
