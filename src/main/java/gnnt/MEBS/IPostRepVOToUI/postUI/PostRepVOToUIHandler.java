/*
 * Delivers RepVO replies to one listener on the thread that owns the Handler. The no-argument
 * Handler binds to the Looper of the thread that builds this object, so build it on the UI thread.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.os.Handler;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 交易接口将收到的请求消息Post到Android主线程中运行
 */
public class PostRepVOToUIHandler {

	Handler handler = new Handler();
	private OnReceiveRepVOListener onReceiveRepVOListener;

	public void setOnReceiveRepVOListener(
			OnReceiveRepVOListener onReceiveRepVOListener) {
		this.onReceiveRepVOListener = onReceiveRepVOListener;
	}

	/**
	 * 将交易接口返回的RepVO消息Post到Android主线程中(UI线程)
	 * 
	 * @param repVO
	 */
	public void postRepVOToUI(RepVO repVO) {
		// The listener is read when the Runnable runs, not when posting, so a listener changed in
		// between decides delivery.
		handler.post(new UIDisplayRunnable(repVO));
	}

	private class UIDisplayRunnable implements Runnable {

		private RepVO repVO = null;

		public UIDisplayRunnable(RepVO vo) {
			repVO = vo;
		}

		@Override
		public void run() {
			if (onReceiveRepVOListener != null) {
				onReceiveRepVOListener.onReceiveRepVO(repVO);
			}

		}

	}

}
