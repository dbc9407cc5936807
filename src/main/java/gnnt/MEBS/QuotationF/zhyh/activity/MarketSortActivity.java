/*
 * Shows the markets of each trade type as a grid the user can tick, drag and search, then saves
 * the ticked market IDs per trade type as preferences. initData groups the start-info markets that
 * have quotation data into one list per trade type, putting the previously saved choices first.
 * The radio group picks which list the adapter shows, and the search box swaps in a filtered list.
 * Leaving through back or the back button goes through saveInfoAndFinish, which writes the new
 * choices.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.MarketSortAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.view.DragGridView;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MarketSortActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_TYPE = "type";
    private ImageButton mImgBtnBack;
    private EditText mEdtSearch;
    private ImageButton mImgBtnClear;
    private ScrollView mScrollView;
    private MarketTypeRadioGroup mRgMarketType;
    private TextView mTvEmpty;
    private DragGridView mGvDrag;

    /**
     * Lists of grid items keyed by trade type, built once in initData. Search results and the
     * adapter hold these same item objects, so a tick made on a search result sets the flag on the
     * stored item.
     */
    private SparseArray<List<MarketSortAdapter.MarketInfoItem>> mMarketTypeMap;

    private int[] mTradeTypes;
    /**
     * Trade type of the list on screen; searching and clearing the search both read it.
     */
    private int mCurrentType;

    private MarketSortAdapter mAdapter;
    /**
     * A single list reused by every search; searchKey clears and refills it, so it is only valid
     * until the next search.
     */
    private List<MarketSortAdapter.MarketInfoItem> mSearchList;

    private SharedPreferenceUtils mSharedUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_market_sort);

        mSharedUtil = new SharedPreferenceUtils(this);

        initView();
        initData();

        // This needs mTradeTypes, which initData has just filled, so it must follow initData.
        mRgMarketType.setMarketTypes(mTradeTypes, R.string.hq_select_market);

        // The extra is -1 when the starter did not set it; the type listener was registered in
        // initView, so it is already in place when this check is made.
        int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        mRgMarketType.checkRadioByType(type);
    }

    private void initView() {
        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mEdtSearch = (EditText) findViewById(R.id.edt_marketsort_search);
        mImgBtnClear = (ImageButton) findViewById(R.id.imgBtn_search_clear);
        mScrollView = (ScrollView) findViewById(R.id.scroll_marketsort);
        mRgMarketType = (MarketTypeRadioGroup) findViewById(R.id.rg_marketsort_mode);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mGvDrag = (DragGridView) findViewById(R.id.dragGrid_marketsort);
        // The adapter is created here because the grid gets it below and the listeners use it.
        mAdapter = new MarketSortAdapter(this);
        mEdtSearch.addTextChangedListener(onTextChangeListener);
        mEdtSearch.setOnEditorActionListener(onEditorActionListener);
        // 设置监听器
        mImgBtnBack.setOnClickListener(this);
        mImgBtnClear.setOnClickListener(this);
        mGvDrag.setOnItemClickListener(onMarketItemClickListener);
        mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);
        mGvDrag.setAdapter(mAdapter);
        mGvDrag.setEmptyView(mTvEmpty);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        QuotationManager manager = QuotationManager.getInstance();
        mTradeTypes = manager.getQuotationStartInfo().getTradeTypes();
        mMarketTypeMap = new SparseArray<>();

        List<MarketSortVO> marketSortVOList = mSharedUtil.getMarketSortList();
        List<QuotationStartInfoVO.FrameMarketInfo> frameMarketInfoList = new ArrayList<>(manager.getQuotationStartInfo().getMarketList());
        Map<String, MarketDataVO> marketDataTable = QuotationConnectionService.getInstance().getMarketDataTable();

        // If there are no start-info markets or no quotation data, nothing is grouped and
        // mMarketTypeMap stays empty, so every lookup by type gives null.
        if (frameMarketInfoList.size() > 0 && marketDataTable != null && marketDataTable.size() > 0) {
            // 根据marketDataTable来更新frameMarketInfoList，去掉没有行情数据的市场
            Iterator<QuotationStartInfoVO.FrameMarketInfo> iterator = frameMarketInfoList.iterator();
            while (iterator.hasNext()) {
                QuotationStartInfoVO.FrameMarketInfo marketInfo = iterator.next();
                MarketDataVO marketDataVO = marketDataTable.get(marketInfo.hqMarketID);
                if (marketDataVO == null) {
                    // Markets without quotation data are dropped, so they can never be shown or
                    // saved.
                    iterator.remove();
                } else {
                    if (marketInfo.tradeType == 0) {
                        // A trade type of 0 is replaced by one derived from the quotation market
                        // type, so the market can still be grouped below.
                        marketInfo.tradeType = TypeConvertUtil.quotationTypeToTradeType(marketDataVO.marketType);
                    }
                }
            }

            // 先根据保存的信息对数据进行排序
            for (int i = 0; i < mTradeTypes.length; i++) {
                List<String> selectedMarkeList = null;

                // 根据保存的信息过滤，找出某个数据列表中上次选择的市场信息
                if (marketSortVOList != null) {
                    for (MarketSortVO marketSortVO : marketSortVOList) {
                        if (marketSortVO.getTradeType() == mTradeTypes[i]) {
                            selectedMarkeList = marketSortVO.selectedMarketList;
                            break;
                        }
                    }
                }

                // 对某一个交易模式下的市场进行排序
                List<MarketSortAdapter.MarketInfoItem> marketInfos = mMarketTypeMap.get(mTradeTypes[i]);
                if (marketInfos == null) {
                    marketInfos = new ArrayList<>();
                    mMarketTypeMap.put(mTradeTypes[i], marketInfos);
                }

                // 先给上次选择的市场信息拍结，并且背选中
                if (selectedMarkeList != null && selectedMarkeList.size() > 0) {
                    // Markets are matched by ID alone and placed in saved order. Each match is
                    // removed from the pool, so it is never added twice. Saved IDs with no market
                    // left are skipped.
                    for (String marketId : selectedMarkeList) {
                        Iterator<QuotationStartInfoVO.FrameMarketInfo> iterable = frameMarketInfoList.iterator();
                        while (iterable.hasNext()) {
                            QuotationStartInfoVO.FrameMarketInfo marketInfo = iterable.next();
                            if (TextUtils.equals(marketInfo.hqMarketID, marketId)) {
                                MarketSortAdapter.MarketInfoItem marketInfoItem = new MarketSortAdapter.MarketInfoItem();
                                marketInfoItem.isChecked = true;
                                marketInfoItem.marketInfo = marketInfo;
                                marketInfos.add(marketInfoItem);
                                iterable.remove();
                                break;
                            }
                        }
                    }
                }

                // 再将上次没选择的市场信息拍结
                Iterator<QuotationStartInfoVO.FrameMarketInfo> iterable = frameMarketInfoList.iterator();
                while (iterable.hasNext()) {
                    QuotationStartInfoVO.FrameMarketInfo marketInfo = iterable.next();
                    if (marketInfo.tradeType == mTradeTypes[i]) {
                        MarketSortAdapter.MarketInfoItem marketInfoItem = new MarketSortAdapter.MarketInfoItem();
                        marketInfoItem.isChecked = false;
                        marketInfoItem.marketInfo = marketInfo;
                        marketInfos.add(marketInfoItem);
                        iterable.remove();
                    }
                }
            }
        }
    }

    /**
     * 切换模式
     */
    private void switchMode(int type) {
        // The current type is set before the list is swapped, because clearing the search later
        // restores the list for this field.
        mCurrentType = type;
        List<MarketSortAdapter.MarketInfoItem> marketInfoItems = mMarketTypeMap.get(type);
        mAdapter.setList(marketInfoItems);
    }

    /**
     * Every trade type that has markets is saved, even one with nothing checked, so that an empty
     * selection is kept too. The activity closes if at least one market is checked in any trade
     * type, or without saving if there are no markets at all; otherwise a toast is shown and the
     * screen stays open.
     */
    private void saveInfoAndFinish() {
        List<MarketSortVO> marketSortVOList = new ArrayList<>();
        boolean isSelectOne = false;
        for (int i = 0; i < mTradeTypes.length; i++) {
            List<MarketSortAdapter.MarketInfoItem> marketInfoItems = mMarketTypeMap.get(mTradeTypes[i]);
            if (marketInfoItems != null && marketInfoItems.size() > 0) {
                MarketSortVO marketSortVO = new MarketSortVO();
                // The trade type is stored as its decimal string, e.g. 2 becomes "2".
                marketSortVO.tradeType = String.valueOf(mTradeTypes[i]);
                marketSortVO.selectedMarketList = new ArrayList<>();

                // Only ticked IDs are saved, in the list's current order. initData restores them
                // in that order ahead of the unticked ones.
                for (MarketSortAdapter.MarketInfoItem marketInfoItem : marketInfoItems) {
                    if (marketInfoItem.isChecked) {
                        marketSortVO.selectedMarketList.add(marketInfoItem.marketInfo.hqMarketID);
                        isSelectOne = true;
                    }
                }
                marketSortVOList.add(marketSortVO);
            }
        }
        if (!isSelectOne) {
            if (marketSortVOList.isEmpty()) {
                finish();
                return;
            }
            showToast(R.string.hq_select_at_least_one_market);
            return;
        }
        mSharedUtil.setMarketSort(marketSortVOList);

        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBtn_back) {
            // The result is set before the save is tried, so it remains set even when the toast
            // keeps the screen open.
            setResult(RESULT_OK);
            saveInfoAndFinish();
        } else if (id == R.id.imgBtn_search_clear) {
            mEdtSearch.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        saveInfoAndFinish();
    }

    /**
     * GridView的item点击事件
     */
    AdapterView.OnItemClickListener onMarketItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tick is toggled through the adapter using the clicked view and position. Then
            // the keyboard is hidden, but only when both the window token and the input service
            // are available.
            mAdapter.setCheckChanged(view, position);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder binder = mEdtSearch.getWindowToken();
            if (binder != null && imm != null) {
                imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new MarketTypeRadioGroup.OnTypeCheckedChangeListener() {
        @Override
        public void onTypeCheckedChange(int type) {
            // The new list starts at the top. Clearing the text afterwards runs afterTextChanged
            // with an empty string, which turns dragging back on and shows the full list of the
            // type that switchMode just set.
            mScrollView.scrollTo(0, 0);
            switchMode(type);
            mEdtSearch.setText("");
        }
    };

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Returning true marks the editor action as handled once the keyboard has been toggled
            // away.
            return true;
        }
    };

    TextWatcher onTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While a search is on, the adapter shows a filtered subset, so dragging is turned
            // off. Reordering could only change the subset, not the stored list.
            if (s.length() > 0) {
                String key = s.toString();
                mAdapter.setList(searchKey(key));
                mGvDrag.setCanDrag(false);
            } else {
                mGvDrag.setCanDrag(true);
                // An empty box restores the full list of the current type and hides the clear
                // button. searchKey is the only place that makes it visible again.
                mAdapter.setList(mMarketTypeMap.get(mCurrentType));
                mImgBtnClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 搜索key
     */
    private List<MarketSortAdapter.MarketInfoItem> searchKey(String key) {
        if (mSearchList == null) {
            mSearchList = new ArrayList<>();
        }

        mSearchList.clear();
        List<MarketSortAdapter.MarketInfoItem> marketInfoItems = mMarketTypeMap.get(mCurrentType);

        // The clear button is shown only when the current type has markets. With no markets, or an
        // empty key, the returned list is empty.
        if (marketInfoItems != null && !marketInfoItems.isEmpty()) {
            mImgBtnClear.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(key)) {
                for (int i = 0; i < marketInfoItems.size(); i++) {
                    MarketSortAdapter.MarketInfoItem item = marketInfoItems.get(i);
                    if (contains(item.marketInfo.marketName, key)) {
                        mSearchList.add(item);
                    }
                }
            }
        }

        return mSearchList;
    }

    public static Intent getStartIntent(Context context, int tradeType) {
        Intent intent = new Intent(context, MarketSortActivity.class);
        intent.putExtra(EXTRA_TYPE, tradeType);
        return intent;
    }

    public static boolean contains(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // A plain, case-sensitive substring match is tried first. Only if it fails, and the key is
        // under 20 characters, is the key searched for, ignoring case, in the string
        // FirstLetterUtil.getFirstLetter returns for the text.
        boolean isContains = text.contains(key);
        if (!isContains) {
            if (key.length() < 20) {
                String firstLetter = FirstLetterUtil.getFirstLetter(text);
                // Each punctuation character and each '+' is replaced by a fixed run of letters
                // before compiling. This way no regex metacharacter from the typed key reaches
                // Pattern.compile.
                String regex = key.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");
                Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                isContains = pattern.matcher(firstLetter).find();
            }
        }
        return isContains;
    }
}
