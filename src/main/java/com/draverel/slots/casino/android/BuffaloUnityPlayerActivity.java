/*
 * Main activity built on the Firebase messaging Unity activity. It passes launch and later intents
 * to the local notification manager, exposes the app's internal files path, and registers
 * receivers as exported on API 33 and above.
 */
package com.draverel.slots.casino.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.MessagingUnityPlayerActivity;

import net.agasper.unitynotification.UnityNotificationManager;

public class BuffaloUnityPlayerActivity extends MessagingUnityPlayerActivity
{


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        UnityNotificationManager.HandleIntentParams(getIntent());
    }

    public String getPersistentDataPath() { return getFilesDir().getAbsolutePath(); }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.i("xxxxxx", "onNewIntent: " + intent.toString());

        // Stored so that later getIntent calls return this newest intent instead of the launch
        // intent.
        this.setIntent(intent);

        if (UnityNotificationManager.IsLocalNotificatonIntent(intent))
        {
            UnityNotificationManager.HandleIntentParams(intent);
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED exists only from API 33, so older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

}
