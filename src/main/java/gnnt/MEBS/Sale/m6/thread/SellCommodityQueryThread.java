/*
 * Polls the trade server for commodity updates on a fixed interval until it is stopped or no
 * activity is registered. Each round sends the counter from MemoryData, stores the returned
 * counter and merges returned commodities into the shared commodity map. When the response carries
 * a reload marker, the round starts a full reload in the background. It then hands the response to
 * the listener on the UI thread. pause and restore decide whether rounds send requests, and
 * pleaseStop ends the loop.
 */
package gnnt.MEBS.Sale.m6.thread;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.Config;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.SellCommodityQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SellCommodityQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * <p>Title: SellCommodityQueryThread.java</p> 
 *
 * <p>Description: 商品信息轮询查询</p> 
 */
public class SellCommodityQueryThread extends Thread {

	private String mTag = getClass().getName();

	private OnReceiveRepVOListener mOnReceiveRepVOListener;
	private HTTPCommunicate mHttpCommunicate;

	private volatile boolean mIsStop = false;// 线程是否停止
	private volatile boolean mIsPause = false;// 线程是否暂停

	public SellCommodityQueryThread() {
		super();
		// The trade URL is read once here, so MemoryData must hold the issue URL before
		// construction.
		mHttpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getIssueURLVO().getTradeURL());
		mHttpCommunicate.setIncludeNullTag(false);
	}

	/**
	 * While paused, the loop still wakes every interval, because continue inside the try still
	 * runs the finally sleep; it just sends no request.
	 */
	public void pause() {
		mIsPause = true;
	}

	public void restore() {
		mIsPause = false;
	}

	public void pleaseStop() {
		GnntLog.d(mTag, "stop SellCommodityQueryThread");
		this.mIsStop = true;

		try {
			// The interrupt cuts the sleep short. run swallows the InterruptedException, and the
			// loop then sees mIsStop and exits.
			this.interrupt();

		} catch (Exception e) {

		}
	}

	@Override
	public void run() {
		super.run();
		while (!mIsStop) {

			try {

				if (mIsPause)
					continue;

				// 实例化商品查询请求类
				final SellCommodityQueryReqVO vo = new SellCommodityQueryReqVO();
				vo.setCounter(MemoryData.getInstance().getCounter());

				// 获取响应VO
				Object repObj = mHttpCommunicate.getResponseVO(vo);
				final SellCommodityQueryRepVO commodityQueryRepVO = (SellCommodityQueryRepVO) repObj;

				if (commodityQueryRepVO.getResult() == null)
					continue;

				if (commodityQueryRepVO.getResult().getRetcode() >= 0) {
					MemoryData.getInstance().setCounter(commodityQueryRepVO.getResult().getCounter());

					boolean isChangeVersion = commodityQueryRepVO.getResult().getReload() != null;

					if (isChangeVersion) {
						// The reload runs on its own thread, so polling goes on meanwhile. A
						// refresh is signalled only when initCommodityData(true) reports success.
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									if (MemoryData.getInstance().initCommodityData(true)) {
										MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.REFRESH);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}

					SellCommodityQueryRepVO.SellCommodityQueryResultList commodityQueryResultList = commodityQueryRepVO.getResultList();
					if (commodityQueryResultList != null && commodityQueryResultList.getSellCommodityInfoList() != null && commodityQueryResultList.getSellCommodityInfoList().size() > 0) {
						List<SellCommodityQueryRepVO.SellCommodityInfo> sellCommodityInfos = commodityQueryResultList.getSellCommodityInfoList();
						for (int i = 0; i < sellCommodityInfos.size(); i++) {
							HashMap<String, SellCommodityQueryRepVO.SellCommodityInfo> sellCommodityInfo = MemoryData.getInstance().getSellCommodityMap();
							SellCommodityQueryRepVO.SellCommodityInfo tempSellCommodityInfo = sellCommodityInfos.get(i);
							// Entries are keyed by commodity ID. A returned commodity replaces the
							// stored one with the same ID, and all other entries are kept.
							sellCommodityInfo.put(tempSellCommodityInfo.getCommodityID(), tempSellCommodityInfo);
						}
					}
				}

				// The listener gets every response with a non-null result, including those with a
				// negative return code. With no activity the thread returns, though the finally
				// block still sleeps once before it ends.
				Activity activity = MemoryData.getInstance().getActivity();
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mOnReceiveRepVOListener != null) {
								mOnReceiveRepVOListener.onReceiveRepVO(commodityQueryRepVO);
							}
						}
					});
				} else {
					// 没有界面时结束线程
					return;
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (e.getMessage() != null) {
					GnntLog.e(mTag, e.getMessage());
				}
			} finally {
				try {
					sleep(Config.QUOTATIONQUERY_TIMESPACE);
				} catch (InterruptedException e) {

				}
			}
		}
	}

	public void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		this.mOnReceiveRepVOListener = onReceiveRepVOListener;
	}
}
