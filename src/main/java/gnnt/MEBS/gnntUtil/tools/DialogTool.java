package gnnt.MEBS.gnntUtil.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import gnnt.MEBS.gnntUtil.R;

/**
 * 创建提示对话框
 */
public class DialogTool {

    /**
     * 创建确认对话框
     *
     * @param context          上下文
     * @param title            标题
     * @param message          内容
     * @param positiveText     确定按钮文字
     * @param negativeText     取消按钮文字，为 null 或空串时只有确定按钮
     * @param positiveListener 确定按钮监听，可为 null
     * @param negativeListener 取消按钮监听，可为 null
     * @param iconRes          图标资源，-1 表示默认图标
     */
    public static Dialog createConfirmDialog(Context context, String title, String message,
                                             String positiveText, String negativeText,
                                             DialogInterface.OnClickListener positiveListener,
                                             DialogInterface.OnClickListener negativeListener,
                                             int iconRes) {
        // Only builds the dialog. The caller must show it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // -1 selects the library's dialog_icon. Any other value is passed to setIcon unchanged.
        builder.setIcon(iconRes == -1 ? R.drawable.dialog_icon : iconRes);
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button is always added, even when its listener is null. Clicking it then
        // just dismisses the dialog.
        builder.setPositiveButton(positiveText, positiveListener);
        // null and "" are treated alike. Either one leaves only the positive button.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /**
     * 创建只有一个按钮的消息对话框
     *
     * @param context    上下文
     * @param title      标题
     * @param message    内容
     * @param buttonText 按钮文字
     * @param listener   按钮监听，可为 null
     * @param iconRes    图标资源，-1 表示默认图标
     */
    public static Dialog createMessageDialog(Context context, String title, String message,
                                             String buttonText,
                                             DialogInterface.OnClickListener listener,
                                             int iconRes) {
        // A null negative text reuses the confirm dialog with one button only.
        return createConfirmDialog(context, title, message, buttonText, null, listener, null, iconRes);
    }
}
