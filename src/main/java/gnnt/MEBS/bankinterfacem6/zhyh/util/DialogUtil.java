/*
 * Shows at most one alert dialog at a time across the app, tracked in the static mDialog. Both
 * showDialog overloads refuse to open while that dialog is showing. Each builds a titled,
 * non-cancelable dialog with a confirm button, plus a cancel button for DoubleBtn, and clears
 * mDialog on dismiss so the next call can show again. The overloads differ only in whether the
 * buttons get a listener.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 全局弹出dialog
 */
public class DialogUtil {

    /** 对话框类型 */
    public enum E_BtnType{
        DoubleBtn,
        SingleBtn
    }
    public final static String DIALOG_TITLE = "信息提示";

    /**
     * Holds the dialog currently managed here, or null once it has been dismissed. It is public,
     * so other code can read or replace it.
     */
    public static Dialog mDialog;

    /**
     * 生成 AlertDialog
     * @param context
     * @param msg 提示信息
     * @param btnType 对话框的按钮类型
     * @param listener 按钮 监听事件
     */
    public synchronized static void showDialog(Context context, String msg, E_BtnType btnType, DialogInterface.OnClickListener listener){
        // A second request while a dialog is up is dropped with a log line, not queued.
        if(mDialog != null && mDialog.isShowing()){
            GnntLog.e(DialogUtil.class.getName(), "全局dialog开启失败");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Appending "" turns a null message into the text "null" instead of passing null.
        builder.setTitle(DIALOG_TITLE).setMessage(msg+"");
        if(btnType == E_BtnType.DoubleBtn){
            // The same listener handles both buttons; it can tell them apart by the which
            // argument.
            builder. setNegativeButton("取消",listener);
        }
        builder.setPositiveButton("确认", listener);
        mDialog = builder.create();
        // Not cancelable, so a back press or an outside touch does not close it; only a button
        // does.
        mDialog.setCancelable(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field here is what lets the check at the top of showDialog pass
                // again.
                mDialog = null;
            }
        });
        mDialog.show();
    }

    /**
     * 显示一个全局只有一个的 dialog
     * @param context
     * @param msg 提示消息
     * @param btnType 对话框的按钮类型
     */
    public synchronized static void showDialog(Context context,String msg, E_BtnType btnType){
        if(mDialog != null && mDialog.isShowing()){
            GnntLog.e(DialogUtil.class.getName(), "全局dialog开启失败");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(DIALOG_TITLE).setMessage(msg+"");
        if(btnType == E_BtnType.DoubleBtn){
            // With null listeners the buttons only close the dialog, which still triggers the
            // dismiss listener below.
            builder. setNegativeButton("取消",null);
        }
        builder.setPositiveButton("确认", null);
        mDialog = builder.create();
        mDialog.setCancelable(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
        mDialog.show();
    }
}
