/*
 * Holds integer identifiers for three drawable resources; the private constructor prevents
 * instances.
 */
package pellatro.zcolin.com.pellatro;

public final class R$drawable {
  private R$drawable() {}

  public static final int pellatro_error=0x7f08046e;

  public static final int pellatro_progressbar_circle_bg=0x7f08046f;

  public static final int pellatro_progressbar_horizontal=0x7f080470;
}
