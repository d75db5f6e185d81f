package com.brivitec.AndroidLibs;

import com.unity3d.player.UnityPlayer;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the plug-in as Unity does and prints every message Unity receives. See README.md. */
@RunWith(RobolectricTestRunner.class)
public class UnityStartExample {
    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        MainActivity.FirstPermissionsCheck(main);
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        print();

        MainActivity.ChooseAudioFile(main);
        UnityDriver.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("intro.mp3", "audio/mpeg", "one"));
        print();

        MainActivity.ChooseMultipleAudioFiles(main);
        UnityDriver.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("drums.wav", "audio/wav", "two"),
                MediaStoreProvider.add("bass.oga", "audio/ogg", "three"));
        print();

        MainActivity.ClearCache(main);
        System.out.println("cache cleared");
    }

    private static void print() {
        for (String message : UnityPlayer.messages) {
            System.out.println("Unity received " + message);
        }
        UnityPlayer.messages.clear();
    }
}
