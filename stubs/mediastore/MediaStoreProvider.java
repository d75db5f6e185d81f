// Stand-in for the device's media store, which is not on these machines: a ContentProvider that serves
// audio files with a display name, a MIME type and content, for the example and the tests.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media.example";
    private static final Map<String, String[]> files = new HashMap<>();

    /** Serves content under a new content:// uri with the given display name and MIME type. */
    public static Uri add(String displayName, String type, String content) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/audio/" + files.size());
        files.put(uri.getPath(), new String[]{displayName, type, content});
        return uri;
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        cursor.addRow(new Object[]{files.get(uri.getPath())[0]});
        return cursor;
    }

    @Override public String getType(Uri uri) { return files.get(uri.getPath())[1]; }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            File file = File.createTempFile("media", null);
            Files.write(file.toPath(), files.get(uri.getPath())[2].getBytes());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
