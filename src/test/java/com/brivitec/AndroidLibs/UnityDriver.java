package com.brivitec.AndroidLibs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Does Unity's part for tests and the example: starts Router as the plug-in asks and answers its picker. */
final class UnityDriver {
    private UnityDriver() {}

    /** Starts the Router that MainActivity asked for, answers its ACTION_PICK and waits for the copies. */
    static Intent answerPick(Activity main, int resultCode, Uri... uris) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Router router = Robolectric.buildActivity(Router.class, started.intent).setup().get();
        Intent pick = shadowOf(router).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (uris.length == 1) {
            result.setData(uris[0]);
        } else if (uris.length > 1) {
            ClipData clip = ClipData.newRawUri("audio", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            result.setClipData(clip);
        }
        shadowOf(router).receiveResult(pick, resultCode, result);
        awaitMessages(resultCode == Activity.RESULT_OK ? uris.length + 1 : 1);
        return pick;
    }

    /** Waits until Unity has received at least count messages, for at most ten seconds. */
    static void awaitMessages(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && UnityPlayer.messages.size() < count; i++) {
            Thread.sleep(10);
        }
    }
}
