/*
 * Hands a caller-supplied Thread object to Activity.runOnUiThread, where it serves as a Runnable.
 * getZyhBmi posts it from a short-lived background thread. syncOptional first pulls two user
 * settings from the server, the watched commodities and the market order. It stores them in the
 * QuotationManager and records in SharedPreferenceUtils that the sync is done. Each of its return
 * paths posts the same Runnable, so the caller's UI work runs whether the sync succeeds, fails or
 * is skipped.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

import android.app.Activity;
import android.text.TextUtils;

import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.GetSettingInfoRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetSettingInfoResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class ZyhBmiUtil {
    private static final String tag = ZyhBmiUtil.class.getName();

    /**
     * 在新线程中将任务投递到UI线程执行
     */
    public void getZyhBmi(final String type, final Activity activity,
                          final Thread thread) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Exceptions raised here are logged together with their stack trace text.
                    activity.runOnUiThread(thread);
                } catch (Exception e) {
                    e.printStackTrace();
                    GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
                }
            }
        }.start();
    }

    private void syncOptional(final Activity activity, Thread thread){
        SharedPreferenceUtils utils = new SharedPreferenceUtils(activity);
        // The stored flag is set only after both fetches return without error, so a failed request
        // leaves it false and the next call tries again.
        boolean optionalIdentify = utils.getOptionalIdentify();
        if (! optionalIdentify) {
            GetSettingInfoRequestVO getsettinginfoRequestVO = new GetSettingInfoRequestVO();
            getsettinginfoRequestVO.setMemberID(MemoryData.getInstance()
                    .getMemberID());
            getsettinginfoRequestVO.setPinsCode(MemoryData.getInstance()
                    .getLogonUserInfo().getPinsCode());
            getsettinginfoRequestVO.setSessionID(MemoryData.getInstance()
                    .getLogonUserInfo().getSessionID());
            // One request object serves both fetches, and only the key changes between them. The
            // member, PIN code and session come from the logged-in user.
            getsettinginfoRequestVO.setModeID("100");
            getsettinginfoRequestVO.setKey("myCommodity");
            GetSettingInfoResponseVO responseVO = (GetSettingInfoResponseVO) MemoryData
                    .getInstance()
                    .getHttpCommunicate()
                    .getResponseVO(getsettinginfoRequestVO);
            // A negative return code counts as failure: the callback still runs, the flag stays
            // unset and no setting is changed.
            if (responseVO.getResult().getRetCode() < 0) {
                GnntLog.e(tag, "自选商品同步失败"+responseVO.getResult().getRetMessage());
                activity.runOnUiThread(thread);
                return;
            }
            String myCommodityStr = responseVO.getResult().getValue();
            GnntLog.e(tag, "自选商品同步"+myCommodityStr);
            getsettinginfoRequestVO.setKey("selectMarket");
            GetSettingInfoResponseVO responseVO2 = (GetSettingInfoResponseVO) MemoryData
                    .getInstance()
                    .getHttpCommunicate()
                    .getResponseVO(getsettinginfoRequestVO);
            if (responseVO2.getResult().getRetCode() < 0) {
                GnntLog.e(tag, "自自选市场同步失败"+responseVO2.getResult().getRetMessage());
                activity.runOnUiThread(thread);
                return;
            }

            String selectMarket = responseVO2.getResult().getValue();
            GnntLog.e(tag, "自选市场同步"+selectMarket);

            QuotationSettingVO quotationSettingVO = new QuotationSettingVO();

            // With both values empty nothing is stored, so the existing quotation settings are
            // kept, but the flag is still set so the server is not asked again.
            if (TextUtils.isEmpty(myCommodityStr) && TextUtils.isEmpty(selectMarket)){
                activity.runOnUiThread(thread);
                utils.insertOptionalIdentify();
                GnntLog.e(tag, "自自选市场同步数据 市场 商品 都为空"+responseVO2.getResult().getRetMessage());
                return;
            }
            // Each value is set only when non-empty, so an empty commodity list or market order is
            // not copied into the VO.
            if (!TextUtils.isEmpty(myCommodityStr)){
                quotationSettingVO.setMyCommodity(myCommodityStr);
            }
            if (!TextUtils.isEmpty(selectMarket)){
                quotationSettingVO.setMarketSort(selectMarket);
            }


            // The settings are stored before the callback is posted, so the UI work runs after the
            // synced lists are in place.
            QuotationManager.getInstance().setQuotationSettingVO(activity, quotationSettingVO);
            activity.runOnUiThread(thread);
            utils.insertOptionalIdentify();
        }else {
            activity.runOnUiThread(thread);
        }
    }

}
