/*
 * Single-method interface for anything that can report a path.
 */
package media.stream;

public interface PathSource {

    String getPath();
}
