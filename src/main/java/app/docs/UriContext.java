/*
 * Pairs an Android Context with a Uri on top of UriBase.
 */
package app.docs;

import android.content.Context;
import android.net.Uri;

public final class UriContext extends UriBase {

    public Context context;
    public Uri uri;

    public UriContext(Context c, Uri u) {
        context = c;
        uri = u;
    }
}
