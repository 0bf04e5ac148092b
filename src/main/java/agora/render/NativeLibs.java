/*
 * Lists four native library names in a fixed-size list, in declared order.
 */
package agora.render;

import java.util.Arrays;
import java.util.List;

public final class NativeLibs {
  public static final List<String> nativeLibraries =
      Arrays.asList("aosl", "agora-ffmpeg", "agora-fdkaac", "agora-soundtouch");
}
