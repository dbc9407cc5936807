/*
 * Named printf-style number patterns, exposed through getInfo.
 */
package gnnt.MEBS.Sale.m6.vo;

public enum Format
{
  NONE(""),

  YUAN("%.2f"),

  YUAN1("%,.2f"),

  USD("$%,.2f"),

  DOUBLE2("%.2f"),

  DOUBLE0("%.0f"),

  DOUBLE(""),

  INTEGER("%d"),

  /**
   * The doubled percent sign yields a literal one, so 12.5 formats as "12.50%".
   */
  PERCENT("%.2f%%");

  private final String info;

  public String getInfo()
  {
    return this.info;
  }

  private Format(String info)
  {
    this.info = info;
  }
}
