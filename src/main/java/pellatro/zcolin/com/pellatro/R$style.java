/*
 * Holds the integer identifier of one style resource; not instantiable.
 */
package pellatro.zcolin.com.pellatro;

public final class R$style {
  private R$style() {}

  public static final int pellatro_style_horizontal_progressbar=0x7f130339;
}
