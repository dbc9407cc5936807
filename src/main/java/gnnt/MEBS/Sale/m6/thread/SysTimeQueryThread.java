/*
 * Checks every 10 seconds whether the server's trade day differs from the one cached in
 * MemoryData. When it does, the thread clears the cached data, reloads it and signals a refresh. A
 * negative return code stops the thread.
 */
package gnnt.MEBS.Sale.m6.thread;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.SysTimeQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SysTimeQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 
 * <p>Title: SysTimeQueryThread.java</p> 
 *
 * <p>Description: 系统时间查询，主要用于是否有效的交易日</p> 
 */
public class SysTimeQueryThread extends Thread {

	private String mTag = getClass().getName();

	private HTTPCommunicate mHttpCommunicate;
	private volatile boolean mIsStop = false;// 线程是否停止

	public SysTimeQueryThread() {
		super();
		mHttpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getIssueURLVO().getTradeURL());
		mHttpCommunicate.setIncludeNullTag(false);
	}

	public void pleaseStop() {
		GnntLog.d(mTag, "stop SysTimeQueryThread");
		this.mIsStop = true;

		try {
			this.interrupt();

		} catch (Exception e) {

		}
	}

	@Override
	public void run() {
		while (!mIsStop) {

			try {
				// 实例化（系统时间查询）请求类
				SysTimeQueryReqVO vo = new SysTimeQueryReqVO();
				vo.setUserID(MemoryData.getInstance().getUserID());
				vo.setSessionID(MemoryData.getInstance().getSessionID());

				// 获取响应VO
				Object repObj = mHttpCommunicate.getResponseVO(vo);
				SysTimeQueryRepVO sysTimeQueryRepVO = (SysTimeQueryRepVO) repObj;

				if (sysTimeQueryRepVO.getResult().getRetcode() >= 0) {
					if (!sysTimeQueryRepVO.getResult().getTradeDay().equals(MemoryData.getInstance().getCurTradeDay())) {
						// The data is cleared before initData(0) runs. The refresh signal is sent
						// only when that reload reports success.
						MemoryData.getInstance().clearData();
						if (MemoryData.getInstance().initData(0)) {
							MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.REFRESH);
						}
					}
				} else {
					// pleaseStop interrupts this same thread, so the finally sleep throws at once
					// and the loop exits on its next check instead of waiting 10 seconds.
					pleaseStop();
				}
			} catch (Exception e) {
				// Any exception is logged, and the check retries after the 10-second sleep.
				e.printStackTrace();
				if (e.getMessage() != null) {
					GnntLog.e(mTag, e.getMessage());
				}
			} finally {
				try {
					sleep(10 * 1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
