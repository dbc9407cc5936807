/*
 * Shows a short-duration Android toast with the given text in the given context.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
