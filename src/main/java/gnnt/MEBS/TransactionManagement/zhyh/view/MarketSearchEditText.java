/*
 * An EditText that, when touched, opens a PopupWindow beneath itself listing markets: either the
 * user's recently chosen markets or a list the host supplies through displayMKMarkets. History is
 * kept per user id in the "market_login_local" SharedPreferences as a Gson list of
 * MarketSearchRecordVO, and is joined with markets copied from MemoryData to build
 * mHistoryMarkets. The adapter always reads mList, which the display methods point at one list or
 * the other. The host, set through setiMarketSearch, supplies the popup height and receives the
 * popup, the selected market and no-selection notices. Choosing a row records it, reports it and
 * reloads the history.
 */
package gnnt.MEBS.TransactionManagement.zhyh.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketSearchRecordVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IMarketSearch;
import gnnt.MEBS.TransactionManagement.zhyh.util.SelectMarketComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketSearchEditText extends EditText {
    private final String tag = MarketSearchEditText.class.getName();
    private IMarketSearch mIMarketSearch;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private int mPopupWidth;
    private int mPopupHeight;
    private MarketHistoryAdapter mAdpter;
    private View view;
    private List<MarketVO> mList;
    private List<MarketSearchRecordVO> marketSearchList;
    private List<MarketVO> mAllMarkets;
    private List<MarketVO> mHistoryMarkets;
    private TextView mClearMarketRecord;
    private TextView mClearMarketRecordTitleTV;
    private LinearLayout marketSearchNoData;
    private int maxHeight;
    /**
     * True means the next dismiss clears the text and reports no selection. selectMarket sets it
     * false so the dismiss that follows a choice keeps the text, and the listener restores true
     * afterwards.
     */
    private boolean mIsDismissClearEditText = true;
    private View marketSearhcDivide;
    /**
     * Initialised before the constructor body runs, so init can read the screen width from it.
     */
    private DisplayMetrics metrics = getResources().getDisplayMetrics();
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (mIsDismissClearEditText) {
                setText("");
                if (mIMarketSearch != null) {
                    mIMarketSearch.noMarketSearchSelected();
                }
            } else {
                mIsDismissClearEditText = true;
            }
        }
    };

    public MarketSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarketSearchEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPopupWidth = metrics.widthPixels;
        // Inflated once with no parent and reused as the content of every popup that
        // initPopupWindow creates.
        view = LayoutInflater.from(getContext()).inflate(R.layout.t_market_search_popup, null);
        mListView = (ListView) view.findViewById(R.id.tm_lv_market_popup);
        mClearMarketRecord = (TextView) view.findViewById(R.id.tm_tv_clear_market_record);
        mClearMarketRecordTitleTV = (TextView) view.findViewById(R.id.tm_tv_clear_market_record_title);
        marketSearhcDivide = view.findViewById(R.id.tm_market_searhc_divide);
        marketSearchNoData = (LinearLayout) view.findViewById(R.id.tm_ll_market_search_no_data);
        mList = new ArrayList<MarketVO>();
        mAllMarkets = new ArrayList<MarketVO>();
        mHistoryMarkets = new ArrayList<MarketVO>();
        // mAllMarkets must be filled before querySearchRecord below, which matches stored ids
        // against it.
        initAllMarketData();
        mAdpter = new MarketHistoryAdapter();
        mListView.setAdapter(mAdpter);
        mClearMarketRecord.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clearMarketSearchRecord();
            }
        });
        querySearchRecord();
    }

    private void selectMarket(int position) {
        mIsDismissClearEditText = false;
        // Nothing is recorded or reported until a host is set.
        if (mIMarketSearch != null) {
            // Both mList.get calls run before querySearchRecord, which re-sorts mHistoryMarkets
            // and points mList at it, so position still names the row that was clicked.
            insertSearchRecord(mList.get(position));
            mIMarketSearch.marketSearchSelected(mList.get(position));
            querySearchRecord();
        }
    }

    public void setListViewHeight() {
        // The height is capped relative to maxHeight, so it is applied only once maxHeight is
        // known.
        if (maxHeight > 0) {
            getlistViewHeight(mListView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 下拉列表中显示数据
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
				this.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this, 0);
                return true;
            }
            initPopupWindow();
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_UP;
    }

    private void initPopupWindow() {
        // The host is asked for the height only once; after that, or after popupMaxHeight has been
        // called, the cached maxHeight is used.
        if (mIMarketSearch != null && maxHeight == 0) {
            maxHeight = mIMarketSearch.PopupWindowHeight();

        }
        querySearchRecord();
        // This overrides any value passed to setHeight.
        mPopupHeight = maxHeight;
        if (mIMarketSearch != null) {
            mIMarketSearch.noMarketSearchSelected();
        }
        mPopupWindow = new PopupWindow(view, mPopupWidth, mPopupHeight);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setOnDismissListener(onDismissListener);
        // The popup is shown only when there is history, but it is always handed to the host,
        // which can show it later through popupWindowShow.
        if (mHistoryMarkets.size() > 0) {
            showPopupWindow();
        }
        if (mIMarketSearch != null) {
            mIMarketSearch.returnPopupWindow(mPopupWindow);
        }

		this.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }

    public void popupWindowShow() {
        showPopupWindow();
    }

    private void showPopupWindow() {
        if (mPopupWindow == null) {
            return;
        }
        // Below Android 7.0 the popup drops down from this view. Otherwise it is placed at screen
        // x 0 with its top at this view's bottom edge: a view at screen y 300 that is 120 pixels
        // high puts the popup at y 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//android 7.0
            mPopupWindow.showAsDropDown(this);
        } else {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            mPopupWindow.showAtLocation(this, 0, 0, y + getHeight());// 设置layout在PopupWindow中显示的位置
        }
    }

    public void setTextChangedListener(TextWatcher textwatcher) {
        addTextChangedListener(textwatcher);
    }

    public void displayHistoryRecord() {
        // With no history the popup is dismissed, which also clears the text while
        // mIsDismissClearEditText is true.
        if (mHistoryMarkets.size() == 0) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            noDataDisplay(false);
            return;
        }
        this.mList = mHistoryMarkets;
        mAdpter.notifyDataSetChanged();
        setListViewHeight();
        noDataDisplay(true);
    }

    public List<MarketVO> getAllMarkets() {
        return mAllMarkets;
    }

    public void displayMKMarkets(List<MarketVO> mkMarkets) {
        // The list is kept by reference, not copied, so the adapter reads the caller's list, and
        // later changes to it need another call here.
        this.mList = mkMarkets;
        mAdpter.notifyDataSetChanged();
        if (mkMarkets.size() == 0) {
            noDataDisplay(false);
        } else {
            noDataDisplay(true);
        }
        setListViewHeight();
    }

    public void noDataDisplay(boolean isShow) {
        // true means there are rows, so the list shows and the no-data layout hides; false does
        // the reverse.
        if (isShow) {
            marketSearchNoData.setVisibility(GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            marketSearchNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(GONE);
        }
    }

    public void displayHistoryRecordTV(boolean isShow) {
        // The history title and the divider are shown alternately, never together.
        if (isShow) {
            mClearMarketRecordTitleTV.setVisibility(VISIBLE);
            marketSearhcDivide.setVisibility(GONE);
        } else {
            mClearMarketRecordTitleTV.setVisibility(GONE);
            marketSearhcDivide.setVisibility(VISIBLE);
        }
    }

    private class MarketHistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads mList at call time, so reassigning mList and calling notifyDataSetChanged
            // switches what the popup lists.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.t_market_search_item, parent, false);
                holder = new ViewHolder();
                holder.marketNM = (TextView) convertView.findViewById(R.id.tm_tv_market_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.marketNM.setText(mList.get(position).getMarketNM());
            // The listener is set on every call because a recycled row must report its new
            // position, not the one it was first built for.
            holder.marketNM.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    selectMarket(position);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView marketNM;
        }
    }

    private void initAllMarketData() {
        // Runs once, from init, so markets added to MemoryData later are not listed. Ids become
        // strings so they can be compared with stored record ids.
        ArrayList<TradeManagerVO.IMarketInfo> marketInfos = MemoryData.getInstance().getMarketList();
        if (marketInfos != null && marketInfos.size() != 0) {
            for (TradeManagerVO.IMarketInfo imarketInfo : marketInfos) {
                MarketVO marketVO = new MarketVO();
                marketVO.setMarketId(Integer.toString(imarketInfo.getMarketID()));
                marketVO.setMarketNM(imarketInfo.getName());
                marketVO.setLogo(imarketInfo.getLogo());
                marketVO.setSort(imarketInfo.getSort());
                marketVO.setState(imarketInfo.getState());
                mAllMarkets.add(marketVO);
            }
        }
    }

    @Override
    public void setWidth(int width) {
        // Overrides TextView.setWidth, so the value sizes the popup, not this view.
        mPopupWidth = width;
    }

    @Override
    public void setHeight(int height) {
        mPopupHeight = height;
    }

    public IMarketSearch getiMarketSearch() {
        return mIMarketSearch;
    }

    public void setiMarketSearch(IMarketSearch iMarketSearch) {
        mIMarketSearch = iMarketSearch;
    }

    public void querySearchRecord() {
        Context context = this.getContext();
        SharedPreferences preferences = context.getSharedPreferences("market_login_local", Context.MODE_PRIVATE);
        // Records are keyed by the current user id, so each user sees only their own history.
        String getString = preferences.getString(MemoryData.getInstance().getZhyhUserID(), null);
        if (getString != null) {
            marketSearchList = new Gson().fromJson(getString,
                    new TypeToken<ArrayList<MarketSearchRecordVO>>() {
                    }.getType());
        } else {
            marketSearchList = new ArrayList<MarketSearchRecordVO>();
        }
        // With no records it only shows the no-data layout and hides the clear button.
        if (marketSearchList.size() == 0) {
            noDataDisplay(false);
            displayClearHistoryBtn(false);
            return;
        }
        mHistoryMarkets.clear();
        // Each record is matched to the first market with the same id, and records for markets no
        // longer in mAllMarkets are dropped. The matched MarketVO is shared with mAllMarkets, so
        // setSearchPxh also changes that entry.
        for (MarketSearchRecordVO marketSearchRecordVO : marketSearchList) {
            for (MarketVO marketVO : mAllMarkets) {
                if (marketVO.getMarketId().equals(marketSearchRecordVO.getMarketId())) {
                    marketVO.setSearchPxh(marketSearchRecordVO.getPxh());
                    mHistoryMarkets.add(marketVO);
                    break;
                }

            }
        }
        Collections.sort(mHistoryMarkets, new SelectMarketComparator());
        this.mList = mHistoryMarkets;
        setListViewHeight();
        noDataDisplay(true);
        displayClearHistoryBtn(true);
    }

    public void insertSearchRecord(MarketVO thisMarketVO) {
        Context context = this.getContext();
        boolean isHistory = false;
        SharedPreferences preferences = context.getSharedPreferences("market_login_local", Context.MODE_PRIVATE);
        // Relies on marketSearchList having been loaded by querySearchRecord, which init calls.
        if (marketSearchList.size() > 0) {
            for (MarketSearchRecordVO marketSearchRecordVO : marketSearchList) {
                // A market already in the history only gets a new timestamp, so each market id
                // appears at most once.
                if (marketSearchRecordVO.getMarketId().equals(thisMarketVO.getMarketId())) {
                    isHistory = true;
                    marketSearchRecordVO.setPxh(System.currentTimeMillis());
                    break;
                }
            }
            if (!isHistory) {
                MarketSearchRecordVO thisRecord = new MarketSearchRecordVO(thisMarketVO.getMarketId(), System.currentTimeMillis());
                marketSearchList.add(thisRecord);
            }
        } else {
            MarketSearchRecordVO thisRecord = new MarketSearchRecordVO(thisMarketVO.getMarketId(), System.currentTimeMillis());
            marketSearchList.add(thisRecord);
        }
        String json = new Gson().toJson(marketSearchList);
        // The whole list is rewritten under the user id, and commit writes it synchronously.
        preferences.edit().putString(MemoryData.getInstance().getZhyhUserID(), json).commit();
    }

    private void clearMarketSearchRecord() {
        SharedPreferences preferences = getContext().getSharedPreferences("market_login_local", Context.MODE_PRIVATE);
        preferences.edit().remove(MemoryData.getInstance().getZhyhUserID()).commit();
        marketSearchList.clear();
        mHistoryMarkets.clear();
        mAdpter.notifyDataSetChanged();
        // The clear button sits inside the popup's content view, so a popup exists by the time it
        // is clicked. Dismissing it runs onDismissListener, which may clear the text.
        mPopupWindow.dismiss();
    }

    public boolean isDismissClearEditText() {
        return mIsDismissClearEditText;
    }

    public void setDismissClearEditText(boolean isDismissClearEditText) {
        mIsDismissClearEditText = isDismissClearEditText;
    }

    public void displayClearHistoryBtn(boolean isDisplay) {
        if (isDisplay) {
            mClearMarketRecord.setVisibility(VISIBLE);
        } else {
            mClearMarketRecord.setVisibility(GONE);
        }
    }

    private int getlistViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) measures each row with unspecified width and height specs, so each row
            // is sized to its content.
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight(); // 统计全部item的总高度
        }
        // Caps the list at four fifths of maxHeight using integer division, while a shorter list
        // gets its own height plus 20. For maxHeight 1000 the cap is 800: three 100-pixel rows
        // give 320, and ten rows give 800.
        int height = maxHeight / 5 * 4;
        if (totalHeight <= height) {
            height = totalHeight + 20;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams(); // 获取listview的布局参数
        params.height = height;
        //将param传递给listview
        listView.setLayoutParams(params);
        return height;
    }

    public void popupMaxHeight(int height) {
        // Setting this before the first touch stops initPopupWindow from asking the host for a
        // height.
        maxHeight = height;
    }
}
