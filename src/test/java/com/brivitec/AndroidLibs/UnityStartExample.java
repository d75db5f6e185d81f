/*
 * Drives the plug-in under Robolectric the way Unity would. It registers a fake media store,
 * grants the read permission, and asks MainActivity for one audio file and then for several. It
 * answers each picker through answerPick, then clears the cache. After each step, print() writes
 * out and empties the shared UnityPlayer.messages list, so each block of output holds only what
 * that step sent.
 */
package com.brivitec.AndroidLibs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Starts the plug-in as Unity does and prints every message Unity receives. See README.md. */
@RunWith(RobolectricTestRunner.class)
public class UnityStartExample {
    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.FirstPermissionsCheck(main);
        // The granted-results array holds 0, which equals PackageManager.PERMISSION_GRANTED, so
        // the read permission counts as granted.
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        print();
        MainActivity.ChooseAudioFile(main);
        answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("intro.mp3", "audio/mpeg", "one"));
        print();
        MainActivity.ChooseMultipleAudioFiles(main);
        answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("drums.wav", "audio/wav", "two"), MediaStoreProvider.add("bass.oga", "audio/ogg", "three"));
        print();
        MainActivity.ClearCache(main);
        System.out.println("cache cleared");
    }

    private static void print() {
        for (String message : UnityPlayer.messages) {
            System.out.println("Unity received " + message);
        }
        // Emptying the list keeps messages from one step out of the next step's printout.
        UnityPlayer.messages.clear();
    }

    /** Starts the Router that MainActivity asked for, answers its picker, waits for Unity's messages. */
    static Intent answerPick(Activity main, int resultCode, Uri... uris) throws InterruptedException {
        Router router = Robolectric.buildActivity(Router.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Intent pick = shadowOf(router).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (uris.length == 1) {
            result.setData(uris[0]);
        } else if (uris.length > 1) {
            // Several picks travel as ClipData rather than as the single data URI set for one
            // pick.
            ClipData clip = ClipData.newRawUri("audio", uris[0]);
            clip.addItem(new ClipData.Item(uris[1]));
            result.setClipData(clip);
        }
        shadowOf(router).receiveResult(pick, resultCode, result);
        // A successful pick waits for one message per URI plus one more, and a cancelled pick
        // waits for one message; two URIs with RESULT_OK give 3.
        int expected = resultCode == Activity.RESULT_OK ? uris.length + 1 : 1;
        // Polls at most 1000 times at 10 ms, about ten seconds, and stops early once enough
        // messages have arrived; running out of time does not fail the run.
        for (int i = 0; i < 1000 && UnityPlayer.messages.size() < expected; i++) {
            Thread.sleep(10);
        }
        return pick;
    }
}
