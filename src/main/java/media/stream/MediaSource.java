/*
 * Abstraction over a media item that can report its path and open or close a stream.
 */
package media.stream;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.InputStream;

public interface MediaSource {

    String getPath();

    InputStream openStream() throws IOException;

    LocalMedia getMedia();

    void close();
}
