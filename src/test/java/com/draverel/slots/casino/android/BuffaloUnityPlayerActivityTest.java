/*
 * Tests BuffaloUnityPlayerActivity under Robolectric by launching it from the manifest's launcher
 * intent and reading what reached the game back from the log. The stub
 * UnityPlayer.UnitySendMessage logs each message under tag Unity as object.method(message).
 * PopupManagerTest and Start also use these static helpers, so changing one changes those tests
 * too. Within a test the messages accumulate, so each assertion lists every message sent so far.
 */
package com.draverel.slots.casino.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuffaloUnityPlayerActivityTest
{
    /**
     * setup() takes the activity through create, start and resume, and the given intent becomes
     * its getIntent().
     */
    static ActivityController<BuffaloUnityPlayerActivity> launch(Intent intent)
    {
        return Robolectric.buildActivity(BuffaloUnityPlayerActivity.class, intent).setup();
    }

    /**
     * The platform returns null if the manifest declares no launcher activity, and callers would
     * then fail with a NullPointerException.
     */
    static Intent launcherIntent()
    {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * The stub UnityNotificationManager checks for this extra name, so the intent counts as one
     * opened from a notification.
     */
    static Intent notificationIntent(String params)
    {
        return launcherIntent().putExtra("unityNotificationParams", params);
    }

    static List<String> sentToGame()
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void launchHandsOnlyANotificationsParamsToTheGame()
    {
        // A plain launch must send nothing, so the second launch's message is the only entry.
        launch(launcherIntent());
        assertEquals(List.of(), sentToGame());

        launch(notificationIntent("bonus=5"));
        assertEquals(List.of("UnityNotificationManager.OnNotificationParams(bonus=5)"), sentToGame());
    }

    @Test
    public void newIntentBecomesTheIntentAndOnlyANotificationsIsHanded()
    {
        ActivityController<BuffaloUnityPlayerActivity> controller = launch(launcherIntent());
        Intent other = new Intent(Intent.ACTION_VIEW);
        // newIntent calls onNewIntent on the running activity, and assertSame checks that the
        // activity also replaces its intent.
        controller.newIntent(other);
        assertSame(other, controller.get().getIntent());
        assertEquals(List.of(), sentToGame());

        Intent tapped = notificationIntent("spins=10");
        controller.newIntent(tapped);
        assertSame(tapped, controller.get().getIntent());
        assertEquals(List.of("UnityNotificationManager.OnNotificationParams(spins=10)"), sentToGame());
    }

    @Test
    public void persistentDataPathIsTheFilesFolder()
    {
        String path = launch(launcherIntent()).get().getPersistentDataPath();
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), path);
    }

    @Test
    public void receiverIsRegisteredExportedAndGetsItsBroadcast()
    {
        BuffaloUnityPlayerActivity activity = launch(launcherIntent()).get();
        List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                received.add(intent);
            }
        };
        activity.registerReceiver(receiver, new IntentFilter("com.draverel.slots.TEST"));

        ShadowApplication.Wrapper registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().get(0);
        assertSame(receiver, registered.broadcastReceiver);
        // Masking checks only that the exported bit is set, whatever other flags are passed;
        // get(0) assumes this is the only registered receiver.
        assertEquals(Context.RECEIVER_EXPORTED, registered.flags & Context.RECEIVER_EXPORTED);

        activity.sendBroadcast(new Intent("com.draverel.slots.OTHER"));
        activity.sendBroadcast(new Intent("com.draverel.slots.TEST"));
        // Broadcasts are delivered on the main looper, so without idling nothing would be
        // received; the filter drops OTHER, which leaves one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("com.draverel.slots.TEST", received.get(0).getAction());
    }
}
