// Stand-in for the Unity engine's player activity, which is not rebuilt here:
// it only makes itself UnityPlayer.currentActivity when created, as the engine's player does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unity's activity also builds the engine's player view, shows it and passes lifecycle and input
 * events to it; none of that happens here.
 */
public class UnityPlayerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        UnityPlayer.currentActivity = this;
    }
}
