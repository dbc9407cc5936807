/*
 * Wraps one request VO as a Task. When run, it sends the request over HTTP to the given URL and
 * logs the response. Unless the owning activity is finishing, it then dismisses any progress
 * dialog and hands the response to the UI callback. The shorter constructors chain to the
 * five-argument one, and they default immediate execution and message display to false.
 */
package gnnt.MEBS.Sale.m6.test.task;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 描述：通讯任务
 * 
 */
public class TestCommunicateTask extends Task
{
	private String tag = getClass().getName();

	public TestCommunicateTask(String mUrl, IPostRepVOToUI activity,
							   ReqVO vo, boolean needExecuteImmediate,
							   boolean isDisplayMessage)
	{
		super(activity);
		// Rejecting a null request here keeps info and run, which both dereference reqVO, from
		// failing later.
		if (vo == null)
			throw new IllegalArgumentException("reqVO is null");

		this.isDisplayMessage = isDisplayMessage;
		
		reqVO = vo;
		this.needExecuteImmediate = needExecuteImmediate;
		this.mUrl = mUrl;
	}

	public TestCommunicateTask(String mUrl, IPostRepVOToUI activity, ReqVO vo)
	{
		this(mUrl, activity, vo, false);
	}
	
	public TestCommunicateTask(String mUrl, IPostRepVOToUI activity, ReqVO vo, boolean needExecuteImmediate)
	{
		this(mUrl, activity, vo, needExecuteImmediate, false);
	}

	/**
	 * 是否需要立即执行
	 */
	@Override
	public boolean needExecuteImmediate()
	{
		return this.needExecuteImmediate;
	}

	/**
	 * 展示任务信息
	 */
	@Override
	public String info()
	{
		return "通讯请求包内容［" + reqVO.toXmlString() + "]";
	}

	/**
	 * 执行任务
	 */
	@Override
	public void run()
	{

		HTTPCommunicate communicate = new HTTPCommunicate(mUrl);

		RepVO repVO = communicate.getResponseVO(reqVO);
		GnntLog.d(tag, repVO.toString());

		// Skipping the callback while the activity is finishing means no dialog or UI is touched
		// while it is being torn down.
		if (!this.getPostRepVOToUI().getActivity().isFinishing())
		{
			if(dialog != null){
				dialog.dismiss();
			}

			postRepVOToUI.postRepVOToUI(repVO);
		}
	}

	/***
	 * 是否需要立即执行
	 */
	private boolean needExecuteImmediate = false;
	private boolean isDisplayMessage = false;
	private ReqVO reqVO; // 请求包
	private String mUrl;
}
