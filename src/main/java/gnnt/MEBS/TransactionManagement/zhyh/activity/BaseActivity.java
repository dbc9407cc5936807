/*
 * Base screen for the trade-management activities. It closes itself at creation if the global exit
 * flag is set, removes the title bar, and relays responses to a single registered listener on the
 * thread that created the screen. It also offers a helper that hides the soft keyboard.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 界面基类
 */
public class BaseActivity extends FragmentActivity implements
        IPostRepVOToUI {

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    protected final String tag = getClass().getName();

    private Handler handler;
    private OnReceiveRepVOListener onReceiveRepVOListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已标记退出交易时关闭界面
        if (MemoryData.getInstance().isExitTrade()) {
            GnntLog.e(tag, " 交易管理activity 内存不足退出 ="
                    + MemoryData.getInstance().isExitTrade());
            // finish() only schedules closing, so the rest of onCreate still runs and the handler
            // is still created.
            finish();
        }

        handler = new Handler();
        // This must run before any setContentView, which subclasses call after super.onCreate
        // returns.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
    }

    @Override
    public void postRepVOToUI(final RepVO vo) {
        // The handler was created in onCreate on the UI thread, so the listener runs there
        // whatever thread delivered the response.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted. If no
                // listener is set at that moment, the response is dropped.
                if (onReceiveRepVOListener != null) {
                    onReceiveRepVOListener.onReceiveRepVO(vo);
                }
            }
        });
    }

    public void setOnReceiveRepVOListener(
            OnReceiveRepVOListener onReceiveRepVOListener) {
        this.onReceiveRepVOListener = onReceiveRepVOListener;
    }

    /**
     * 收起软键盘
     */
    protected void closeSoftInputKeyboard() {
        // 隐藏软键盘
        try {
            // When nothing has focus, getCurrentFocus returns null; the resulting exception is
            // caught and printed, and the keyboard is left as it is.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
