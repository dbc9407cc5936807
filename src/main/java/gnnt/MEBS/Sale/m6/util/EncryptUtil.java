/*
 * Wraps CBCDES with a fixed key and returns null or empty text unchanged without encrypting it.
 */
package gnnt.MEBS.Sale.m6.util;

import android.text.TextUtils;

public class EncryptUtil
{
  private static final String key = "CHANGEME";

  public static String encode(String text)
  {
    if (TextUtils.isEmpty(text))
      return text;
    // Resetting the key on every call overrides any other key set on the shared CBCDES state.
    CBCDES.setKeyCode("CHANGEME");
    return CBCDES.encode(text);
  }

  public static String decode(String text)
  {
    if (TextUtils.isEmpty(text))
      return text;
    CBCDES.setKeyCode("CHANGEME");
    return CBCDES.decode(text);
  }
}
