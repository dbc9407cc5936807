/*
 * Full-screen commodity picker. show adds it to the back stack above the fragments that were
 * visible. An empty input lists search history from the adapter. Each text change starts a
 * SearchTask that filters the full commodity list in the background. Tapping a row saves it to
 * history, pops the fragment and remembers its ID. onDestroy then hands that ID to the caller's
 * OnResultListener, so the result reaches the caller only after the fragment is destroyed.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.SearchCommodityAdapter;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.CommodityBasicInfo;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;

import java.util.ArrayList;
import java.util.List;

public class CommoditySearchFragment extends BaseFragment implements I_Fragment {

    public static final String TAG = "CommoditySearchFragment";

    private TextView mTvHistory;

    private Button mBtnClear;

    private LinearLayout mLlCommodityNo;

    private EditText mEdtCommodity; // 输入框

    private TextView mTvTitle;

    private ImageButton mImgBtnBack; // 返回按钮

    private ImageButton mImgBtnClear; // 清除按钮

    private ListView mLvCommodity; // 商品列表

    /**
     * Full commodity list, loaded in onCreateView and reloaded on REFRESH; SearchTask filters it
     * off the main thread.
     */
    private List<CommodityBasicInfo> mAllList = new ArrayList<>();

    private SearchCommodityAdapter mAdapter;
    /**
     * Called once, from onDestroy.
     */
    private OnResultListener mOnResultListener;

    // 用于查询商品
    private String mCommodityID;
    /**
     * Read from the arguments and passed to the adapter constructor.
     */
    private String mTag;

    // 是否包含即将下市商品
    private boolean mContainWillDelisting;

    // 是否可以自选
    private boolean mCanSelfSelect;

    /**
     * Receives the ID of the tapped row, or null when the screen closes without a tap.
     */
    public interface OnResultListener {
        void onResult(String commodityID);
    }

    /**
     * If a fragment with TAG already exists, it is returned as is: no new transaction is made, its
     * arguments from the earlier call stay, and it is not set as current. The caller's
     * setOnResultListener then replaces its listener.
     */
    public static CommoditySearchFragment show(FragmentManager fManager, boolean containWillDelisting, String tag) {
        CommoditySearchFragment f = (CommoditySearchFragment) fManager.findFragmentByTag(TAG);
        if (f == null) {
            Bundle args = new Bundle();
            args.putString("tag", tag);
            args.putBoolean("containWillDelisting", containWillDelisting);
            f = new CommoditySearchFragment();
            f.setArguments(args);
            FragmentTransaction ft = fManager.beginTransaction();
            ft.add(R.id.sub_container, f, TAG);

            // Every visible fragment is hidden in the same transaction, so popping the entry
            // removes the search screen and shows them again.
            List<Fragment> fList = fManager.getFragments();
            if (fList != null && !fList.isEmpty()) {
                for (Fragment fragment : fList) {
                    if (fragment != null && fragment.isVisible()) {
                        ft.hide(fragment);
                    }
                }
            }

            // Popping this entry removes the fragment, which runs onDestroy and delivers the
            // result.
            ft.addToBackStack(TAG);
            ft.commit();

            MemoryData.getInstance().setCurFragment(f);
        }
        return f;
    }

    /**
     * Takes effect only if called before onCreateView, which is where the value is handed to the
     * adapter.
     */
    public void setWhetherCanSelfSelect(boolean canSelfSelect) {
        this.mCanSelfSelect = canSelfSelect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the tag stays null and the delisting flag stays false.
        Bundle args = getArguments();
        if (args != null) {
            mTag = args.getString("tag");
            mContainWillDelisting = args.getBoolean("containWillDelisting");
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sm6_fragment_commodity_search, container, false);

        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvHistory = (TextView) rootView.findViewById(R.id.tv_history);
        mImgBtnBack = (ImageButton) rootView.findViewById(R.id.imgBtn_back);
        mImgBtnClear = (ImageButton) rootView.findViewById(R.id.imgBtn_search_clear);
        mEdtCommodity = (EditText) rootView.findViewById(R.id.edt_search);
        mEdtCommodity.addTextChangedListener(textWatcher);
        mLvCommodity = (ListView) rootView.findViewById(R.id.lv_search);
        mBtnClear = (Button) rootView.findViewById(R.id.btn_clear);
        mLlCommodityNo = (LinearLayout) rootView.findViewById(R.id.ll_commodity_no);

        mTvTitle.setText(R.string.sm6_title_search_commodity);
        mImgBtnBack.setVisibility(View.VISIBLE);

        mImgBtnBack.setOnClickListener(clickListener);
        mImgBtnClear.setOnClickListener(clickListener);

        mBtnClear.setOnClickListener(clickListener);

        // The adapter owns the history store, the matching rule and the item and delete callbacks.
        mAdapter = new SearchCommodityAdapter(getActivity(), R.layout.sm6_item_commodity_search, mTag);
        mAdapter.setWhetherCanSelfSelect(mCanSelfSelect);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setOnItemDeletedListener(onItemDeletedListener);
        mAdapter.setContainWillDelisting(mContainWillDelisting);
        mLvCommodity.setAdapter(mAdapter);

        // 获取搜索历史
        List<CommodityBasicInfo> mList = mAdapter.getHistory();
        if (mList.size() > 0) {
            mTvHistory.setVisibility(View.VISIBLE);
            mBtnClear.setVisibility(View.VISIBLE);
        }
        // 设置历史标识
        mAdapter.setWhetherIsHistory(true);
        mAdapter.setDataList(mList);

        // Loaded after the history list is set up; typed searches run against this list.
        mAllList = CommodityInfoUtil.getCommodityList(mContainWillDelisting);
        return rootView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgBtn_back) { // 返回按钮
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();
                }
            } else if (id == R.id.imgBtn_search_clear) { // 清空编辑框内容
                // Setting "" fires the text watcher, which runs a SearchTask that shows history
                // again.
                mEdtCommodity.setText("");
            } else if (id == R.id.btn_clear) { // 清除搜索历史
                // Clears both the stored history and the rows on screen, then hides every header.
                mAdapter.clearHistory();
                mAdapter.clearData();
                mBtnClear.setVisibility(View.GONE);
                mTvHistory.setVisibility(View.GONE);
                mLlCommodityNo.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Holds the one running search; each text change replaces it.
     */
    private SearchTask mCurSearchTask;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 搜索之前直接清空界面
            mLlCommodityNo.setVisibility(View.GONE);
            mTvHistory.setVisibility(View.GONE);
            mBtnClear.setVisibility(View.GONE);
            mAdapter.clearData();

            if (mCurSearchTask != null) {
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a stale
                // result never replaces newer ones.
                mCurSearchTask.cancel(false);
                mCurSearchTask = null;
            }
            mCurSearchTask = new SearchTask();
            mCurSearchTask.execute(s.toString());
        }
    };

    /**
     * str keeps the input so onPostExecute can tell history mode from search mode.
     */
    private class SearchTask extends AsyncTask<String, Void, List<CommodityBasicInfo>> {
        private String str;

        @Override
        protected List<CommodityBasicInfo> doInBackground(String... params) {
            List<CommodityBasicInfo> mList = new ArrayList<>();

            str = params[0];
            // 没有搜索内容，获取历史记录
            if (TextUtils.isEmpty(str)) {
                // Empty input returns the history list and marks the adapter as showing history.
                mList.addAll(mAdapter.getHistory());
                // 设置历史标识
                mAdapter.setWhetherIsHistory(true);
            } else {
                // The input is converted with ChineseSpelling, and the adapter's contains decides
                // whether each commodity matches the converted string.
                ChineseSpelling chs = ChineseSpelling.getInstance();
                if (!TextUtils.isEmpty(str)) {
                    for (CommodityBasicInfo i : mAllList) {
                        chs.setResource(str);
                        String pinyin = chs.getSpelling();
                        if (mAdapter.contains(i, pinyin)) {
                            mList.add(i);
                        }
                    }
                }
                // 取消历史标识
                mAdapter.setWhetherIsHistory(false);
            }
            return mList;
        }

        @Override
        protected void onPostExecute(List<CommodityBasicInfo> result) {
            super.onPostExecute(result);

            // Empty input hides the clear-input button and shows the history headers only if
            // history is non-empty. Non-empty input shows the clear-input button, and the
            // no-commodity view when nothing matched.
            if (TextUtils.isEmpty(str)) { // 未输入搜索内容
                mImgBtnClear.setVisibility(View.GONE);
                if (result.size() > 0) {
                    mTvHistory.setVisibility(View.VISIBLE);
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            } else { // 输入了搜索内容
                mImgBtnClear.setVisibility(View.VISIBLE);
                if (result.size() == 0) {
                    mLlCommodityNo.setVisibility(View.VISIBLE);
                }
            }
            // Rows are set only here, after the headers are updated.
            mAdapter.setDataList(result);
        }
    }

    private SearchCommodityAdapter.OnItemClickListener onItemClickListener = new SearchCommodityAdapter.OnItemClickListener() {
        @Override
        public void onClick(View v, int position) {
            // 保存本条搜索记录
            CommodityBasicInfo commodityInfo = (CommodityBasicInfo) mAdapter.getItem(position);
            mAdapter.saveHistory(commodityInfo);
            // 关闭界面
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                mFragmentManager.popBackStack();
            }

            // popBackStack is asynchronous, so this ID is set before onDestroy reports it.
            mCommodityID = commodityInfo.getId();
        }
    };

    /**
     * When the adapter reports a deletion at position 0, the history header and clear button are
     * hidden.
     */
    private SearchCommodityAdapter.OnItemDeletedListener onItemDeletedListener = new SearchCommodityAdapter.OnItemDeletedListener() {
        @Override
        public void onDeleted(int position) {
            if (position == 0) {
                mBtnClear.setVisibility(View.GONE);
                mTvHistory.setVisibility(View.GONE);
            }
        }
    };

    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Reloads the full list. If history is on screen, history is reloaded. Otherwise the same
        // text is set again, which fires the watcher and reruns the search on the new list, and
        // the cursor is moved to the end.
        if (type == ERefreshDataType.REFRESH) {
            // 更新商品信息
            mAllList = CommodityInfoUtil.getCommodityList(mContainWillDelisting);

            if (mTvHistory.getVisibility() == View.VISIBLE) { // 展示的历史记录
                List<CommodityBasicInfo> mList = mAdapter.getHistory();
                mAdapter.setDataList(mList);
            } else { // 展示的搜索结果
                String searchStr = mEdtCommodity.getText().toString();
                mEdtCommodity.setText(searchStr);
                mEdtCommodity.setSelection(searchStr.length());
            }
        }
    }

    @Override
    public void setTradePrice(String tradePrice) {
    }

    @Override
    public void onDestroy() {
        // 关闭软键盘
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (mOnResultListener != null) {
            // Reports null if no row was tapped; the query screen's listener ignores empty codes.
            mOnResultListener.onResult(mCommodityID);
        }
        super.onDestroy();
    }
}
