/*
 * Holds integer identifiers for nine view IDs, named for an error image, a container, several
 * progress bar parts, a progress indicator and a web view; it cannot be instantiated.
 */
package pellatro.zcolin.com.pellatro;

public final class R$id {
  private R$id() {}

  public static final int iv_error=0x7f090287;

  public static final int ll_container=0x7f090306;

  public static final int progressBar=0x7f0903d9;

  public static final int progressBar_center=0x7f0903da;

  public static final int progressBar_pg=0x7f0903db;

  public static final int progressBar_rl=0x7f0903dc;

  public static final int progressBar_tv=0x7f0903dd;

  public static final int progress_indicator=0x7f0903e1;

  public static final int webview=0x7f0906ae;
}
