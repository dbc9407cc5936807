/*
 * Sends one news/notice request as a Task. run() passes the stored request to the HTTP
 * communicator held by the NPMemoryData singleton and logs the reply. Unless the host activity is
 * finishing, it then dismisses the inherited dialog and posts the reply to the IPostRepVOToUI
 * callback. The constructors reject a null request, so run() and info() use mReqVO without checks.
 * The nested Runnable can show a reply's result message in a dialog.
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
 * 和前台机进行有关新闻公告的网络连接 UI展示
 */
public class NPCommunicateTask extends Task {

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
    public NPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO,
                      boolean needExecuteImmediate, boolean isDisplayMessage) {

        super(postRepVOToUI);
        // The check runs after super() because the superclass call must come first; a null request
        // fails construction with IllegalArgumentException.
        if (mReqVO == null)
            throw new IllegalArgumentException("mReqVO is null");

        this.mIsDisplayMessage = isDisplayMessage;
        this.mReqVO = mReqVO;
        this.mNeedExecuteImmediate = needExecuteImmediate;

    }

    public NPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO) {
        // Sets both needExecuteImmediate and isDisplayMessage to false.
        this(postRepVOToUI, mReqVO, false);
    }

    public NPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO, boolean needExecuteImmediate) {
        this(postRepVOToUI, mReqVO, needExecuteImmediate, false);
    }

    /**
     * 新闻Fragment 通信任务
     */
    @Override
    public void run() {

        RepVO _repVO = null;

        // The call waits for the server's answer, so the UI step below runs only once a reply
        // object exists.
        _repVO = NPMemoryData.getInstance().getNPHttpCommunicate().getResponseVO(mReqVO);
        GnntLog.d(tag, _repVO.toString());

        // When the activity is finishing, neither the dialog dismissal nor the reply post happens.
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
                // Reads getResult and then getRetMessage by name. getDeclaredMethod sees only
                // methods declared on the concrete class, so an inherited one throws
                // NoSuchMethodException and ends in the catch.
                Method methodGetResult =
                        repVO.getClass().getDeclaredMethod("getResult");
                Object objResult = methodGetResult.invoke(repVO);
                String retMessage = (String) objResult.getClass().
                        getDeclaredMethod("getRetMessage").
                        invoke(objResult);

                // The button's listener is empty, so pressing it only closes the dialog.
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
                // Reflection or dialog errors are logged as warnings rather than thrown.
                GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
            }
        }
    }
}
