package com.brivitec.AndroidLibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private MainActivity main;
    private File playables;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        playables = new File(main.getExternalFilesDir(null), "playables");
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void picksOneAudioFileIntoPlayables() throws Exception {
        MainActivity.ChooseAudioFile(main);
        Intent pick = UnityDriver.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("song.mp3", "audio/mpeg", "abc"));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertFalse(pick.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        String path = new File(playables, "song.mp3").getAbsolutePath();
        assertTrue(UnityPlayer.messages.contains("NativeMusicPicker.NumberOfAudioFilesPickedCallback: 1"));
        assertTrue(UnityPlayer.messages.contains("NativeMusicPicker.ChooseAudioFileCallback: " + path));
        assertEquals("abc", read(path));
    }

    @Test
    public void picksSeveralAudioFiles() throws Exception {
        MainActivity.ChooseMultipleAudioFiles(main);
        Intent pick = UnityDriver.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("a.wav", "audio/x-wav", "1"),
                MediaStoreProvider.add("b", "audio/mod", "2"));
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertTrue(UnityPlayer.messages.contains("NativeMusicPicker.NumberOfAudioFilesPickedCallback: 2"));
        assertEquals("1", read(new File(playables, "a.wav").getPath()));
        assertEquals("2", read(new File(playables, "b.mod").getPath()));
    }

    @Test
    public void reportsCancelledPickAndUnlistedType() throws Exception {
        MainActivity.ChooseAudioFile(main);
        UnityDriver.answerPick(main, Activity.RESULT_CANCELED);
        assertEquals(Arrays.asList("NativeMusicPicker.AudioFileErrorCallback: No audio file selected."), UnityPlayer.messages);
        UnityPlayer.messages.clear();
        MainActivity.ChooseAudioFile(main);
        UnityDriver.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("notes.txt", "text/plain", "x"));
        assertTrue(UnityPlayer.messages.contains("NativeMusicPicker.AudioFileErrorCallback: Invalid MIME type."));
        assertFalse(new File(playables, "notes.txt").exists());
    }

    @Test
    public void keepsCopyInsidePlayablesWhateverTheDisplayName() throws Exception {
        MainActivity.ChooseAudioFile(main);
        UnityDriver.answerPick(main, Activity.RESULT_OK, MediaStoreProvider.add("../../escape.mp3", "audio/mp3", "z"));
        assertTrue(UnityPlayer.messages.contains("NativeMusicPicker.ChooseAudioFileCallback: " + new File(playables, "escape.mp3").getAbsolutePath()));
    }

    @Test
    public void clearsTheCache() throws Exception {
        MainActivity.ClearCache(main);
        playables.mkdirs();
        new File(playables, "old.mp3").createNewFile();
        MainActivity.ClearCache(main);
        assertEquals(0, playables.list().length);
    }

    @Test
    public void permissionCheckReportsEachResult() {
        MainActivity.FirstPermissionsCheck(main);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(READ), Arrays.asList(request.requestedPermissions));
        main.onRequestPermissionsResult(1, new String[]{READ}, new int[]{0});
        main.onRequestPermissionsResult(1, new String[]{READ}, new int[]{-1});
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        main.onRequestPermissionsResult(2, new String[]{READ}, new int[]{0});
        assertEquals(Arrays.asList("PermissionManager.PermissionCallback: " + READ + "_Accept",
                "PermissionManager.PermissionCallback: " + READ + "_Deny", "PermissionManager.PermissionCallback: Null"), UnityPlayer.messages);
    }

    @Test
    public void permissionWithRationaleIsReportedAndNotAsked() {
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        MainActivity.FirstPermissionsCheck(main);
        assertEquals(null, shadowOf(main).getLastRequestedPermission());
        assertEquals(Arrays.asList("PermissionManager.PermissionCallback: " + READ + "_NeverAsk"), UnityPlayer.messages);
    }

    @Test
    public void instanceCheckAsksForEveryPermission() {
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        main.FirstPermissionsCheck();
        assertEquals(Arrays.asList(READ), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void permissionsActivityAsksAndToastsADenial() {
        PermessionsActivity activity = Robolectric.buildActivity(PermessionsActivity.class).setup().get();
        assertEquals(Arrays.asList(READ, WRITE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{0, 0});
        assertEquals(0, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(1, new String[]{READ, WRITE}, new int[]{0, -1});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
