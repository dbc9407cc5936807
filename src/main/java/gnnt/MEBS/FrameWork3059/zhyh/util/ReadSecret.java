package gnnt.MEBS.FrameWork3059.zhyh.util;

import android.content.Context;

import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;

public class ReadSecret
{
    /**
     * Stores a fixed secret list for market 2; the context is not used.
     */
    public static void readSecret(Context mContext)
    {
       MemoryData.getInstance().setSecret("[{\"marketID\":\"2\",\"a\":<SECRET_A>,\"b\":<SECRET_B>}]");
    }
}
