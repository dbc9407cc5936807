/*
 * Base fragment that caches its fragment managers, arguments and input-method manager in onCreate.
 * It offers helpers to hide the soft keyboard and to show it after a delay. Responses passed to
 * postRepVOToUI are re-posted through a Handler to the listener set with
 * setOnReceiveRepVOListener. Activity results are forwarded to visible child fragments.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*基类 fragment*/
public class BaseFragment extends Fragment implements IPostRepVOToUI, I_Fragment {
	protected Bundle bundle;
	protected FragmentManager fragmentManager;
	protected FragmentManager childFragmentManager;
	protected InputMethodManager iManager;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentManager = getFragmentManager();
		childFragmentManager = getChildFragmentManager();
		bundle = getArguments();
		// The Handler is created on the thread running onCreate, the UI thread. postRepVOToUI
		// therefore delivers there from any caller, but it must not be called before onCreate.
		handler = new Handler();
		iManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 关闭软键盘
	 */
	protected void closeSoftInputKeyboard() {
		try {
			// If no view has focus, getCurrentFocus returns null; the exception is caught and
			// nothing else happens.
			iManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 延时开启软键盘
	 */
	public void forceOpenSoftKeyboard(Context context, final EditText edittext) {
		try {
			edittext.requestFocus();
			// Each call starts a new Timer, and the show request runs 300 ms later on the timer's
			// thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) edittext.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(edittext, 0);
				}
			}, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private OnReceiveRepVOListener onReceiveRepVOListener;

	public void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		this.onReceiveRepVOListener = onReceiveRepVOListener;
	}

	@Override
	public void postRepVOToUI(final RepVO repVO) {
		handler.post(new Runnable() {
			public void run() {
				// The listener is read when the runnable runs, so a listener set or cleared in the
				// meantime is the one used.
				if (onReceiveRepVOListener != null)
					onReceiveRepVOListener.onReceiveRepVO(repVO);
			}
		});
	}

	@Override
	public void setTradePrice(String prrice) {

	}

	/**
	 * 将结果转发给可见的子 fragment
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragmentList = this.getChildFragmentManager().getFragments();
		// getFragments can be null when no child was ever added.
		if (fragmentList == null)
			return;
		for (Fragment fragment : fragmentList) {
			if (fragment != null && fragment.isVisible()) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns false so the back press is not treated as handled; subclasses override this to
		// intercept it.
		return false;
	}
}
