/*
 * Base activity that acts as the UI sink for task replies: postRepVOToUI forwards each reply to a
 * PostRepVOToUIHandler created in onCreate, and the handler passes it to the listener that
 * subclasses register. Subclasses must call setOnReceiveRepVOListener after super.onCreate,
 * because the handler is null before that.
 */
package gnnt.MEBS.Sale.m6.test.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

public class BaseActivity extends FragmentActivity implements IPostRepVOToUI{

	/**
	 *应答报文处理器
	 */
	private PostRepVOToUIHandler mPostRepVOToUIHandler;
	
	/**
	 * Defaults to the runtime subclass name.
	 */
	protected String mTag = getClass().getName();
	
	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		this.mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPostRepVOToUIHandler = new PostRepVOToUIHandler();
	}
	
	@Override
	public void postRepVOToUI(RepVO repVO) {
		mPostRepVOToUIHandler.postRepVOToUI(repVO);
	}

	@Override
	protected void onDestroy() {
		/**
		 * 释放资源
		 */
		if(mPostRepVOToUIHandler != null){
			// Clears the listener so that replies arriving after destruction no longer reach this
			// activity.
			mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
		}
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public Activity getActivity() {
		// Returns itself so that tasks can use it for runOnUiThread and for dialogs.
		return this;
	}
}
