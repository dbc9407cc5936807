/*
 * Receiver of a task's response; Task uses getActivity to decide whether it can show a progress
 * dialog.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 接收任务返回包的界面(Activity或Fragment)
 */
public interface IPostRepVOToUI {

	Activity getActivity();

	/**
	 * 将返回包交给界面处理
	 * 
	 * @param repVO
	 */
	void postRepVOToUI(RepVO repVO);
}
