// Stands in for a PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only) helper that
// the tree calls as uri.UriResolver: the file path behind a file: or content: Uri (its _data column).
package uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriResolver {
    private UriResolver() {
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : uri.getPath();
        }
    }
}
