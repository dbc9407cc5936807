/*
 * Title-less dialog showing only a spinning ProgressBar over a transparent window background.
 */
package gnnt.MEBS.Widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 只有一个转圈进度条的对话框（代码构建，无布局文件，窗口背景透明）
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, otherwise Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
