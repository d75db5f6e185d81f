/*
 * Picks audio for Unity. onCreate reads the "multiple" extra and opens the system audio picker,
 * and onActivityResult copies each chosen Uri to a playable file through Helper.getPath on its own
 * thread. Each outcome is sent as a message to the Unity object "NativeMusicPicker". The activity
 * finishes itself after the picker returns and passes on the picker's result code.
 */
package com.brivitec.AndroidLibs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import compat.PermissionCompat;

public class Router extends Activity {

	/**
	 * Used both by MainActivity to start this activity and here for the picker request.
	 */
	public static int AudioRequest = 69;
	private boolean multiple;

	private boolean checkIfPermissionAvailable() {
		boolean readAccepted = (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

		boolean writeAccepted = (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

		return readAccepted && writeAccepted;
	}

	private void getPath(final Uri uri) {
		try {
			// One thread per Uri, so path callbacks for several files can reach Unity in any
			// order. A null path and an IOException are both reported as "Invalid MIME type."
			Thread t = new Thread() {
				@Override
				public void run() {
					String path = null;
					try {
						path = Helper.getPath(Router.this, uri);
					}
					catch (IOException e) {
						Log.d(Helper.TAG, e.getLocalizedMessage());
						path = null;
					}
					if (path == null) {
						UnityPlayer.UnitySendMessage("NativeMusicPicker", "AudioFileErrorCallback", "Invalid MIME type.");
					}
					else {
						UnityPlayer.UnitySendMessage("NativeMusicPicker", "ChooseAudioFileCallback", path);
					}
				}
			};
			t.start();
		}
		catch (Exception e) {
			Log.d(getPackageName(), "Path: " + e.getLocalizedMessage());
			UnityPlayer.UnitySendMessage("NativeMusicPicker", "AudioFileErrorCallback", "Invalid path exception.");
		}
	}

	private void startAudioChooserIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

		if (multiple) {
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		}
		startActivityForResult(intent, AudioRequest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);

		if (requestCode == AudioRequest) {
			if (resultCode == Activity.RESULT_OK) {
				int numberOfFiles = 0;
				// Multiple picks come back as ClipData; a single pick comes back as the intent's
				// data.
				ClipData clipData = resultData.getClipData();
				if (clipData != null) {
					numberOfFiles = clipData.getItemCount();
					for (int itemIndex = 0; itemIndex < clipData.getItemCount(); itemIndex++) {
						Uri uri = clipData.getItemAt(itemIndex).getUri();
						getPath(uri);
					}
				}
				else {
					numberOfFiles = 1;
					Uri uri = resultData.getData();
					getPath(uri);
				}
				// Sent right after the copy threads start, so the count can reach Unity before
				// their paths.
				UnityPlayer.UnitySendMessage("NativeMusicPicker", "NumberOfAudioFilesPickedCallback", String.valueOf(numberOfFiles));
			}
			else {
				UnityPlayer.UnitySendMessage("NativeMusicPicker", "AudioFileErrorCallback", "No audio file selected.");
			}
		}

		setResult(resultCode);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		multiple = this.getIntent().getBooleanExtra("multiple", false);

		startAudioChooserIntent();

	}
}
