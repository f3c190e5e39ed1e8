// Stand-in for the Firebase Unity messaging activity, which no registry serves: a plain UnityPlayerActivity.
package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Adds nothing to its parent, unlike Firebase's activity, which passes incoming notification
 * intents on to Firebase messaging.
 */
public class MessagingUnityPlayerActivity extends UnityPlayerActivity
{
}
