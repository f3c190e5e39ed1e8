// Small replacement for the Unity local-notification plug-in's UnityNotificationManager, which no registry serves:
// an intent that one of its notifications opens carries the extra below, whose parameters go on to the game.
package net.agasper.unitynotification;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class UnityNotificationManager
{
    private static final String EXTRA_PARAMS = "unityNotificationParams";

    public static boolean IsLocalNotificatonIntent(Intent intent)
    {
        return intent.hasExtra(EXTRA_PARAMS);
    }

    public static void HandleIntentParams(Intent intent)
    {
        if (IsLocalNotificatonIntent(intent))
        {
            UnityPlayer.UnitySendMessage("UnityNotificationManager", "OnNotificationParams", intent.getStringExtra(EXTRA_PARAMS));
        }
    }
}
