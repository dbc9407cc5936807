/*
 * Releases module resources at two levels: cancelTrade shuts down the member news database, news
 * notices, quotation and trade modules, and destroy also clears the MemoryData singleton.
 */
package gnnt.MEBS.FrameWork3059.zhyh;

import android.app.Activity;
import android.content.Context;

import gnnt.MEBS.FrameWork3059.zhyh.db.MemberNewsDBManager;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;

/**
 * Destroy 管理类
 */

public class DestoryManager {
    public DestoryManager() {
    }

    /**
     * 释放资源
     * @param context
     */
    public void destroy(Activity context)
    {
        // cancelTrade alone leaves MemoryData intact; destroy runs it first and then clears the
        // shared memory data.
        cancelTrade(context);
        MemoryData.getInstance().destroy();
    }
    /**
     * 退出交易客户端
     */
    public void cancelTrade(Context context)
    {
        MemberNewsDBManager.getInstance(context).destory();
        NewsNoticeManager.destroy(context);
        QuotationManager.getInstance().destory();
        //释放交易模块缓存数据
        TradeManagementInterface.getInstance().onDestroy();
    }

}
