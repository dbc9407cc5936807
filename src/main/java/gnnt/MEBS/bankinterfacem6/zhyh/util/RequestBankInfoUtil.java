/*
 * Fetches the bank list off the main thread and reports the answer to an IRequestBankInfoComplete
 * callback on the UI thread. The request carries the session and user ids from MemoryData and is
 * sent through MemoryData's HTTPCommunicate. The return code decides between onSuccessed and
 * onFailed, and onFinally runs afterwards.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IRequestBankInfoComplete;
import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.BanksInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class RequestBankInfoUtil {
	private IRequestBankInfoComplete iRequestBankInfoComplete; 
	
	public RequestBankInfoUtil(IRequestBankInfoComplete iRequestBankInfoComplete){
		this.iRequestBankInfoComplete = iRequestBankInfoComplete;
	}
	
	/** 在线程中请求 */
	public void requestBankInfoThread(final Activity activity){
		// A fresh thread is started for each call, so several calls run in parallel and each
		// reports separately.
		new Thread() {
			@Override
			public void run() {
				BanksInfoQueryReqVO banksInfoQueryReqVO = new BanksInfoQueryReqVO();
				banksInfoQueryReqVO.setSessionId(MemoryData.getInstance().getSessionId());
				banksInfoQueryReqVO.setUserId(MemoryData.getInstance().getUserId());
				HTTPCommunicate httpCommunicate = MemoryData.getInstance().getHttpCommunicate();
                // With no client, because no URL was set or destroy was called, the thread ends
                // with no callback at all.
                if (httpCommunicate == null) {
                    return;
                }
				final BanksInfoQueryRepVO repVO = (BanksInfoQueryRepVO) httpCommunicate.getResponseVO(banksInfoQueryReqVO);
				// Callbacks run on the activity's UI thread, so they may touch views.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        try {
                            // Non-negative codes count as success: for example, 0 calls
                            // onSuccessed and -1 calls onFailed.
                            if (repVO.getResult().getRetcode() >= 0) {
                                iRequestBankInfoComplete.onSuccessed(repVO);
                            } else {
                                iRequestBankInfoComplete.onFailed(repVO);
                            }
                            iRequestBankInfoComplete.onFinally(repVO);
                        } catch (Exception e) {
                            e.printStackTrace();
                            GnntLog.e(RequestBankInfoUtil.this.getClass().getName(), OutPutStackTrace.outPutStackTraceString(e));
                        }
                    }
				});
			}
		}.start();
	}
	

}
