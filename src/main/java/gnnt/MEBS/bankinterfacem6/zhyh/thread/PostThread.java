/*
 * Runs one HTTP request on its own thread while a progress dialog covers the screen, then hands
 * the response to the subclass on the UI thread. Each constructor shows the dialog (optional in
 * the second) and starts the thread at once, so it must be called on the UI thread. run gets the
 * request from runOnPost and sends it with the HTTPCommunicate from MemoryData. Back on the UI
 * thread it closes the dialog and either raises the re-login dialog or calls runOnUI. Dismissing a
 * cancelable dialog sets mIsStop, which drops a response that arrives later.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IPostRepVOToUI;
import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.util.CommonUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.lang.reflect.Method;

/**
 * 带通信dialog的请求线程，创建时显示dialog，收到响应后关闭dialog并在ui线程回调runOnUI
 */

public abstract class PostThread extends Thread {
    private ProgressDialog mProgressDialog;
    public static final String LOAD_TITLE = "通讯中，请稍后..";
    protected HTTPCommunicate mHttpCommunicate;
    private IPostRepVOToUI mIPostRepVOToUI;
    /**
     * Set from the dialog's dismiss listener on the UI thread and read by the worker after the
     * request returns.
     */
    protected boolean mIsStop = false;

    public PostThread(IPostRepVOToUI iPostRepVOToUI) {
        mIPostRepVOToUI = iPostRepVOToUI;
        mHttpCommunicate = MemoryData.getInstance().getHttpCommunicate();
        initProgressDialog(iPostRepVOToUI.getActivity(), true);
        // start runs before any subclass constructor body, so runOnPost may execute before
        // subclass fields are assigned.
        start();

    }

    /**
     * @param cancelable     如果false,则不能取消关闭
     */
    public PostThread(IPostRepVOToUI iPostRepVOToUI, boolean showDialog, boolean cancelable) {
        mIPostRepVOToUI = iPostRepVOToUI;
        mHttpCommunicate = MemoryData.getInstance().getHttpCommunicate();
        if (showDialog)
            initProgressDialog(iPostRepVOToUI.getActivity(), cancelable);
        start();
    }


    /**
     * 显示dialog
     */
    private void initProgressDialog(Activity activity, boolean cancelable) {
        mProgressDialog = ProgressDialog.show(activity, null, LOAD_TITLE);
        if (cancelable) {
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Also fires when code dismisses the dialog, including the dismiss in run.
                    // That case is harmless because the response has already passed the mIsStop
                    // check.
                    mIsStop = true;
                }
            });
        } else {
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void run() {

        try {
            final ReqVO reqVO = runOnPost();
            final RepVO repVO = mHttpCommunicate.getResponseVO(reqVO);
            // A cancelled request still completes; only its delivery is skipped, and runOnUI is
            // not called.
            if (mIsStop)
                return;
            mIPostRepVOToUI.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The dialog is closed before the reflective checks, so it closes even if
                        // they throw.
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        //检测是否需要重新登陆
                        String methodNameRetcode = "getRetcode";
                        String methodNameRetMessage = "getRetMessage";
                        // getDeclaredMethod finds only methods declared on the exact runtime
                        // class. The response class itself must declare getResult, and its result
                        // class must declare getRetcode and getRetMessage. Otherwise the exception
                        // is logged and runOnUI is skipped.
                        Method methodResult = repVO.getClass().getDeclaredMethod("getResult");
                        Object res = methodResult.invoke(repVO);
                        Class classResult = res.getClass();

                        Method methodRetcode = classResult.getDeclaredMethod(methodNameRetcode);
                        Method methodRetMessage = classResult.getDeclaredMethod(methodNameRetMessage);

                        long retcode = (Long) methodRetcode.invoke(res);
                        String retMessage = (String) methodRetMessage.invoke(res);

                        // When CommonUtil.isTraderUserInvalid accepts the code, the re-login
                        // dialog replaces runOnUI, so the subclass gets no callback.
                        if (CommonUtil.isTraderUserInvalid(retcode)) {
                            MemoryData.getInstance().getI_FrameworkInterface().getTradeManagementInterfaceDao().displayReLoginDialog((int) retcode, retMessage);
                        } else {
                            runOnUI(repVO, reqVO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GnntLog.e(PostThread.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(PostThread.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
            // Any failure in runOnPost or the request only closes the dialog, unless it was
            // already cancelled; the subclass is not told.
            final Activity activity = mIPostRepVOToUI.getActivity();
            if (!mIsStop && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 请求访问的方法（阻塞方法）
     */
    protected abstract ReqVO runOnPost();


    /**
     * runOnPost执行完毕后，要在ui线程里边的方法
     */
    protected abstract void runOnUI(RepVO repVO, ReqVO reqVO);


}
