/*
 * Sends one request VO to a given URL over HTTP and hands the response back to the UI caller. The
 * shorter constructors chain to the five-argument one, defaulting both flags to false. run builds
 * an HTTPCommunicate for mUrl, blocks on getResponseVO and logs the reply. It delivers the reply
 * only while the caller's activity is not finishing, dismissing the inherited dialog first.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.task;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * @类名 TestCommunicateTask
 * @描述 测试通讯请求类
 */
public class TestCommunicateTask extends Task {
	private ReqVO	reqVO;					// 请求对象VO
	/**
	 * Class name of the runtime type, used as the log tag in run.
	 */
	private String	tag	= getClass().getName();// 测试标签

	/** 服务器地址 */
	private String mUrl;
	/*** 是否立即执行 */
	private boolean	  needExecuteImmediate	= false;
	private boolean	  isDisplayMessage		= false;

	public TestCommunicateTask(String url, IPostRepVOToUI caller, ReqVO reqVO) {
		this(url, caller, reqVO, false);
	}

	public TestCommunicateTask(String url, IPostRepVOToUI caller, ReqVO reqVO,
			boolean needExecuteImmediate) {
		this(url, caller, reqVO, needExecuteImmediate, false);
	}

	public TestCommunicateTask(String url, IPostRepVOToUI caller, ReqVO reqVO,
			boolean needExecuteImmediate, boolean isDisplayMessage) {
		super(caller);
		// Rejected early because info() and run() both dereference reqVO without a check.
		if (reqVO == null)
			throw new IllegalArgumentException("reqVO is null");
		this.isDisplayMessage = isDisplayMessage;
		this.reqVO = reqVO;
		this.needExecuteImmediate = needExecuteImmediate;
		this.mUrl = url;
	}

	@Override
	public boolean needExecuteImmediate() {
		return needExecuteImmediate;
	}

	@Override
	public String info() {
		return "通讯请求包内容［" + reqVO.toXmlString() + "]";
	}

	public void run() {
		HTTPCommunicate comm = new HTTPCommunicate(mUrl);
		RepVO retvo = comm.getResponseVO(reqVO);
		GnntLog.d(tag, retvo.toString());
		// When the activity is finishing, the response is dropped and the dialog is left alone, so
		// nothing is pushed to a closing screen.
		if (!getPostRepVOToUI().getActivity().isFinishing()) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// The dialog is dismissed before the callback, so the caller sees the reply with the
			// progress dialog already gone.
			postRepVOToUI.postRepVOToUI(retvo);
		}
	}
}
