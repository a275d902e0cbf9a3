// Stand-in for Unity's player activity: the Unity engine cannot be had here. It is a plain Activity;
// the game's C# side is played by the caller (see example/ and the tests).
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
