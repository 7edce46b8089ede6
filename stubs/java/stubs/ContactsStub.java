/*
 * Answers contact queries from rows added in memory, keyed by the Uri's last id.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which this host
 * lacks. The caller adds phone rows (id, display_name, data1); a query on a row's Uri answers that
 * row's columns, or no row for an unknown one. Register it with
 * Robolectric.setupContentProvider(ContactsStub.class, ContactsStub.AUTHORITY).
 */
public class ContactsStub extends ContentProvider {

    public static final String AUTHORITY = "com.android.contacts";
    private final Map<Long, String[]> rows = new ConcurrentHashMap<>();

    /** Adds a phone row and returns its Uri, as the contact picker hands it back. */
    public Uri add(long id, String displayName, String number) {
        rows.put(id, new String[]{displayName, number});
        return Uri.parse("content://" + AUTHORITY + "/data/" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike the real provider, projection, selection and sort order are ignored; every query
        // gives these three columns.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
        long id = ContentUris.parseId(uri);
        String[] row = rows.get(id);
        if (row != null) {
            cursor.addRow(new Object[]{id, row[0], row[1]});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
