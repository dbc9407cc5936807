/*
 * Hosts the sale screens. Its view holds sub_container, where MainFragment is added once and
 * detail pages are stacked by push. onCreate registers the activity with MemoryData, initializes
 * CommodityInfoUtil and, when the arguments carry a commodityId, saves it as the last buy or sell
 * commodity according to functionKey. onViewCreated starts system-time polling at once if
 * MemoryData's initial load is done. Otherwise it runs initData(0) on a background thread and,
 * back on the UI thread, loads each visible tab that has not loaded yet and starts polling.
 * onBackPressed pops pushed pages, and onDestroy stops polling and clears the activity
 * registration.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.thread.SysTimeQueryThread;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;

/**
 * 发售界面的容器：sub_container 中放 MainFragment 和压栈的详情页；负责初始加载和系统时间轮询
 */
public class ManagerFragment extends BaseFragment implements I_Fragment {
    public ProgressDialog mProgressDialog;
    private SysTimeQueryThread mSysTimeQueryThread;

    /**
     * functionKey is read back in onCreate, and the whole bundle is handed on to MainFragment in
     * onViewCreated.
     */
    public static ManagerFragment newInstance(E_M6SaleFunctionKey functionKey) {
        ManagerFragment fragment = new ManagerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("functionKey", functionKey);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 带一个字符串参数的页面
     */
    static <T extends Fragment> T withArgument(T fragment, String key, String value) {
        Bundle arguments = new Bundle();
        arguments.putString(key, value);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy clears this registration only while it still points to this fragment's
        // activity.
        MemoryData.getInstance().setActivity(getActivity());
        CommodityInfoUtil.init(getActivity());
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("通讯中，请稍后..");
        // 从行情带来的商品（gotoTradeViewByTradeVO）成为买入或卖出页的商品
        String commodityId = getArguments().getString("commodityId");
        if (commodityId != null && getArguments().getSerializable("functionKey") == E_M6SaleFunctionKey.Trade_Sell) {
            new SharedPreferenceUtils(getActivity()).setLastSellCommodityID(commodityId);
        } else if (commodityId != null && getArguments().getSerializable("functionKey") == E_M6SaleFunctionKey.Trade_Buy) {
            new SharedPreferenceUtils(getActivity()).setLastBuyCommodityID(commodityId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm6_fragment_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on fresh creation, so a restored instance does not add a second MainFragment.
        if (savedInstanceState == null) {
            MainFragment mainFragment = new MainFragment();
            mainFragment.setArguments(getArguments());
            mChildFragmentManager.beginTransaction().add(R.id.sub_container, mainFragment, MainFragment.TAG).commit();
        }
        // When the data is already loaded, only polling is needed, and the tabs load themselves.
        if (MemoryData.getInstance().initIsFinish()) {
            startSysTimeQuery();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // initData(0) blocks this background thread, and its boolean decides whether tabs
                // load and polling starts.
                final boolean success = MemoryData.getInstance().initData(0);
                // Once the fragment has lost its activity, the UI step is skipped altogether.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        // Looked up by tag because the instance created above may have been
                        // replaced by a restored one.
                        Fragment mainFragment = mChildFragmentManager.findFragmentByTag(MainFragment.TAG);
                        // On failure only the progress dialog is dismissed; no tab loads and
                        // polling does not start.
                        if (success && mainFragment != null && !isDetached()) {
                            // the tab showing loads now, unless its view came after the load and loaded itself
                            for (Fragment tab : mainFragment.getChildFragmentManager().getFragments()) {
                                // Each tab is cast to BaseFragment. mIsInitData keeps a tab that
                                // already loaded from loading a second time.
                                if (tab.isVisible() && !((BaseFragment) tab).mIsInitData) {
                                    ((BaseFragment) tab).initData();
                                }
                            }
                            startSysTimeQuery();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The null check keeps it to one polling thread per ManagerFragment, whichever of the two
     * paths calls first.
     */
    private void startSysTimeQuery() {
        if (mSysTimeQueryThread == null) {
            mSysTimeQueryThread = new SysTimeQueryThread();
            mSysTimeQueryThread.start();
        }
    }

    /**
     * 从 from（MainFragment 中的标签页）压入详情页到 sub_container，返回键弹出
     */
    public static void push(Fragment from, BaseFragment page) {
        // Before the initial load finishes, push does nothing and the page is not shown.
        if (!MemoryData.getInstance().initIsFinish()) {
            return;
        }
        // from is a tab inside MainFragment, so its parent's fragment manager is the one that owns
        // sub_container. The back-stack entry is named after the page's simple class name.
        from.getParentFragment().getFragmentManager().beginTransaction().add(R.id.sub_container, page)
                .addToBackStack(page.getClass().getSimpleName()).commit();
        // The page is recorded as current right after commit is called.
        MemoryData.getInstance().setCurFragment(page);
    }

    public SysTimeQueryThread getSysTimeQueryThread() {
        return mSysTimeQueryThread;
    }

    @Override
    public boolean onBackPressed() {
        // Back pops one pushed page at a time. It returns false once only MainFragment is left,
        // leaving the press to the host.
        if (mChildFragmentManager.getBackStackEntryCount() > 0) {
            mChildFragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void setTradePrice(String price) {
    }

    @Override
    public void onDestroy() {
        // The thread is null when polling never started, for example after a failed initial load.
        if (mSysTimeQueryThread != null) {
            mSysTimeQueryThread.pleaseStop();
        }
        mProgressDialog.dismiss();
        // The registration is cleared only if no newer activity has replaced it.
        if (MemoryData.getInstance().getActivity() == getActivity()) {
            MemoryData.getInstance().setActivity(null);
        }
        super.onDestroy();
    }
}
