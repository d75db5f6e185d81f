/*
 * Copies a picked audio item, given as a Uri, into a "playables" folder under the app's external
 * files directory so it can be played from a plain file path. getPath gets an extension from
 * getMIMEType and a base name from getFilename, then writes the bytes to
 * playables/<name><extension>. clearCache empties that same folder.
 */
package com.brivitec.AndroidLibs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {

	/**
	 * Pairs of MIME type and extension. getMIMEType returns the extension of the first pair whose
	 * type occurs as a substring, so order matters: "audio/mpeg3" already matches the first pair
	 * "audio/mpeg" and gives ".mp3".
	 */
	public static final String[][] MIME_TYPES = new String[][]{{"audio/mpeg", ".mp3"}, {"audio/mp3", ".mp3"}, {"audio/mpeg3", ".mp3"}, {"audio/x-mpeg3", ".mp3"}, {"audio/x-mpeg-3", ".mp3"}, {"audio/x-wav", ".wav"}, {"audio/wav", ".wav"}, {"audio/ogg", ".oga"}, {"audio/x-aiff", ".aif"}, {"audio/aiff", ".aif"},/*modules*/{"audio/mod", ".mod"}, {"audio/x-mod", ".mod"}, {"audio/it", ".it"}, {"audio/s3m", ".s3m"}, {"audio/xm", ".xm"}};
	public static final String TAG = "NativeMusicPicker";

	/**
	 * Deletes each entry directly inside the playables folder, and does nothing when the folder is
	 * missing.
	 */
	public static void clearCache(Context context) {
		File cacheDir = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/playables");
		if (!cacheDir.exists()) {
			return;
		}
		String[] files = cacheDir.list();
		for (int i = 0; i < files.length; i++) {
			new File(cacheDir, files[i]).delete();
		}
	}

	public static String getFilename(Context context, Uri uri) {
		String fileName = null;

		if (uri.getScheme().equals("content")) {
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int colIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
						fileName = cursor.getString(colIndex);
					}
				}
				finally {
					cursor.close();
				}
			}
		}
		if (fileName == null) {
			fileName = uri.getPath();
		}
		// Keeps the text after the last slash, then strips a supported extension with a greedy
		// pattern: "/music/Song.final.mp3" gives "Song.final".
		int cut = fileName.lastIndexOf('/');
		if (cut != -1) {
			fileName = fileName.substring(cut + 1);
		}
		Matcher m = Pattern.compile("(.+)(\\.)(mp3|wav|oga|aif|mod|it|s3m|xm)").matcher(fileName);
		if (m.find()) {
			return m.group(1);
		}
		else {
			return fileName;
		}
	}

	/**
	 * Returns an extension such as ".wav", not a MIME type, or null when the type is unknown or
	 * not in MIME_TYPES. Content Uris ask the ContentResolver; other Uris guess from the extension
	 * in the Uri text.
	 */
	public static String getMIMEType(Context context, Uri uri) {
		String mimeType = null;
		if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
			ContentResolver cr = context.getContentResolver();
			mimeType = cr.getType(uri);
		}
		else {
			String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
		}
		if (mimeType != null) {
			for (String[] mimeTypes : MIME_TYPES) {
				if (mimeType.contains(mimeTypes[0])) {
					return mimeTypes[1];
				}
			}
		}
		return null;
	}

	static public String getPath(Context ctx, Uri uri) throws IOException {
		String fileExtension = getMIMEType(ctx, uri);
		String fileName = getFilename(ctx, uri);
		// An unsupported type returns null before any stream is opened, and Router reports that as
		// an invalid MIME type.
		if (fileExtension == null) {
			return null;
		}
		InputStream inputStream = ctx.getContentResolver().openInputStream(uri);
		// Reads to the end: available() may report fewer bytes than remain, and a read may return
		// fewer than asked.
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int count; (count = inputStream.read(chunk)) != -1; ) {
			content.write(chunk, 0, count);
		}
		byte[] audioBytes = content.toByteArray();
		File cacheDir = new File(ctx.getExternalFilesDir(null).getAbsolutePath() + "/playables");
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			Log.d(TAG, "Error opening or creating directory.");
		}

		File toPlay = new File(ctx.getExternalFilesDir(null).getAbsolutePath() + "/playables/" + fileName + fileExtension);
		// Rejects names whose canonical parent is not the cache folder, such as a display name
		// containing "../", and closes the input before throwing.
		File parentDir = toPlay.getCanonicalFile().getParentFile();
		if (parentDir == null || !parentDir.equals(cacheDir.getCanonicalFile())) {
			inputStream.close();
			throw new IOException("Invalid file name: " + fileName);
		}
		toPlay.createNewFile();
		OutputStream outputStream = new FileOutputStream(toPlay);
		outputStream.write(audioBytes);
		inputStream.close();
		outputStream.flush();
		outputStream.close();
		System.gc();
		return toPlay.getAbsolutePath();
	}
}
