/*
 * Tests for the audio-picker and permission plugin: static MainActivity entry points start pickers
 * or permission requests, and the results are reported as strings that the tests read from
 * UnityPlayer.messages. setUp clears those messages, installs a fake media-store provider and
 * builds a fresh activity, so each test starts with no messages and an empty playables folder.
 * Picked files are copied into that folder, and ClearCache empties it.
 */
package com.brivitec.AndroidLibs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Prefixes of the messages sent back for permission results and picker results.
     */
    private static final String PERMISSION = "PermissionManager.PermissionCallback: ", PICKER = "NativeMusicPicker.";
    private MainActivity main;
    private File playables;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picked audio is copied here, under the app's external files directory.
        playables = new File(main.getExternalFilesDir(null), "playables");
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void picksOneAudioFileIntoPlayablesAndClearsThem() throws Exception {
        MainActivity.ChooseAudioFile(main);
        Uri song = MediaStoreProvider.add("song.mp3", "audio/mpeg", "");
        // The content arrives as two streams in sequence, so the copy must keep reading until the
        // end to get "abc".
        shadowOf(main.getContentResolver()).registerInputStream(song, new SequenceInputStream(new ByteArrayInputStream("a".getBytes()), new ByteArrayInputStream("bc".getBytes())));
        // answerPick returns the intent the activity started and answers it with the given result
        // and URIs.
        Intent pick = UnityStartExample.answerPick(main, Activity.RESULT_OK, song);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertFalse(pick.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        File copy = new File(playables, "song.mp3");
        assertTrue(UnityPlayer.messages.containsAll(Arrays.asList(PICKER + "NumberOfAudioFilesPickedCallback: 1",
                PICKER + "ChooseAudioFileCallback: " + copy.getAbsolutePath())));
        assertEquals("abc", read(copy));
        // ClearCache removes the copies, so the folder is left empty.
        MainActivity.ClearCache(main);
        assertEquals(0, playables.list().length);
    }

    @Test
    public void picksSeveralAudioFiles() throws Exception {
        MainActivity.ChooseMultipleAudioFiles(main);
        // The name "../../b" is reduced to "b" and given the extension of its audio MIME type, so
        // the copy stays inside playables.
        Intent pick = UnityStartExample.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("a.wav", "audio/x-wav", "1"),
                MediaStoreProvider.add("../../b", "audio/mod", "2"));
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertTrue(UnityPlayer.messages.contains(PICKER + "NumberOfAudioFilesPickedCallback: 2"));
        assertEquals("1", read(new File(playables, "a.wav")));
        assertEquals("2", read(new File(playables, "b.mod")));
    }

    @Test
    public void reportsCancelledPickAndUnlistedType() throws Exception {
        MainActivity.ChooseAudioFile(main);
        UnityStartExample.answerPick(main, Activity.RESULT_CANCELED);
        // A cancelled pick sends only the error message, with no count.
        assertEquals(Arrays.asList(PICKER + "AudioFileErrorCallback: No audio file selected."), UnityPlayer.messages);
        UnityPlayer.messages.clear();
        MainActivity.ChooseAudioFile(main);
        UnityStartExample.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("notes.txt", "text/plain", "x"));
        // A file whose MIME type is not an audio type is rejected.
        assertTrue(UnityPlayer.messages.contains(PICKER + "AudioFileErrorCallback: Invalid MIME type."));
    }

    @Test
    public void permissionCheckReportsEachResultAndAsksUntilDeniedForGood() {
        // The first check asks for read access alone, with request code 1.
        MainActivity.FirstPermissionsCheck(main);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(READ), Arrays.asList(request.requestedPermissions));
        // Grant and denial give _Accept and _Deny, empty results give Null, and request code 2
        // sends no message.
        main.onRequestPermissionsResult(1, new String[]{READ}, new int[]{0});
        main.onRequestPermissionsResult(1, new String[]{READ}, new int[]{-1});
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        main.onRequestPermissionsResult(2, new String[]{READ}, new int[]{0});
        assertEquals(Arrays.asList(PERMISSION + READ + "_Accept",
                PERMISSION + READ + "_Deny", PERMISSION + "Null"), UnityPlayer.messages);
        // While a rationale should be shown, the check asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        MainActivity.FirstPermissionsCheck(main);
        assertNotSame(request, request = shadowOf(main).getLastRequestedPermission());
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        // After a denial with no rationale, the check does not ask again and reports _NeverAsk.
        MainActivity.FirstPermissionsCheck(main);
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        assertTrue(UnityPlayer.messages.contains(PERMISSION + READ + "_NeverAsk"));
        // The instance method asks again even in that state.
        main.FirstPermissionsCheck();
        assertNotSame(request, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void permissionsActivityAsksAndToastsADenial() {
        // Setup alone asks for both read and write access.
        PermessionsActivity activity = Robolectric.buildActivity(PermessionsActivity.class).setup().get();
        assertEquals(Arrays.asList(READ, WRITE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // When both are granted no toast is shown; any denial, or empty results, each show a
        // toast.
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{0, 0});
        assertEquals(0, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{0, -1});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
