/*
 * Base for fragments that refresh their data when shown again and receive RepVO responses through
 * one PostRepVOToUIHandler per fragment. onCreate must run first because it builds the handler
 * that postRepVOToUI and setOnReceiveRepVOListener use. When the fragment becomes visible,
 * onHiddenChanged picks a refresh: a full SHOW refresh after more than 20 seconds hidden,
 * otherwise one refresh per data type that MemoryData marks as changed since the last refresh.
 * initData runs once global initialization is finished, either when the view is first created or
 * later when the fragment is shown.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends Fragment implements IPostRepVOToUI {
    protected Context mContext;
    protected FragmentManager mFragmentManager;
    protected FragmentManager mChildFragmentManager;
    protected String mTag = getClass().getName();
    private PostRepVOToUIHandler mPostRepVOToUIHandler;
    private long mPreRefreshTime;
    private long mHiddenTime;
    protected boolean mIsInitData;

    /**
     * Only valid after onCreate; before that mPostRepVOToUIHandler is null.
     */
    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        mPostRepVOToUIHandler.postRepVOToUI(repVO);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mFragmentManager = getFragmentManager();
        mChildFragmentManager = getChildFragmentManager();
        mPostRepVOToUIHandler = new PostRepVOToUIHandler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when state is being restored, and skipped while MemoryData is still
        // initializing; onHiddenChanged catches up later through mIsInitData.
        if (savedInstanceState == null && MemoryData.getInstance().initIsFinish()) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        GnntLog.d(mTag, hidden + "");
        if (hidden) {
            mHiddenTime = System.currentTimeMillis();
            GnntLog.d(mTag, "hiddenTime=" + mHiddenTime);
        } else {
            // mHiddenTime starts at 0, so a show with no earlier hide always counts as past the
            // 20-second limit.
            if (System.currentTimeMillis() - mHiddenTime > 20 * 1000) {
                GnntLog.d(mTag, "刷新数据");
                executeRefresh(ERefreshDataType.SHOW);
            } else {
                HashMap<ERefreshDataType, Long> preDataChangeTimeMap = MemoryData.getInstance().getPreDataChangeTimeMap();
                if(preDataChangeTimeMap == null){
                    return;
                }
                // Copied before the loop because executeRefresh overwrites mPreRefreshTime.
                // Without the copy, only the first stale type would be refreshed and the others
                // would compare against the new time.
                long preRefreshTime = mPreRefreshTime;
                for (ERefreshDataType refreshDataType : preDataChangeTimeMap.keySet()) {
                    Long refreshTime = preDataChangeTimeMap.get(refreshDataType);
                    // Unboxes the map value, so a null time stored for a type would throw here.
                    if (preRefreshTime < refreshTime) {
                        GnntLog.d(mTag, "刷新数据");
                        executeRefresh(refreshDataType);
                    }
                }
            }

            /*
              隐藏软键盘
             */
            View view = getActivity().getWindow().peekDecorView();//最顶层view
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Catches up on initData for a fragment whose view was created before MemoryData
            // finished initializing.
            if (!mIsInitData && MemoryData.getInstance().initIsFinish()) {
                initData();
            }
        }
    }

    /**
     * 刷新数据
     */
    public void executeRefresh(ERefreshDataType type) {
        refresh(type);
        // Stamped after refresh returns; onHiddenChanged compares data change times against this
        // value.
        mPreRefreshTime = System.currentTimeMillis();
    }

    /**
     * 刷新数据，子类重写该方法，在该方法中进行具体的刷新
     */
    public void refresh(ERefreshDataType type) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Subclasses that override this must call super, or onHiddenChanged will keep calling
        // initData on every show.
        mIsInitData = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to visible child fragments; the null check covers
        // getFragments returning null when no child has been added.
        List<Fragment> fragmentList = mChildFragmentManager.getFragments();
        if(fragmentList == null){
            return;
        }
        for (Fragment fragment : fragmentList) {
            if(fragment != null && fragment.isVisible()){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        if(mPostRepVOToUIHandler != null){
            // Detaches the listener so responses that arrive after destruction no longer reach it.
            mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
        }
        super.onDestroy();
    }
}
