/*
 * Base for screens that send requests and receive replies. Each instance registers with
 * ActivitysManager on create and leaves it on destroy. Posted reply objects are routed through a
 * PostRepVOToUIHandler to whatever listener a subclass sets.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

public abstract class BaseActivity extends FragmentActivity implements IPostRepVOToUI {

    /**
     *应答报文处理器
     */
    private PostRepVOToUIHandler mPostRepVOToUIHandler;

    protected String tag = getClass().getName();

    /**
     * The handler is created in onCreate, so subclasses call this after super.onCreate, as the
     * ones here do.
     */
    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        this.mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPostRepVOToUIHandler = new PostRepVOToUIHandler();
        ActivitysManager.getInstance().addActivity(this);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        mPostRepVOToUIHandler.postRepVOToUI(repVO);
    }

    @Override
    protected void onDestroy() {
        /**
         * 释放资源
         */
        if (mPostRepVOToUIHandler != null) {
            // Clears the subclass's listener from the handler before the activity is removed and
            // destroyed.
            mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
        }
        ActivitysManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
