package gnnt.MEBS.FrameWork3059.zhyh.util;

import android.content.Context;

import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;

public class ReadSecret
{
    /**
     * Stores the secret list for market 2; the setting FrameWork3059.secret (a System property) takes the
     * place of the given list. The context is not used.
     */
    public static void readSecret(Context mContext)
    {
       MemoryData.getInstance().setSecret(System.getProperty("FrameWork3059.secret", "[{\"marketID\":\"2\",\"a\":<SECRET_A>,\"b\":<SECRET_B>}]"));
    }
}
