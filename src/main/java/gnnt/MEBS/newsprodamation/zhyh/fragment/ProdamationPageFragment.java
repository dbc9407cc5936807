/*
 * Shows one market's notices in a pull-to-refresh list, combining a local notice database with
 * server requests. The arguments give the market ID and notice type, onCreate looks up the market
 * logo in shared memory data, and onViewCreated starts the first GetNewsDataTask. Each task reads
 * local rows, calls the server, or both, in the background. It stores fetched notices (filling
 * number gaps with placeholder rows) and merges them with the list already held in mNoticeList. On
 * the UI thread it then filters by type and hands the result to the adapter. Pull-down asks for
 * notices above the local maximum; pull-up pages older notices from the database and turns to the
 * server once a row is missing.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProdamationPageFragment extends BaseFragment {
    private static final String TAG = NewsPageFragment.class.getSimpleName();
    public static final String MARKETID = "MarketID";
    public static final String NOTICETYPE = "noticeType";
    /**
     * Page size: the number of valid notices read locally on each load, and the number of older
     * notices asked for on pull-up.
     */
    private static final int REQUEST_NOTICE_COUNT = 10;

    private PullToRefreshListView mProdamationListView;
    private ProdamationListAdapter mProdamationAdapter;
    private int mMarketID;
    /**
     * Type filter, where -1 shows every type; onCreate overwrites it from the arguments, and
     * Bundle.getInt yields 0, not -1, when the key is absent.
     */
    private int mType = -1;
    /**
     * Unfiltered merged list, ordered from higher to lower notice numbers as handleNoticeData
     * builds it. Each finished task replaces it, and the next task reads it on its background
     * thread.
     */
    private List<NoticeResponseVO.NoticeInfo> mNoticeList;
    private String mMarketLogo;
    private ProgressBar mProgress;
    private TextView mTvEmpty;

    protected Context mContext;
    private ProdamationDBManager mDBManager;

    public ProdamationPageFragment() {
    }

    public static ProdamationPageFragment newInstance() {
        return new ProdamationPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.np_prodamation_fragment_page, container, false);
        mProdamationListView = (PullToRefreshListView) view.findViewById(R.id.list_prodamation_page);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_prodamation);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_prodamation_empty);

        // The progress bar acts as the empty view until the first task finishes; onPostExecute
        // then swaps in mTvEmpty with a message.
        mProdamationListView.setEmptyView(mProgress);
        // BOTH enables pull-down and pull-up, which onRefreshListener turns into the two kinds of
        // refresh task.
        mProdamationListView.setMode(PullToRefreshBase.Mode.BOTH);
        mProdamationListView.setOnRefreshListener(onRefreshListener);
        mProdamationListView.setOnItemClickListener(listItemClickListener);
        // mContext is already set here, because onCreate runs before onCreateView.
        mProdamationAdapter = new ProdamationListAdapter(mContext);
        mProdamationListView.setAdapter(mProdamationAdapter);
        // mMarketLogo comes from initData in onCreate and is null if no market matched.
        mProdamationAdapter.setMarketLogo(mMarketLogo);    // 设置市场logo
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Arguments are required: newInstance attaches none, so the creator must call setArguments
        // with MARKETID and NOTICETYPE, or getArguments returns null.
        mMarketID = getArguments().getInt(MARKETID);
        mType = getArguments().getInt(NOTICETYPE);
        mDBManager = ProdamationDBManager.getInstance(mContext);
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load starts from the highest locally stored notice number; a negative value is
        // treated as an empty database by queryLocalData and requestNoticeData.
        long startNoticeID = mDBManager.queryMaxNoticeId(mMarketID);
        new GetNewsDataTask(true, startNoticeID, 0).execute();
    }

    private void initData() {
        // Linear search for the entry whose market ID matches; the logo stays null when the list
        // is null or has no match.
        List<NewsNoticeVO.MarketInfo> infoList = NPMemoryData.getInstance().getAllMarketInfoList();
        if (infoList == null)
            return;
        for (int i = 0; i < infoList.size(); i++) {
            NewsNoticeVO.MarketInfo info = infoList.get(i);
            if (mMarketID != info.getMarketID())
                continue;
            mMarketLogo = info.getLogo();
            break;
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Count 0 means only notices newer than the start number are asked for, per the task's
            // parameter rule.
            long startNoticeID = mDBManager.queryMaxNoticeId(mMarketID);
            new GetNewsDataTask(false, startNoticeID, 0).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            long maxNoticeID = mDBManager.queryMaxNoticeId(mMarketID);
            long startNoticeID = maxNoticeID;
            // Pages down from the lowest number shown, e.g. a list ending at notice 31 requests
            // history starting at 31; the local maximum is used only when nothing is shown yet.
            if(mNoticeList != null && !mNoticeList.isEmpty()) {
                startNoticeID = mNoticeList.get(mNoticeList.size() - 1).getNumber();
            }
            new GetNewsDataTask(false, startNoticeID, -REQUEST_NOTICE_COUNT).execute();
        }
    };

    /**
     * Loads notices off the UI thread and publishes them; mIsFirst selects the cache-or-network
     * first load, and otherwise the sign of mCount picks pull-down or pull-up.
     */
    private class GetNewsDataTask extends AsyncTask<Void, Void, List<NoticeResponseVO.NoticeInfo>> {
        private boolean mIsFirst;
        private long mStartNoticeID;
        private int mCount;
        /**
         * Stays -1 unless a first load finds an active, available network, in which case it holds
         * that network's ConnectivityManager type.
         */
        private int mNetType;

        /**
         * @param mIsFirst        第一次加载数据
         * @param mStartNoticeID  起始公告号
         * @param mCount          查询条数 >=0时只查最新不查历史数据,<0时向下查历史数据
         */
        public GetNewsDataTask(boolean mIsFirst, long mStartNoticeID, int mCount) {
            this.mIsFirst = mIsFirst;
            this.mStartNoticeID = mStartNoticeID;
            this.mCount = mCount;
            this.mNetType = -1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first load checks the network type; refreshes do not consult it.
            if (mIsFirst) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        mNetType = activeNetworkInfo.getType();
                    }
                } catch (Exception e) {
                    GnntLog.e(TAG, "获取网络环境失败");
                }
            }
        }

        @Override
        protected List<NoticeResponseVO.NoticeInfo> doInBackground(Void... voids) {
            List<NoticeResponseVO.NoticeInfo> localList = queryLocalData(mMarketID, REQUEST_NOTICE_COUNT);   // 请求最新信息时先查询本地数据库数据
            List<NoticeResponseVO.NoticeInfo> returnList = null;
            if (mIsFirst) {
                // On first load the server is asked when on Wi-Fi, or when the cache holds no data
                // or fewer than 10 valid notices. For example, mobile data with 10 cached notices
                // shows the cache without any request.
                if (mNetType == ConnectivityManager.TYPE_WIFI || localList == null || localList.size() < REQUEST_NOTICE_COUNT) {
                    List<NoticeResponseVO.NoticeInfo> requestList = requestNoticeData(mMarketID, mStartNoticeID, 0);
                    // Type 1 puts the server notices ahead of the local ones only when they
                    // continue directly above them.
                    returnList = handleNoticeData(localList, requestList, (short) 1);
                } else {
                    returnList = localList;
                }
            } else { // 刷新数据
                if (mCount >= 0) {  // 下拉刷新
                    List<NoticeResponseVO.NoticeInfo> requestList = requestNoticeData(mMarketID, mStartNoticeID, 0);
                    // Merges the new notices with the list already shown.
                    returnList = handleNoticeData(mNoticeList, requestList, (short) 1);
                } else {
                    // mCount is negative for pull-up, so Math.abs(-10) asks for 10 older notices.
                    List<NoticeResponseVO.NoticeInfo> historyList = queryHistoryData(mMarketID, mStartNoticeID, Math.abs(mCount));
                    returnList = handleNoticeData(mNoticeList, historyList, (short) 2);
                }
            }
            return returnList;
        }

        @Override
        protected void onPostExecute(List<NoticeResponseVO.NoticeInfo> s) {
            List<NoticeResponseVO.NoticeInfo> showList = new ArrayList<>();
            if (mNoticeList == null) {
                mNoticeList = new ArrayList<>();
            }
            if (s != null) {
                mNoticeList = s;
                showList = noticeTypeFilter(mType, s);
            }
            // Two empty states: no notices at all, or notices present but none of type mType.
            if (mNoticeList.isEmpty()) {
                mProgress.setVisibility(View.GONE);
                mTvEmpty.setText(R.string.np_market_prodamation_empty);
                mProdamationListView.setEmptyView(mTvEmpty);
            }
            if (!mNoticeList.isEmpty() && showList.isEmpty()) {
                mProgress.setVisibility(View.GONE);
                mTvEmpty.setText(R.string.np_data_load_complete);
                mProdamationListView.setEmptyView(mTvEmpty);
            }
            mProdamationAdapter.setNoticeList(showList);
            // Ends the pull indicator whichever direction triggered the task.
            mProdamationListView.onRefreshComplete();

            try {
                //更新刷新时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                String curDateStr = sdf.format(new Date());
                // Only the pull-down header gets the timestamp. getString throws
                // IllegalStateException if the fragment is no longer attached, and the catch keeps
                // that from escaping onPostExecute.
                mProdamationListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getString(R.string.np_last_update_time)+curDateStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks down from the local maximum one row per query and collects rows that have a market
     * name, until count are found. Placeholder rows are skipped without using up count, so with
     * count 3 and one placeholder met, four queries yield three notices. Returns null when the
     * database holds no notices.
     */
    private List<NoticeResponseVO.NoticeInfo> queryLocalData(final int marketID, int count) {
        List<NoticeResponseVO.NoticeInfo> requestList = new ArrayList<>();
        long curNoticeID = mDBManager.queryMaxNoticeId(marketID);    // 获取本地数据库查询到的最大号
        if (curNoticeID < 0) { // 没有数据
            return null;
        }
        List<NoticeResponseVO.NoticeInfo> noticeList;
        while (count > 0 && curNoticeID >= 0) {
            noticeList = mDBManager.queryProdamation(marketID, curNoticeID + 1, 1); // 当前最大号查询数据,只查一条
            // A missing row ends the walk, so the result can be shorter than count.
            if (noticeList == null || noticeList.size() != 1) { // 查询本地没有数据
                break;
            }
            if (noticeList.get(0).getMarketName() != null) {    // 不是无效数据
                requestList.add(noticeList.get(0));
                curNoticeID--;
                count--;
            } else {    // 无效数据,数据库中有号,没有内容
                curNoticeID--;
            }
        }
        return requestList;
    }

    /**
     * 网络请求数据
     *
     * @param marketID
     * @param curNoticeID
     * @param count       请求向上还是向下数量
     * @return
     */
    public List<NoticeResponseVO.NoticeInfo> requestNoticeData(final int marketID, final long curNoticeID, int count) {
        // Runs on the task's background thread and blocks on the HTTP call.
        HTTPCommunicate httpCommunicate = NPMemoryData.getInstance().getNPHttpCommunicate();
        NoticeRequestVO noticeRequestVO = new NoticeRequestVO();
        noticeRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
        noticeRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
        noticeRequestVO.setMarketID(marketID);
        // A negative number leaves the notice ID unset in the request.
        if (curNoticeID >= 0)
            noticeRequestVO.setNoticeID(curNoticeID);
        noticeRequestVO.setCount(count);
        final NoticeResponseVO responseVO = (NoticeResponseVO) httpCommunicate.getResponseVO(noticeRequestVO);
        if (responseVO.getResult().getRetCode() != 0) {
            // The toast is posted with runOnUiThread because this method runs off the UI thread.
            // The getActivity check covers a fragment that has been detached meanwhile.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), responseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Null makes handleNoticeData keep the old list unchanged.
            return null;
        } else if (responseVO.getResultList() != null) {
            // Fetched notices are stored first, so later loads and history paging can find them
            // locally.
            addNoticeData(responseVO.getResultList().getNoticeInfoList());  // 请求到数据存到数据库
            return responseVO.getResultList().getNoticeInfoList();
        } else {
            return null;
        }
    }

    /**
     * Expects notices in descending number order and keeps stored numbers contiguous. For numbers
     * 20 then 17, it stores 20, adds placeholders 19 and 18, then stores 17. The readers above
     * skip placeholders because their market name is null.
     */
    public void addNoticeData(List<NoticeResponseVO.NoticeInfo> requestList) {
        if (requestList == null || requestList.size() == 0) {
            GnntLog.d(TAG, "List is empty");
            return;
        } else {
            long lastNoticeID = requestList.get(0).getNumber();
            for (NoticeResponseVO.NoticeInfo info : requestList) {
                while (lastNoticeID - 1 > info.getNumber()) {
                    lastNoticeID--;
                    mDBManager.addInvalidNotice(mMarketID, lastNoticeID);  // 补号保持串行
                }
                mDBManager.addNotice(info);
                lastNoticeID = info.getNumber();
            }
        }
    }

    /**
     * 查询更多历史公告数据(本地没有时网络请求)
     *
     * @param marketID
     * @param curNoticeID
     * @param count
     * @return
     */
    private List<NoticeResponseVO.NoticeInfo> queryHistoryData(final int marketID, long curNoticeID, int count) {
        // Pages downward like queryLocalData, reading rows at curNoticeID itself. At the first
        // missing row it hands the rest of the page to the server, starting from that number.
        List<NoticeResponseVO.NoticeInfo> requestList = new ArrayList<>();
        List<NoticeResponseVO.NoticeInfo> noticeList;
        if (curNoticeID < 0) { // 没有数据
            return null;
        }
        while (count > 0 && curNoticeID >= 0) {
            noticeList = mDBManager.queryProdamation(marketID, curNoticeID, 1);
            if (noticeList == null || noticeList.size() != 1) {
                List<NoticeResponseVO.NoticeInfo> noticeLists = requestNoticeData(marketID, curNoticeID, -count);
                if (noticeLists == null) {
                    break;
                } else {
                    requestList.addAll(noticeLists);
                    // count is zeroed after a server fetch, so the loop ends whether or not the
                    // server filled the page.
                    int tempCount = count;
                    count = 0;
                    if (noticeLists.size() < tempCount) {
                        break;
                    }
                }
            } else if (noticeList.get(0).getMarketName() != null) {    // 不是无效数据
                requestList.add(noticeList.get(0));
                curNoticeID--;
                count--;
            } else {    // 无效数据,数据库中有号,没有内容
                curNoticeID--;
            }
        }
        return requestList;
    }

    /**
     * 1,首次加载或下拉 2,上拉
     *
     * @param oldList
     * @param newList
     * @param type
     * @return
     */
    private List<NoticeResponseVO.NoticeInfo> handleNoticeData(List<NoticeResponseVO.NoticeInfo> oldList, List<NoticeResponseVO.NoticeInfo> newList, short type) {
        List<NoticeResponseVO.NoticeInfo> newNoticeList = new ArrayList<>();
        if (oldList == null || oldList.size() <= 0) {
            return newList;
        } else if (newList == null || newList.size() <= 0) {
            return oldList;
        }
        switch (type) {
            case 2:
            default:
                newNoticeList.addAll(oldList);
                newNoticeList.addAll(newList);
                break;
            case 1:
                // Example: oldList starts at 40 and newList ends at 41, so the lists join. If
                // newList ended at 45, notices 41 to 44 would be missing, so newList alone
                // replaces the list.
                if (oldList.get(0).getNumber() == newList.get(newList.size() - 1).getNumber() - 1) {
                    newNoticeList.addAll(newList);
                    newNoticeList.addAll(oldList);
                } else {
                    // Returns the newList instance itself rather than a copy.
                    newNoticeList = newList;
                }
                break;
        }
        return newNoticeList;
    }

    // 公告类型过滤
    private List<NoticeResponseVO.NoticeInfo> noticeTypeFilter(int type, List<NoticeResponseVO.NoticeInfo> list) {
        // -1 returns the same list instance, unfiltered.
        if (type == -1) {
            return list;
        } else {
            List<NoticeResponseVO.NoticeInfo> newList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == type) {
                    newList.add(list.get(i));
                }
            }
            return newList;
        }
    }

    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NoticeResponseVO.NoticeInfo item = (NoticeResponseVO.NoticeInfo) parent.getItemAtPosition(position);
            String url = NPMemoryData.getInstance().getNPInformationURL() + item.getUrl();
            String title = item.getTitle();
            String marketName = item.getMarketName();
            String defaultLogo = NPMemoryData.getInstance().getLogoUrl();
            // A positive market ID builds the logo URL from the file service URL and this
            // fragment's market logo, not the item's; otherwise the shared default logo URL is
            // used.
            String logoUrl = (item.getMarketID() > 0 ? NPMemoryData.getInstance().getFileServiceURL()
                    + mMarketLogo : defaultLogo);
            Intent intent = ProdamationDetailActivity.getStartIntent(mContext, url, title, marketName, logoUrl);
            startActivity(intent);
        }
    };
}
