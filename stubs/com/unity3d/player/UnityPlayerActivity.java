// Stand-in for Unity's UnityPlayerActivity: Unity is not on these machines. It is the plain
// Activity that the game's activity is built on.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
