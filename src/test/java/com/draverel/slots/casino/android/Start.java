/*
 * Launches whichever activity the manifest names as launcher and prints its name and data path; it
 * asserts nothing, so it fails only if the launch throws.
 */
package com.draverel.slots.casino.android;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Starts the app as Android does, from its manifest's launcher intent: mvn -B test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        // Every log line, including what the stub sends to the game, is printed to standard output
        // as it is written.
        ShadowLog.stream = System.out;
        Intent intent = BuffaloUnityPlayerActivityTest.launcherIntent();
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + activity.getComponentName().flattenToShortString());
        // Throws ClassCastException if the manifest's launcher is not a
        // BuffaloUnityPlayerActivity.
        System.out.println("Persistent data path: " + ((BuffaloUnityPlayerActivity) activity).getPersistentDataPath());
    }
}
