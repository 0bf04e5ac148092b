/*
 * Opens the input stream for a picked media item and keeps at most one stream open per instance.
 * openStream closes any earlier stream, then opens a content URI or a file path chosen from the
 * subclass's config and media flags. close releases the stream and swallows errors from closing
 * it.
 */
package media.stream;

import android.content.ContentResolver;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class LocalMediaStream implements MediaSource {
    public InputStream stream;

    @Override
    public final InputStream openStream() throws IOException {
        this.close();

        com.luck.picture.lib.compress.b_2 source = (com.luck.picture.lib.compress.b_2)this;
        com.luck.picture.lib.compress.c_2.a_2 config = source.c;
        // When config.k is set and media.i is not, b is opened as a content URI. Otherwise a file
        // is opened from e if i is set, or from b if it is not.
        if (config.k && !source.b.i) {
            ContentResolver resolver = config.a.getContentResolver();
            this.stream = resolver.openInputStream(Uri.parse(source.b.b));
        } else {
            LocalMedia media = source.b;
            this.stream = new FileInputStream(media.i ? media.e : media.b);
        }
        return this.stream;
    }

    @Override
    public final void close() {
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (IOException e) {
                // ignore
            } finally {
                this.stream = null;
            }
        }
    }
}
