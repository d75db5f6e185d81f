// Stand-in for Unity's UnityPlayer: Unity is not on these machines. It keeps, in order, each
// message that the plug-in sends to the game and logs it, so a run can read what Unity received.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Each received message as "gameObject.method: message", in the order it arrived. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + ": " + message;
        messages.add(line);
        Log.i("Unity", line);
    }
}
