/*
 * Asks for external storage read and write access as soon as it is created. It shows a short
 * "Permission denied" toast for each refused permission, or once when the result is empty.
 */
package com.brivitec.AndroidLibs;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class PermessionsActivity extends Activity {

	private String[] permissions={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FirstPermissionsCheck();
	}

	public void FirstPermissionsCheck()
	{
		ActivityCompat.requestPermissions(this, permissions, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0) {
					for (int i = 0; i < permissionNames.length; i++) {
						// Only entries whose name matches the permissions entry at the same index
						// are checked.
						if (permissionNames[i].equals(permissions[i])) {
							if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
								showToast_PermissionDeny();
							}
						}
					}
				}
				else {
					showToast_PermissionDeny();
				}
				return;
			}
		}
	}

	private void showToast_PermissionDeny() {
		Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
	}
}
