/*
 * Builds a push-settings screen with two selectable grids, one of notice types and one of markets,
 * and keeps the host activity's mSelectPushTypeJson and mSelectPushMarketJson fields set to JSON
 * of the current choices. onCreateView wires each adapter to its backing list. initTypeData then
 * fills the type grid synchronously from JSON read through SharedPreferenceUtils, while
 * initMarketData builds the market list on a worker thread and hands it to the handler, which
 * binds it. Saved selections are checked against the types and markets now available before any
 * item is marked checked. A search box filters the market grid by name or by initial letters, and
 * its results reference the same item objects as the full market list.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;
import gnnt.MEBS.gnntUtil.tools.SearchMarkets.SimpleMarket;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO.NoticeTypeInfo;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationSetTuisongTypeAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationSetTuisongTypeAdapter.NoticeTypeInfoItem;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationTuiSongMarketAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationTuiSongMarketAdapter.MarketInfoItem;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.newsprodamation.zhyh.view.PushMarketGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * HandlerLeak covers the anonymous Handler field, and NewApi covers addOnLayoutChangeListener,
 * whose call is guarded by a runtime SDK check.
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class ProdamationTuisongFragment extends BaseFragment {

    private View mRootView;

    private PushMarketGridView mGvType;
    private PushMarketGridView mGvMarket;
    private ProdamationTuiSongMarketAdapter mMarketAdapter;
    private ProdamationSetActivity mActivity;
    private ProdamationSetTuisongTypeAdapter mTypeAdapter;

    private Context mContext;

    private SharedPreferenceUtils mSpUtils;

    private RelativeLayout mLayoutMarket;

    private EditText mEdtSearch;

    private LinearLayout mLlSearchFail;

    private ScrollView mScrollView;

    // Full market list in display order, with saved selections first; only the handler replaces
    // its contents, and the market adapter switches between this list and mSearchResultList.
    private ArrayList<MarketInfoItem> mMarketList = new ArrayList<MarketInfoItem>();
    // Cleared and refilled in place by searchKey on every non-empty keystroke, so the adapter can
    // keep pointing at the same list object.
    private ArrayList<MarketInfoItem> mSearchResultList = new ArrayList<MarketInfoItem>();
    private ArrayList<NoticeTypeInfoItem> mTypeList = new ArrayList<NoticeTypeInfoItem>();
    // Saved type selection; after initTypeData it holds only entries whose type still exists in
    // the available list.
    private ArrayList<NoticeTypeInfo> mSelectedType = new ArrayList<NoticeTypeInfo>();
    // Saved market selection, assigned on the worker thread in initMarketData and pruned there to
    // markets still offered.
    private ArrayList<MarketInfo> mSelectMarket = new ArrayList<NewsNoticeVO.MarketInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.np_prodamation_tuisong_layout, container, false);
        mSpUtils = new SharedPreferenceUtils(getActivity());
        mActivity = (ProdamationSetActivity) getActivity();
        mContext = getActivity();

        mScrollView = (ScrollView) mRootView.findViewById(R.id.sv);
        mLayoutMarket = (RelativeLayout) mRootView.findViewById(R.id.layout_market);

        mGvType = (PushMarketGridView) mRootView.findViewById(R.id.gv_push_type);
        mGvMarket = (PushMarketGridView) mRootView.findViewById(R.id.gv_push_market);

        mEdtSearch = (EditText) mRootView.findViewById(R.id.edt_search);

        // The adapters receive the same list objects the fragment later fills, and setList is
        // called again after each fill.
        mTypeAdapter = new ProdamationSetTuisongTypeAdapter(mContext, mTypeList);
        mMarketAdapter = new ProdamationTuiSongMarketAdapter(mContext, mMarketList);

        mGvMarket.setAdapter(mMarketAdapter);
        mGvType.setAdapter(mTypeAdapter);

        mGvMarket.setOnItemClickListener(onItemClickListener1);
        mGvType.setOnItemClickListener(onItemClickListenerType);

        // Types load synchronously before the view is returned, but initMarketData only starts a
        // thread, so the market grid stays empty until message 1 is handled.
        initTypeData();
        initMarketData();

        mMatchMarketData = new SparseArray<SimpleMarket>();

        // addOnLayoutChangeListener exists only from Honeycomb, so older devices skip the
        // scroll-on-keyboard behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mScrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // 当软键盘弹起的时候,将焦点滚动到已选市场的GridView上
                    if (bottom < oldBottom)
                        mScrollView.smoothScrollTo(0, mLayoutMarket.getTop());
                }
            });
        }

        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Clearing the box restores the full list and hides the no-result view.
                if (text.length() == 0) {
                    mLlSearchFail.setVisibility(View.GONE);
                    mGvMarket.setVisibility(View.VISIBLE);
                    mMarketAdapter.setList(mMarketList);
                    mMarketAdapter.notifyDataSetChanged();
                } else {
                    // The return value is ignored because searchKey also leaves its result in
                    // mSearchResultList, which is read right after.
                    searchKey(text.toString());

                    if (mSearchResultList != null && mSearchResultList.size() != 0) {
                        mGvMarket.setVisibility(View.VISIBLE);
                        mLlSearchFail.setVisibility(View.GONE);
                    } else {
                        mGvMarket.setVisibility(View.GONE);
                        mLlSearchFail.setVisibility(View.VISIBLE);
                    }

                    // The adapter is bound to the result list even when it is empty, with the
                    // no-result view shown in its place.
                    mMarketAdapter.setList(mSearchResultList);
                    mMarketAdapter.notifyDataSetChanged();
                }

            }
        });

        mLlSearchFail = (LinearLayout) mRootView.findViewById(R.id.ll_search_fail);

        return mRootView;
    }

    // 将市场信息转换成简单信息(主要用于模糊匹配)
    SparseArray<SimpleMarket> mMatchMarketData;

    private void modifySrcData() {
        SparseArray<SimpleMarket> array = new SparseArray<SimpleMarket>();
        SimpleMarket item;
        int j = mMarketList.size();
        for (int i = 0; i < j; i++) {
            item = new SimpleMarket();
            item.setMarketName(mMarketList.get(i).getMarketInfo().getName());
            item.setSrcPos(i);
            array.append(i, item);
        }
    }

    private void initTypeData() {
        // Two JSON strings are read: the available notice types and the previously saved
        // selection.
        String mSelectType = mSpUtils.getSelectedType();
        String mProdamationtype = mSpUtils.getProdamationType();

        Gson mGson = new Gson();
        // Gson returns null for null or empty JSON, which the check below treats like an empty
        // list.
        List<NoticeTypeInfo> typeData = mGson.fromJson(mProdamationtype, new TypeToken<List<NoticeTypeInfo>>() {
        }.getType());

        if (typeData == null || typeData.isEmpty()) {
            // Returns before the activity's type JSON is set, so that field keeps whatever value
            // it had.
            Toast.makeText(getActivity(), "加载推送信息失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // With no saved selection every type starts unchecked.
        if (TextUtils.isEmpty(mSelectType)) {
            for (int i = 0; i < typeData.size(); i++) {
                NoticeTypeInfoItem item = new NoticeTypeInfoItem();
                item.setInfo(typeData.get(i));
                item.setChecked(false);
                mTypeList.add(item);
            }
        } else {
            mSelectedType = mGson.fromJson(mSelectType, new TypeToken<List<NoticeTypeInfo>>() {
            }.getType());

            // 遍历已选的列表，之后再遍历总列表，只要有不在已选列表中的，值从已选列表中移除就可以
            boolean exist = false;
            // Walks backwards so removing index i leaves the unvisited lower indices unchanged;
            // e.g. saved types 2 and 5 against available 1, 2, 3 drops 5.
            for (int i = mSelectedType.size() - 1; i >= 0; i--) {
                exist = false;
                for (int j = 0; j < typeData.size(); j++) {
                    if (mSelectedType.get(i).getType() == typeData.get(j).getType()) {
                        exist = true;
                        break;
                    }
                }

                // 数据不存在移除
                if (!exist) {
                    mSelectedType.remove(i);
                }

            }

            // Items follow the order of typeData, not of the saved list; with the example above, 1
            // is unchecked, 2 checked and 3 unchecked.
            for (int i = 0; i < typeData.size(); i++) {
                NoticeTypeInfoItem item = new NoticeTypeInfoItem();
                item.setInfo(typeData.get(i));
                for (int j = 0; j < mSelectedType.size(); j++) {
                    if (mSelectedType.get(j).getType() == typeData.get(i).getType()) {
                        item.setChecked(true);
                        break;
                    }
                }
                mTypeList.add(item);
            }
        }

        mTypeAdapter.setList(mTypeList);
        mTypeAdapter.notifyDataSetChanged();

        // Publishes the reconciled selection so the activity has it even if the user never taps a
        // type.
        mActivity.mSelectPushTypeJson = getSelectPushType();
    }

    // Created without a Looper, so it binds to the looper of the thread that constructs the
    // fragment, and message 1 is handled there rather than on the worker thread.
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Message 1 carries the loaded market items. The handler copies them into mMarketList,
            // rebinds the list, publishes the initial selection to the activity, and scrolls back
            // to the top.
            if (msg.what == 1) {

                mMarketList.clear();
                // msg.obj is the items list built in initMarketData; the contents are copied into
                // the existing mMarketList so the adapter's reference stays valid.
                mMarketList.addAll((ArrayList<MarketInfoItem>) msg.obj);
                modifySrcData();

                mMarketAdapter.setList(mMarketList);
                mMarketAdapter.notifyDataSetChanged();

                // Publishes the initial market selection, which is checked items only, or "" when
                // none are checked.
                mActivity.mSelectPushMarketJson = getSelectedPushMarket();

                // Clears the focus the grid holds inside the ScrollView before jumping to the top,
                // so the refreshed grid does not leave the view scrolled down.
                mScrollView.clearChildFocus(mGvMarket);
                mScrollView.scrollTo(0, 0);
            }
        };
    };

    private void initMarketData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The saved selection is read on the worker thread together with the market list.
                String mSelect = mSpUtils.getSelectPustMarket();

                Gson mGson = new Gson();

                // Copied into a new ArrayList so the removals below change only this copy.
                List<MarketInfo> marketList = new ArrayList<MarketInfo>(NPMemoryData.getInstance().getSupportNoticeMarketList());
                ArrayList<MarketInfoItem> items = new ArrayList<MarketInfoItem>();

                if (TextUtils.isEmpty(mSelect)) {

                    for (int i = 0; i < marketList.size(); i++) {
                        MarketInfoItem item = new MarketInfoItem();
                        item.setChecked(false);
                        item.setMarketInfo(marketList.get(i));
                        items.add(item);
                    }

                    // Hands the items to the handler; the worker thread never touches the adapter
                    // or views.
                    handler.obtainMessage(1, items).sendToTarget();
                } else {
                    mSelectMarket = mGson.fromJson(mSelect, new TypeToken<List<MarketInfo>>() {
                    }.getType());

                    // Example: saved A, C, X against offered A, B, C gives X removed, A and C
                    // replaced by the offered objects, and the final order A checked, C checked, B
                    // unchecked.
                    boolean isExist = false;

                    // 判断当前选择中不在推送列表中的数据
                    for (int i = mSelectMarket.size() - 1; i >= 0; i--) {

                        isExist = false;

                        for (int j = 0; j < marketList.size(); j++) {

                            if (mSelectMarket.get(i).getMarketID() == marketList.get(j).getMarketID()) {
                                isExist = true;
                                // Swaps the saved entry for the offered one, so the selection
                                // carries current market data rather than what was stored.
                                mSelectMarket.set(i, marketList.get(j));
                                break;
                            }
                        }

                        // A saved market that is no longer offered is dropped, also in reverse
                        // order so indices stay valid.
                        if (!isExist) {
                            mSelectMarket.remove(i);
                        }
                    }

                    // 首先添加已选市场
                    for (int j = 0; j < mSelectMarket.size(); j++) {
                        // Selected markets come first in the saved order, all checked.
                        MarketInfoItem item = new MarketInfoItem();
                        item.setChecked(true);
                        item.setMarketInfo(mSelectMarket.get(j));
                        items.add(item);
                    }
                    // 删除已选市场
                    for (int i = marketList.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < mSelectMarket.size(); j++) {
                            if (mSelectMarket.get(j).getMarketID() == marketList.get(i).getMarketID()) {
                                // Removing the selected markets from the copy keeps them from
                                // appearing twice when the rest are appended.
                                marketList.remove(i);
                                break;
                            }
                        }
                    }

                    // 添加其余未选市场
                    for (int i = 0; i < marketList.size(); i++) {
                        // Remaining offered markets follow in their original order, unchecked.
                        MarketInfoItem item = new MarketInfoItem();
                        item.setChecked(false);
                        item.setMarketInfo(marketList.get(i));
                        items.add(item);
                    }

                    handler.obtainMessage(1, items).sendToTarget();
                }
            }
        }).start();
    }

    /*
     * 获取选择已选市场
     */
    public String getSelectedPushMarket() {
        Gson mGson = new Gson();

        List<MarketInfo> selectedList = new ArrayList<MarketInfo>();
        // Returns "" rather than "[]" for an empty list, the same value used when nothing is
        // checked.
        if (mMarketList == null || mMarketList.isEmpty()) {
            return "";
        }

        // Scans the full list, not the adapter's current list, so a filter in the search box does
        // not narrow the saved selection.
        for (int i = 0; i < mMarketList.size(); i++) {
            if (mMarketList.get(i).isChecked()) {
                selectedList.add(mMarketList.get(i).getMarketInfo());
            }
        }

        if (selectedList.isEmpty()) {
            return "";
        } else {
            return mGson.toJson(selectedList);
        }
    }

    /*
     * 获取选中推送类型
     */
    public String getSelectPushType() {
        Gson mGson = new Gson();

        // The adapter decides which items are checked; this method only converts them to their
        // NoticeTypeInfo and serializes them.
        List<NoticeTypeInfoItem> list = mTypeAdapter.getSelectedType();
        List<NoticeTypeInfo> selectedTypeList = new ArrayList<NoticeTypeInfo>();

        // Both empty cases yield "", matching getSelectedPushMarket.
        if (list == null || list.size() == 0) {
            return "";
        }

        for (int i = 0; i < list.size(); i++) {
            selectedTypeList.add(list.get(i).getInfo());
        }

        if (selectedTypeList.isEmpty()) {
            return "";
        } else {
            return mGson.toJson(selectedTypeList);
        }
    }

    /**
     * 推送类型列表点击
     */
    private OnItemClickListener onItemClickListenerType = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Toggles the tapped position and republishes the type JSON at once, so the activity
            // always reflects the latest tap.
            mTypeAdapter.setCheckChanged(position);

            mActivity.mSelectPushTypeJson = getSelectPushType();
        }
    };

    /**
     * 选中的市场点击
     */
    private OnItemClickListener onItemClickListener1 = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position is in the adapter's current list, which may be mSearchResultList while a
            // search is active.
            mMarketAdapter.setCheckChanged(position);
            mMarketAdapter.notifyDataSetChanged();

            mActivity.mSelectPushMarketJson = getSelectedPushMarket();

            // peekDecorView returns null when the window's decor has not been created, and then
            // the keyboard is left alone.
            View mView = getActivity().getWindow().peekDecorView();

            if (mView != null) {

                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                // Hides the soft keyboard after a pick so the grid is not covered while the user
                // keeps selecting.
                inputmanger.hideSoftInputFromWindow(mView.getWindowToken(), 0);

            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private List<MarketInfoItem> searchKey(String key) {
        // Keeps the field non-null so callers can read it right after the call.
        if (mSearchResultList == null) {
            mSearchResultList = new ArrayList<ProdamationTuiSongMarketAdapter.MarketInfoItem>();
        }

        mSearchResultList.clear();

        // An empty key or an empty market list yields an empty result, which afterTextChanged
        // shows as the no-result view.
        if (mMarketList == null || mMarketList.isEmpty() || TextUtils.isEmpty(key)) {
            return mSearchResultList;
        }

        for (int i = 0; i < mMarketList.size(); i++) {
            MarketInfoItem item = mMarketList.get(i);
            // Matches on the market name only, and adds the same item object that mMarketList
            // holds.
            if (contains(item.getMarketInfo().getName(), key)) {
                mSearchResultList.add(item);
            }
        }

        return mSearchResultList;
    }

    // 首先查找字符串中符合搜索关键字的字符串，没有就匹配转换成的拼音的首字母是否符合
    public static boolean contains(String s, String matchStr) {
        // A null or empty name never matches.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // A plain, case-sensitive substring test is tried first.
        boolean result = s.contains(matchStr);

        // Keys of 20 or more characters get only the substring test.
        if (!result && matchStr.length() < 20) {
            ChineseSpelling.getInstance();
            String match1 = FirstLetterUtil.getFirstLetter(s);
            // Each punctuation character, and '+', is replaced by a run of letters, so the pattern
            // holds no regex metacharacters and cannot fail to compile on user input.
            Pattern p = Pattern.compile(matchStr.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"), Pattern.CASE_INSENSITIVE);

            // find matches anywhere in the initials, ignoring case; if FirstLetterUtil yields
            // "ABC" for a name, key "ab" or "bc" matches it.
            result = p.matcher(match1).find();
        }

        return result;
    }

}
