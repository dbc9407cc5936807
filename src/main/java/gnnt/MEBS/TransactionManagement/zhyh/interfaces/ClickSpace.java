/*
 * Throttles clicks through a single static timestamp, so a click is accepted only if more than
 * 1000 ms have passed since the last accepted one.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import java.util.Date;

public class ClickSpace
{
  public static final long sClickSpace = 1000L;
  public static long sClickSpaceStart = 0L;

  public static boolean isCanableClick()
  {
    Date currentDate = new Date();
    long end = currentDate.getTime();
    // For example, after a click accepted at 5000 ms, a call at 6000 is refused (difference 1000)
    // and a call at 6001 is accepted and becomes the new start.
    if (end - sClickSpaceStart > sClickSpace) {
      sClickSpaceStart = end;
      return true;
    }
    return false;
  }
}
