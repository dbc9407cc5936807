/*
 * Lets the user pick a market from a grid filtered by search text and returns the choice to the
 * caller. Markets are copied from the global market list into MarketVO objects once, at creation.
 * Each text change filters by plain substring and then by first-letter spelling. A tapped item is
 * put into the result intent, and the screen closes.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.MarketSearchAdapter;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择交易板块 搜索界面
 */
public class MarketSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEdtSearchMarket;
    private ImageButton mImgBtnClearSelect;
    private GridView mGvAllMarkets;
    private LinearLayout mLlSearchFail;
    private TextView mTvSearchMarketClose;
    /**
     * Reused buffer for search hits: searchKey clears and refills this same list on each call and
     * returns it.
     */
    private ArrayList<MarketVO> mAllMarketMKList;
    /**
     * Every market, built once in getData; shown whenever the search box is empty.
     */
    private List<MarketVO> mAllLists;
    private MarketSearchAdapter mAdapter;
    /**
     * Result code set with the chosen market; the caller must check for this value.
     */
    private final int RESULT_CODE = 894;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_market_search);
        // Views must exist before search() adds its watcher, and getData must fill the lists
        // before the adapter is built from them.
        initView();
        getData();
        mAdapter = new MarketSearchAdapter(this, mAllLists);
        mGvAllMarkets.setAdapter(mAdapter);
        search();
        mGvAllMarkets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                // Position indexes the adapter's current list, which is the filtered list while a
                // search is active, so the tapped item is the one shown.
                intent.putExtra("selectedMarket", mAdapter.getAdapterList().get(position));
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    /**
     * 搜索逻辑
     */
    private void search() {
        mEdtSearchMarket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides the clear button and the "not found" panel and shows every
                // market again.
                if (TextUtils.isEmpty(s)) {
                    mImgBtnClearSelect.setVisibility(View.GONE);
                    mLlSearchFail.setVisibility(View.GONE);
                    mGvAllMarkets.setVisibility(View.VISIBLE);
                    // 当输入为空时，显示全部待选列表
                    mAdapter.updateList(mAllLists);
                } else {
                    mImgBtnClearSelect.setVisibility(View.VISIBLE);
                    // searchKey runs again in each of these calls, and each call rebuilds the same
                    // buffer from the same text, so the results match.
                    if (searchKey(s.toString()) != null && searchKey(s.toString()).size() != 0) {
                        mGvAllMarkets.setVisibility(View.VISIBLE);
                        mLlSearchFail.setVisibility(View.GONE);
                    } else {
                        mGvAllMarkets.setVisibility(View.GONE);
                        mLlSearchFail.setVisibility(View.VISIBLE);
                    }
                    mAdapter.updateList(searchKey(s.toString()));
                }
            }
        });
    }

    /**
     * 搜索到的待选列表
     */
    private ArrayList<MarketVO> searchKey(String content) {
        // Clearing first means empty content, or no markets, returns an empty list.
        mAllMarketMKList.clear();
        if (mAllLists != null && !mAllLists.isEmpty() && !TextUtils.isEmpty(content)) {
            for (int i = 0; i < mAllLists.size(); i++) {
                if (contains(mAllLists.get(i).getMarketNM(), content)) {
                    mAllMarketMKList.add(mAllLists.get(i));
                }
            }
        }
        return mAllMarketMKList;
    }

    /**
     * 验证是否包含搜索符合的字
     */
    public static boolean contains(String source, String target) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        boolean contains = source.contains(target);
        if (contains || target.length() >= 20) {
            return contains;
        }
        // 拼音搜索
        ChineseSpelling chineseSpelling = ChineseSpelling.getInstance();
        // Spelling matching compares the target against the first letters of the source, not
        // against the source itself.
        String firstLetter = FirstLetterUtil.getFirstLetter(source);
        // 标点符号用无意义字符替换
        chineseSpelling.setResource(target.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"));
        // The spelling is compiled as a regular expression and searched case-insensitively, so a
        // match anywhere in the first letters counts.
        Pattern pattern = Pattern.compile(chineseSpelling.getSpelling(), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(firstLetter);
        contains = matcher.find();
        return contains;
    }

    /**
     * 获取全部板块
     */
    private void getData() {
        // Both lists are always created, so they are non-null even when there are no markets.
        mAllLists = new ArrayList<>();
        mAllMarketMKList = new ArrayList<>();
        ArrayList<TradeManagerVO.IMarketInfo> marketInfoList = MemoryData.getInstance().getMarketList();
        if (marketInfoList != null && marketInfoList.size() != 0) {
            for (TradeManagerVO.IMarketInfo marketInfo : marketInfoList) {
                MarketVO marketVO = new MarketVO();
                // The integer market id is stored as a string.
                marketVO.setMarketId(Integer.toString(marketInfo.getMarketID()));
                marketVO.setMarketNM(marketInfo.getName());
                marketVO.setLogo(marketInfo.getLogo());
                marketVO.setSort(marketInfo.getSort());
                marketVO.setState(marketInfo.getState());
                mAllLists.add(marketVO);
            }
        }
    }

    private void initView() {
        mEdtSearchMarket = (EditText) findViewById(R.id.tm_edt_search_market);
        mImgBtnClearSelect = (ImageButton) findViewById(R.id.tm_imgBtn_clear_select);
        mGvAllMarkets = (GridView) findViewById(R.id.tm_gv_all_markets);
        mLlSearchFail = (LinearLayout) findViewById(R.id.tm_ll_search_fail);
        mTvSearchMarketClose = (TextView) findViewById(R.id.tm_tv_search_market_close);
        mImgBtnClearSelect.setOnClickListener(this);
        mTvSearchMarketClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tm_imgBtn_clear_select) {
            // Clearing the text triggers afterTextChanged's empty branch, which restores the full
            // list.
            mEdtSearchMarket.setText("");
        } else if (v.getId() == R.id.tm_tv_search_market_close) {
            finish();
        }
    }
}
