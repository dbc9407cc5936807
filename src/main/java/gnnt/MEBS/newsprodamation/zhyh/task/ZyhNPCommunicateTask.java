/*
 * Performs one news/notice request as a Task against the front-machine URL kept in NPMemoryData.
 * run() builds a fresh HTTPCommunicate for that URL, sends the request and logs the reply. Unless
 * the host activity is finishing, it dismisses the inherited dialog and posts the reply through
 * the IPostRepVOToUI callback. The null check in the main constructor lets run() and info() use
 * mReqVO freely. The nested Runnable can show the reply's return message in a dialog.
 */
package gnnt.MEBS.newsprodamation.zhyh.task;

import android.content.DialogInterface;

import java.lang.reflect.Method;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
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
public class ZyhNPCommunicateTask extends Task {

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
    public ZyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO,
                                boolean needExecuteImmediate, boolean isDisplayMessage) {

        super(postRepVOToUI);
        // The check sits after super() as Java requires; a null request ends construction with
        // IllegalArgumentException.
        if (mReqVO == null)
            throw new IllegalArgumentException("mReqVO is null");

        this.mIsDisplayMessage = isDisplayMessage;
        this.mReqVO = mReqVO;
        this.mNeedExecuteImmediate = needExecuteImmediate;

    }

    public ZyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO) {
        // Delegates with needExecuteImmediate false, and the next constructor then sets
        // isDisplayMessage false too.
        this(postRepVOToUI, mReqVO, false);
    }

    public ZyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO mReqVO, boolean needExecuteImmediate) {
        this(postRepVOToUI, mReqVO, needExecuteImmediate, false);
    }

    /**
     * 新闻Fragment 通信任务
     */
    @Override
    public void run() {

        RepVO _repVO = null;

        // The URL is read on every run, so a changed front-machine URL in NPMemoryData applies to
        // tasks run afterwards.
        String url = NPMemoryData.getInstance().getNPFrontMachineURL();

        // Each task creates its own communicator, so no HTTPCommunicate instance is shared between
        // runs.
        _repVO = new HTTPCommunicate(url).getResponseVO(mReqVO);
        GnntLog.d(tag, _repVO.toString());

        // When the activity is finishing, the reply is dropped and the dialog is left alone.
        if (!this.getPostRepVOToUI().getActivity().isFinishing()) {
            if (this.dialog != null)
                dialog.dismiss();

            postRepVOToUI.postRepVOToUI(_repVO);

        } else if (mIsDisplayMessage) {
        }

    }

    @Override
    public boolean needExecuteImmediate() {
        // Returns the flag given at construction; it is false unless a constructor received true.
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
                // Looks up getResult, then getRetMessage on its result, by name. getDeclaredMethod
                // ignores inherited methods, so either missing method ends in the catch.
                Method methodGetResult =
                        repVO.getClass().getDeclaredMethod("getResult");
                Object objResult = methodGetResult.invoke(repVO);
                String retMessage = (String) objResult.getClass().
                        getDeclaredMethod("getRetMessage").
                        invoke(objResult);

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
                // Failures are logged with their message instead of reaching the caller.
                GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
            }
        }
    }
}
