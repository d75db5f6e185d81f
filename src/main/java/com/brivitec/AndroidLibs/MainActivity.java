/*
 * Entry points called from Unity for the audio picker and for storage permission checks.
 * ChooseAudioFile and ChooseMultipleAudioFiles start Router, which reports picked files to Unity
 * itself, and ClearCache empties Helper's playables folder. The static FirstPermissionsCheck
 * requests permissions with code 1 and records each request in the "PermissionManager"
 * preferences. onRequestPermissionsResult turns the answers for that code into strings sent to the
 * "PermissionCallback" method of the Unity object "PermissionManager".
 */
package com.brivitec.AndroidLibs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import compat.PermissionCompat;

import java.lang.reflect.InvocationTargetException;

public class MainActivity extends UnityPlayerActivity {

	private static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

	static MainActivity instance;

	public static void ChooseAudioFile(Activity mContext) {
		Intent routerIntent = new Intent(mContext, Router.class);
		mContext.startActivityForResult(routerIntent, Router.AudioRequest);
	}

	public static void ChooseMultipleAudioFiles(Activity mContext) {
		Intent routerIntent = new Intent(mContext, Router.class);
		// Router reads this extra in onCreate to allow more than one pick.
		routerIntent.putExtra("multiple", true);
		mContext.startActivityForResult(routerIntent, Router.AudioRequest);
	}

	public static void ClearCache(Activity mContext) {
		Helper.clearCache(mContext);
	}

	/**
	 * A permission that was requested before, is still not granted and needs no rationale
	 * (shouldShowRequestPermissionRationale is false) was denied for good: it is reported as
	 * "<permission>_NeverAsk" and is not requested. The rest are requested with code 1 and
	 * recorded as requested.
	 * "AllAccept" is sent only when nothing was requested and nothing was reported.
	 */
	public static void FirstPermissionsCheck(Activity mContext) {
		SharedPreferences asked = mContext.getSharedPreferences("PermissionManager", Activity.MODE_PRIVATE);
		// Sized for every permission; only the first askCount slots are filled, and those are
		// copied into askone below.
		String[] ask = new String[permissions.length];
		int neverAskCount = 0, askCount = 0;
		for (int i = 0; i < permissions.length; i++) {
			boolean neverAsk = false;
			{
				String thisPermission = permissions[i];
				// Requested before and still not granted: the user denied it at least once.
				boolean denied = asked.getBoolean(thisPermission, false) && PermissionCompat.checkSelfPermission(mContext, thisPermission) != PackageManager.PERMISSION_GRANTED;
				// Below API 33, POST_NOTIFICATIONS is never treated as denied for good, so it
				// always goes to the ask list.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, thisPermission)) {
					neverAsk = false;
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
					neverAsk = denied && !mContext.shouldShowRequestPermissionRationale(thisPermission);
				}
				else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
					// On API 31 the PackageManager form of the rationale check is called by
					// reflection on the application's package manager. Any reflection failure
					// falls back to the Activity method.
					try {
						neverAsk = denied && !(boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class}).invoke(mContext.getApplication().getPackageManager(), new Object[]{thisPermission});
					}
					catch (NoSuchMethodException exception) {
						neverAsk = denied && !mContext.shouldShowRequestPermissionRationale(thisPermission);
					}
					catch (InvocationTargetException exception) {
						neverAsk = denied && !mContext.shouldShowRequestPermissionRationale(thisPermission);
					}
					catch (IllegalAccessException exception) {
						neverAsk = denied && !mContext.shouldShowRequestPermissionRationale(thisPermission);
					}
				}
				else {
					neverAsk = denied && !mContext.shouldShowRequestPermissionRationale(thisPermission);
				}
			}

			if (neverAsk) {
				UnityPlayer.UnitySendMessage("PermissionManager", "PermissionCallback", permissions[i] + "_NeverAsk");
				neverAskCount++;
			}
			else {
				ask[askCount] = permissions[i];
				askCount++;
			}
		}
		String[] askone = new String[askCount];
		for (int i = 0; i < askCount; i++) {
			askone[i] = ask[i];
		}
		if (askCount > 0) {
			ActivityCompat.requestPermissions(mContext, askone, 1);
			// Recorded after the request so that the next call can tell a denied permission from
			// one never asked. For example, once READ_EXTERNAL_STORAGE is refused with no
			// rationale left, the next call sends
			// "android.permission.READ_EXTERNAL_STORAGE_NeverAsk".
			SharedPreferences.Editor requested = asked.edit();
			for (int i = 0; i < askCount; i++) {
				requested.putBoolean(askone[i], true);
			}
			requested.apply();
		}
		else if (neverAskCount == 0) {
			UnityPlayer.UnitySendMessage("PermissionManager", "PermissionCallback", "AllAccept");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// An empty result, as when the request is interrupted, is reported as "Null".
				// Otherwise each name is reported only when it equals the permissions entry at the
				// same index.
				if (grantResults.length > 0) {
					for (int i = 0; i < permissionNames.length; i++) {
						if (permissionNames[i].equals(permissions[i])) {
							if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
								UnityPlayer.UnitySendMessage("PermissionManager", "PermissionCallback", permissionNames[i] + "_Deny");
							}
							else {
								UnityPlayer.UnitySendMessage("PermissionManager", "PermissionCallback", permissionNames[i] + "_Accept");
							}
						}
					}
				}
				else {
					UnityPlayer.UnitySendMessage("PermissionManager", "PermissionCallback", "Null");
				}
				return;
			}
		}
	}

	private void showToast_PermissionDeny() {
	}

	/**
	 * Asks for all permissions with code 1, skipping the never-ask check and the preference
	 * record; the answers still arrive in onRequestPermissionsResult.
	 */
	public void FirstPermissionsCheck() {
		ActivityCompat.requestPermissions(this, permissions, 1);
	}
}
