/*
 * Runs one HTTP request on its own thread using a progress dialog supplied by the caller, so a
 * sequence of requests can share one dialog. The constructor configures and shows the dialog, then
 * starts the thread. run gets the request from runOnPost and sends it with the HTTPCommunicate
 * from MemoryData. On the UI thread it then either raises the re-login dialog or calls runOnUI.
 * Unlike PostThread, a successful response leaves the dialog open, so the subclass closes it with
 * closeProgressDialog.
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
 * 使用外部传入的dialog的请求线程，dialog由调用方通过closeProgressDialog关闭
 */

public abstract class SequencePostThread extends Thread {
    protected HTTPCommunicate mHttpCommunicate;
    private IPostRepVOToUI mIPostRepVOToUI;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the dismiss listener when the cancelable dialog is closed; checked once, after the
     * request returns.
     */
    protected boolean mIsStop = false;

    public SequencePostThread(IPostRepVOToUI iPostRepVOToUI, ProgressDialog progressDialog) {
        mIPostRepVOToUI = iPostRepVOToUI;
        mHttpCommunicate = MemoryData.getInstance().getHttpCommunicate();
        mProgressDialog = progressDialog;
        // The dialog passed in must not be null, because it is configured here before anything
        // checks it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // A Dialog holds one dismiss listener, so each new thread sharing the dialog replaces the
        // previous thread's listener. Only the latest thread is stopped by a dismiss.
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIsStop = true;
            }
        });
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        // As in PostThread, the thread starts before any subclass constructor body runs, so
        // runOnPost cannot rely on subclass fields set there.
        start();
    }

    /**
     * @param cancelable     如果false,则不能取消关闭
     */
    public SequencePostThread(IPostRepVOToUI iPostRepVOToUI, ProgressDialog progressDialog, boolean cancelable) {
        mIPostRepVOToUI = iPostRepVOToUI;
        mHttpCommunicate = MemoryData.getInstance().getHttpCommunicate();
        mProgressDialog = progressDialog;
        // When not cancelable, no dismiss listener is set here, so a listener left by an earlier
        // thread on the same dialog stays in place.
        if (cancelable) {
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIsStop = true;
                }
            });
        } else {
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        start();
    }


    @Override
    public final void run() {
        try {
            final ReqVO reqVO = runOnPost();
            final RepVO repVO = mHttpCommunicate.getResponseVO(reqVO);
            // After a cancel the response is dropped and runOnUI is not called.
            if (mIsStop)
                return;
            mIPostRepVOToUI.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //检测是否是登陆超时
                        String methodNameRetcode = "getRetcode";
                        String methodNameRetMessage = "getRetMessage";
                        Method methodResult = repVO.getClass().getDeclaredMethod("getResult");
                        Object res = methodResult.invoke(repVO);
                        Class classResult = res.getClass();

                        Method methodRetcode = classResult.getDeclaredMethod(methodNameRetcode);
                        Method methodRetMessage = classResult.getDeclaredMethod(methodNameRetMessage);

                        long retcode = (Long) methodRetcode.invoke(res);
                        String retMessage = (String) methodRetMessage.invoke(res);

                        // On a code that CommonUtil.isTraderUserInvalid accepts, the shared dialog
                        // is closed before the re-login dialog appears. That dismiss also sets
                        // mIsStop, which no longer matters at this point.
                        if (CommonUtil.isTraderUserInvalid(retcode)) {
                            mProgressDialog.dismiss();
                            MemoryData.getInstance().getI_FrameworkInterface().getTradeManagementInterfaceDao().displayReLoginDialog((int) retcode, retMessage);
                        } else {
                            // The dialog is left showing here, so runOnUI must call
                            // closeProgressDialog or hand the dialog to a further request.
                            runOnUI(repVO, reqVO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GnntLog.e(SequencePostThread.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(SequencePostThread.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
            // A failed runOnPost or request closes the dialog unless it was already dismissed;
            // runOnUI is not called.
            final Activity activity = mIPostRepVOToUI.getActivity();
            if (!mIsStop && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * 关闭dialog
     */
    protected void closeProgressDialog() {
        // Does nothing when the dialog is already hidden, so repeated calls are harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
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
