/*
 * Lets the user find commodities in the connection service's property table by code, name or
 * pinyin, and toggle them in or out of the watch list. On creation it registers for quotation
 * responses and requests properties for markets not yet fetched. Each response re-runs the search
 * with the current text. Tapping a result or history row saves it to a JSON history in
 * SharedPreferences and opens the detail screen. An empty search box shows that history instead of
 * results.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.CommodityHistoryAdapter;
import gnnt.MEBS.QuotationF.zhyh.adapter.CommoditySearchAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.SearchHistory;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品搜索：按代码、名称或拼音首字母查找已知的商品，记录搜索历史，可加入自选
 */
public class CommoditySearchActivity extends BaseActivity implements View.OnClickListener,
        QuotationConnectionService.OnQuotationReceiveListener {

    /**
     * Preferences file holding one "history" key whose value is the JSON list of SearchHistory
     * entries.
     */
    private static final String HISTORY_PREFS = "hq_search_history";
    /**
     * Maximum number of history entries kept; saveHistory drops the oldest beyond it.
     */
    private static final int MAX_HISTORY = 10;

    private EditText mEdtSearch;
    private ListView mLvResult;
    private View mLlHistoryTitle;
    private CommoditySearchAdapter mSearchAdapter;
    private CommodityHistoryAdapter mHistoryAdapter;
    private SharedPreferenceUtils mSpUtils;
    private QuotationConnectionService mConnectionService;

    /**
     * @param type 来源类型（0 行情列表）
     */
    public static Intent getStartIntent(Context context, int type) {
        Intent intent = new Intent(context, CommoditySearchActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_commodity_search);
        mSpUtils = new SharedPreferenceUtils(this);
        mConnectionService = QuotationConnectionService.getInstance();
        mEdtSearch = (EditText) findViewById(R.id.edt_commodity_search);
        mLvResult = (ListView) findViewById(R.id.lv_commodity_search);
        mLlHistoryTitle = findViewById(R.id.ll_commodity_search_history);
        findViewById(R.id.imgBtn_back).setOnClickListener(this);
        findViewById(R.id.tv_commodity_search_clear).setOnClickListener(this);

        mSearchAdapter = new CommoditySearchAdapter(this);
        mSearchAdapter.setOnItemAddClickListener(new CommoditySearchAdapter.OnSearchItemAddClickListener() {
            @Override
            public void onItemAddClick(int position) {
                // Toggles the watch-list entry: it is added when absent and removed when present.
                // The search then re-runs so the adapter's mine set reflects the change.
                CommodityProperty property = mSearchAdapter.getItem(position);
                int tradeType = getTradeType(property.marketID);
                boolean add = !mSpUtils.isMyCommodity(tradeType, property.marketID, property.commodityID);
                mSpUtils.setMyCommodity(tradeType, property.marketID, property.commodityID, add);
                showToast(add ? R.string.hq_detail_add_success : R.string.hq_delete_success);
                search(mEdtSearch.getText().toString());
            }
        });
        mHistoryAdapter = new CommodityHistoryAdapter(this);
        mLvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHistory history;
                // One ListView alternates between the history and search adapters, so the current
                // adapter tells which list the tapped position belongs to.
                if (mLvResult.getAdapter() == mSearchAdapter) {
                    CommodityProperty property = mSearchAdapter.getItem(position);
                    history = new SearchHistory();
                    history.commodityId = property.commodityID;
                    history.commodityName = property.commodityName;
                    history.marketId = property.marketID;
                    // A market missing from the table leaves the history's market name empty
                    // instead of null.
                    MarketDataVO market = mConnectionService.getMarketDataTable().get(property.marketID);
                    history.marketName = market == null ? "" : market.marketName;
                } else {
                    history = mHistoryAdapter.getItem(position);
                }
                // Saving before the detail screen opens moves this commodity to the front of the
                // history.
                saveHistory(history);
                Intent intent = new Intent(CommoditySearchActivity.this, CommodityDetailActivity.class);
                intent.putExtras(CommodityDetailActivity.getIntentBundle(-1, history.marketId, history.commodityId,
                        E_KLineOrMin.MINLINE, null, false));
                startActivity(intent);
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the whole search synchronously on the main thread.
                search(s.toString());
            }
        });
        // Must be paired with the unregister in onDestroy, or the service keeps calling back into
        // a destroyed activity.
        mConnectionService.registerQuotationReceiveListener(this);
        // 还没有取过商品属性的市场，取全部商品属性
        for (MarketDataVO market : mConnectionService.getMarketDataTable().values()) {
            if (market.preGetCommodityPropertyDate == 0) {
                CommodityPropertyRequestVO requestVO = new CommodityPropertyRequestVO();
                requestVO.marketID = market.marketID;
                requestVO.commodityID = "";
                // Responses arrive through onReceive, which refreshes the results once the
                // property table fills.
                mConnectionService.askForData(requestVO);
            }
        }
        // Starts with an empty key, so the history list is shown first.
        search("");
    }

    @Override
    protected void onDestroy() {
        mConnectionService.unregisterQuotationReceiveListener(this);
        super.onDestroy();
    }

    @Override
    public void onReceive(ResponseVO vo) {
        // Other response types are ignored; a property response re-runs the search with whatever
        // text is in the box.
        if (vo instanceof CommodityPropertyResponseVO) {
            search(mEdtSearch.getText().toString());
        }
    }

    private int getTradeType(String marketId) {
        MarketDataVO market = mConnectionService.getMarketDataTable().get(marketId);
        // Unknown markets fall back to trade type 0.
        return market == null ? 0 : TypeConvertUtil.quotationTypeToTradeType(market.marketType);
    }

    /**
     * 关键字为空时显示搜索历史；否则找代码或拼音以关键字开头、或名称含关键字的商品
     */
    private void search(String key) {
        // Keys are trimmed and uppercased. Codes and pinyin are uppercased before comparing, while
        // names are matched as stored. The key "ab" becomes "AB" and matches code "ab12" and
        // pinyin "abc", but a name only if it contains "AB".
        key = key.trim().toUpperCase();
        // A whitespace-only key counts as empty and shows the history.
        if (TextUtils.isEmpty(key)) {
            mHistoryAdapter.setDataList(getHistory());
            mLvResult.setAdapter(mHistoryAdapter);
            mLlHistoryTitle.setVisibility(View.VISIBLE);
            return;
        }
        List<CommodityProperty> result = new ArrayList<CommodityProperty>();
        Set<CommodityProperty> mine = new HashSet<CommodityProperty>();
        for (CommodityProperty property : mConnectionService.getCommodityPropertyTable().values()) {
            boolean match = property.commodityID.toUpperCase().startsWith(key)
                    || (property.commodityName != null && property.commodityName.contains(key));
            // Pinyin entries are tried only until one matches, and only when code and name have
            // not already matched.
            for (int i = 0; !match && property.pinyinList != null && i < property.pinyinList.size(); i++) {
                match = property.pinyinList.get(i).toUpperCase().startsWith(key);
            }
            if (match) {
                result.add(property);
                // The adapter uses mine to mark results already in the watch list; it holds the
                // same objects as result.
                if (mSpUtils.isMyCommodity(getTradeType(property.marketID), property.marketID, property.commodityID)) {
                    mine.add(property);
                }
            }
        }
        // Sorts by market ID, then commodity code, as string order, so market "10" comes before
        // "9".
        Collections.sort(result, new Comparator<CommodityProperty>() {
            @Override
            public int compare(CommodityProperty a, CommodityProperty b) {
                int c = a.marketID.compareTo(b.marketID);
                return c != 0 ? c : a.commodityID.compareTo(b.commodityID);
            }
        });
        mSearchAdapter.setMyCommoditySet(mine);
        mSearchAdapter.setDataList(result);
        // The adapter is switched only when history was showing; while typing, the same adapter
        // just gets new data.
        if (mLvResult.getAdapter() != mSearchAdapter) {
            mLvResult.setAdapter(mSearchAdapter);
        }
        mLlHistoryTitle.setVisibility(View.GONE);
    }

    private List<SearchHistory> getHistory() {
        // A missing key yields "", which becomes an empty list.
        String json = getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).getString("history", "");
        List<SearchHistory> list = TextUtils.isEmpty(json) ? null
                : new Gson().<List<SearchHistory>>fromJson(json, new TypeToken<List<SearchHistory>>() {
                }.getType());
        // The result is never null, and saveHistory edits the returned list in place.
        return list == null ? new ArrayList<SearchHistory>() : list;
    }

    /** 最近的放在最前，同一商品只记一次 */
    private void saveHistory(SearchHistory history) {
        List<SearchHistory> list = getHistory();
        // Walking backward keeps removals from shifting unvisited indices and removes every entry
        // with the same commodity and market; history.marketId must be non-null.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (history.commodityId.equals(list.get(i).commodityId) && history.marketId.equals(list.get(i).marketId)) {
                list.remove(i);
            }
        }
        list.add(0, history);
        // With 10 stored entries plus the new one, the size is 11 and the last (oldest) entry is
        // removed.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        SharedPreferences.Editor editor = getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so a following getHistory sees the new list.
        editor.putString("history", new Gson().toJson(list)).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtn_back) {
            finish();
        } else if (v.getId() == R.id.tv_commodity_search_clear) {
            // Clears every key in the history file, then redraws with the current text; with an
            // empty box, the history list now shows empty.
            getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
            search(mEdtSearch.getText().toString());
        }
    }
}
