/*
 * Executes one news/notice request as a Task using the Zhyh HTTP communicator stored in the
 * NPMemoryData singleton. run() sends the request and logs the reply. While the host activity is
 * not finishing, it dismisses the inherited dialog and then posts the reply to the IPostRepVOToUI
 * callback. The constructors chain to the four-argument form, which rejects a null request, so
 * later calls can use mReqVO directly. The nested Runnable reads a reply's message by reflection
 * and shows it in a dialog.
 */
package gnnt.MEBS.newsprodamation.zhyh.task;

import android.content.DialogInterface;

import java.lang.reflect.Method;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.Sale.m6.test.activity.BaseActivity;

/**
 * 和结算系统进行有关新闻公告的网络连接 UI展示
 */
public class ZhyhNPCommunicateTask extends Task {

    private String tag = this.getClass().getName();

    private boolean mNeedExecuteImmediate = false;
    private boolean mIsDisplayMessage = false;

    private ReqVO mReqVO;

    /**
     * @param postRepVOToUI        Activity
     * @param mReqVO               请求包
     * @param needExecuteImmediate true 立即执行此任务
     * @param isDisplayMessage     true 失败之后提示失败原因
     */
    public ZhyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO,
                                 boolean needExecuteImmediate, boolean isDisplayMessage) {

        super(postRepVOToUI);
        // super() must be the first statement, so the null check follows it; a null request throws
        // IllegalArgumentException and no task is created.
        if (mReqVO == null)
            throw new IllegalArgumentException("mReqVO is null");

        this.mIsDisplayMessage = isDisplayMessage;
        this.mReqVO = mReqVO;
        this.mNeedExecuteImmediate = needExecuteImmediate;

    }

    public ZhyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO) {
        // Both flags stay false here.
        this(postRepVOToUI, mReqVO, false);
    }

    public ZhyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO, boolean needExecuteImmediate) {
        // Only the message flag defaults to false.
        this(postRepVOToUI, mReqVO, needExecuteImmediate, false);
    }

    /**
     * 新闻Fragment 通信任务
     */
    @Override
    public void run() {

        RepVO _repVO = null;

        // This step is synchronous: run() does not reach the UI step until the server has
        // answered.
        _repVO = NPMemoryData.getInstance().getZhyhHttpCommunicate().getResponseVO(mReqVO);
        GnntLog.d(tag, _repVO.toString());

        // A finishing activity gets nothing: no dismissal and no reply.
        if (!this.getPostRepVOToUI().getActivity().isFinishing()) {
            if (this.dialog != null)
                dialog.dismiss();

            postRepVOToUI.postRepVOToUI(_repVO);

        } else if (mIsDisplayMessage) {
        }

    }

    @Override
    public boolean needExecuteImmediate() {
        return mNeedExecuteImmediate;
    }

    @Override
    public String info() {
        // The text embeds the full request XML between the brackets.
        return "通讯请求包内容［" + mReqVO.toXmlString() + "]";
    }

    private class UIDisplayMessageRunnable implements Runnable {
        private BaseActivity baseActivity;
        private RepVO repVO;

        public UIDisplayMessageRunnable(BaseActivity baseActivity, RepVO repVO) {
            this.baseActivity = baseActivity;
            this.repVO = repVO;
        }

        @Override
        public void run() {
            try {
                // Both getters are found by name through getDeclaredMethod, which ignores
                // inherited methods. A missing method, or a message that is not a String, is
                // caught below.
                Method methodGetResult =
                        repVO.getClass().getDeclaredMethod("getResult");
                Object objResult = methodGetResult.invoke(repVO);
                String retMessage = (String) objResult.getClass().
                        getDeclaredMethod("getRetMessage").
                        invoke(objResult);

                // Shows a one-button dialog whose listener does nothing, so the button just
                // dismisses it.
                DialogTool.createMessageDialog(baseActivity,
                        baseActivity.getString(R.string.np_confirmDialogTitle),
                        retMessage,
                        baseActivity.getString(R.string.np_ensure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }, -1).show();
            } catch (Exception e) {
                GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
            }
        }
    }
}
