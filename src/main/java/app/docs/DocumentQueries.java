/*
 * Reads a single column value from a content URI and closes the cursor on every path.
 */
package app.docs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class DocumentQueries {

    /**
     * Returns the first row's value, or null when there are no rows, the cell is null, or anything
     * fails. A null cursor from the resolver throws inside the try and is logged as a failed
     * query.
     */
    public static String queryColumn(Context context, Uri uri, final String columnName) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] {columnName}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * A null argument is ignored; runtime exceptions from close propagate, and checked ones are
     * dropped.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
