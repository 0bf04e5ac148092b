/*
 * Holds integer identifiers for five layout resources, named for web view, error and progress bar
 * views; the private constructor keeps it constants-only.
 */
package pellatro.zcolin.com.pellatro;

public final class R$layout {
  private R$layout() {}

  public static final int pellatro_view_progressbar_webview=0x7f0c01ca;

  public static final int pellatro_view_webview_circle_progressbar=0x7f0c01cb;

  public static final int pellatro_view_webview_error=0x7f0c01cc;

  public static final int pellatro_view_webview_horizontal_progressbar=0x7f0c01cd;

  public static final int pellatro_view_webview_video_progress=0x7f0c01ce;
}
