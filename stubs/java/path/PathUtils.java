// Stands in for a PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only) path helper
// that the tree calls as path.PathUtils: whether a path is a web link.
package path;

public final class PathUtils {
    private PathUtils() {
    }

    public static boolean isUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
