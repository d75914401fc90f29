// Stands in for the phone's media store (Android's MediaStore provider, authority "media", its Files table of
// images and videos): written from the app's queries in mediaSelect/utils/MediaDbUtils and utils/RealPathUtil;
// not Android's media provider. The host (tests) registers it over a folder of real files.
package mediastub;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Stream;

/** The external volume's Files table over the files under one folder: each folder holding files is an album (bucket). */
public class MediaStoreStub extends ContentProvider {
    private final File root;
    private SQLiteDatabase db;

    private MediaStoreStub(File root) {
        this.root = root;
    }

    /** Registers a media store over the files now under root, as the phone's own ("media"); again to see new files. */
    public static MediaStoreStub register(File root) {
        MediaStoreStub store = new MediaStoreStub(root);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        store.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER, "
                + "media_type INTEGER, mime_type TEXT, date_modified INTEGER, duration INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
        scan();
        return true;
    }

    /** Adds the files under the folder (the media scanner's part). */
    private void scan() {
        try (Stream<Path> files = Files.walk(root.toPath())) {
            for (Path p : (Iterable<Path>) files::iterator) {
                File f = p.toFile();
                if (!f.isFile()) {
                    continue;
                }
                String name = f.getName(), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                boolean image = ext.matches("jpe?g|png|gif|webp|heic"), video = ext.matches("mp4|3gp|mkv|mov|webm");
                ContentValues v = new ContentValues();
                v.put("_data", f.getAbsolutePath());
                v.put("_display_name", name);
                v.put("_size", f.length());
                v.put("media_type", image ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        : video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
                v.put("mime_type", image ? "image/" + ext.replace("jpg", "jpeg") : video ? "video/" + ext : "application/octet-stream");
                v.put("date_modified", f.lastModified() / 1000);
                // As Android does: the bucket is the parent folder, its id the hash of the folder's lower-case path.
                v.put("bucket_id", f.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
                v.put("bucket_display_name", f.getParentFile().getName());
                db.insert("files", null, v);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        if (args == null) args = Bundle.EMPTY;
        String limit = args.containsKey(ContentResolver.QUERY_ARG_LIMIT) ? "" + args.getInt(ContentResolver.QUERY_ARG_LIMIT)
                : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), args.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, null, sortOrder, null);
    }

    private Cursor query(Uri uri, String[] projection, String selection, String[] args, String groupBy, String sort, String limit) {
        // content://media/external/file/<id> is one row.
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            selection = "_id=" + id + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query(false, "files", projection, selection, args, groupBy, null, sort, limit);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
