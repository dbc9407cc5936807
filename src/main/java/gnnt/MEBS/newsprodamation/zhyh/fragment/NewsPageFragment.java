/*
 * Shows one news module as a pull-to-refresh list, with a header carousel of top items and ads,
 * kept in sync between a local database cache and the server. When the view is created, a
 * GetNewsDataTask reads up to ten cached items and also asks the server on Wi-Fi or when fewer
 * than ten are cached. Pulling down asks the server for newer items, and pulling up reads older
 * ones from the database, falling back to the server at the first gap. Server results are written
 * to the database together with title-less placeholder rows for skipped IDs, and database reads
 * step over those rows. mNewsList holds the displayed items in descending ID order; tasks read it
 * in the background and replace it in onPostExecute.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.ADStatRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NewsRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsADPagerAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.view.PollViewPager;
import gnnt.MEBS.newsprodamation.zhyh.view.ViewPagerIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsPageFragment extends BaseFragment {


    private static final String TAG = NewsPageFragment.class.getSimpleName();

    /**
     * Header height is screen width times this ratio; on a 1080-pixel-wide screen that is 573.75,
     * cast down to 573 pixels.
     */
    private static final float AD_VIEWPAGER_RATIO = 0.53125F;
    /**
     * Right and bottom margin of the page indicator, in dip, converted to pixels with
     * DisplayUtil.dip2px.
     */
    private static final int INDICATOR_MARGIN = 10;

    /**
     * EXTRA_MODE参数对应的key
     */
    protected static final String EXTRA_MODE_ID = "EXTRA_MODE_ID";

    /**
     * 每次获取的最新资讯条数
     */
    private static final int REQUEST_NEWS_COUNT = 10;

    private PollViewPager mViewPagerAD;

    private RelativeLayout mADLayout;

    private PullToRefreshListView mNewsListView;
    private ProgressBar mProgress;
    private TextView mTvEmpty;

    private NewsADPagerAdapter mNewsADPagerAdapter;

    private ViewPagerIndicator mIndicator;

    private NewsListAdapter mNewsAdapter;

    /**
     * Holds only the most recently started task, so onDestroy cancels that one alone; each refresh
     * overwrites the reference to an earlier task.
     */
    private GetNewsDataTask mCurrentTask;

    /**
     * 当前显示的模块ID
     */
    private int mModeID;

    /**
     * 资讯的数据库管理对象
     */
    private NewsDBManager mNewsDBManager;

    protected Context mContext;

    /**
     * 标记当前的Fragment是否可见
     */
    private boolean mIsVisibleToUser;

    /**
     * 新闻top的数据
     */
    private List<NewsTopResponseVO.NewsTop> mNewsTopList;

    /**
     * 新闻top广告的数据
     */
    private List<GetADResponseVO.NewsTopAD> mNewsTopADList;

    /**
     * 列表广告的数据
     */
    private List<GetADResponseVO.NewsListAD> mNewsListADList;

    /**
     * 视图是否已经被创建
     */
    private boolean isCreatedView;

    /**
     * Ordered by descending news ID, so index 0 is the newest item and the last index the oldest;
     * the refresh listeners read their start IDs from these ends.
     */
    private List<NewsResponseVO.News> mNewsList;

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new
            PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The database maximum is used only when nothing is shown yet; otherwise the
                    // newest displayed ID is the server start point.
                    long maxNewsID = mNewsDBManager.getMaxNewsId(mModeID);
                    long startNewsID;
                    if (mNewsList == null || mNewsList.isEmpty()) {
                        startNewsID = maxNewsID;
                    } else {
                        startNewsID = Long.valueOf(mNewsList.get(0).getNewsID());
                    }
                    // A count of 0 sends doInBackground into its server-update branch rather than
                    // the history branch.
                    mCurrentTask = new GetNewsDataTask(false, startNewsID, RequestType.UPDATE, 0);
                    mCurrentTask.execute();
                    mViewPagerAD.setmIsPoll(true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    long maxNewsID = mNewsDBManager.getMaxNewsId(mModeID);
                    long startNewsID;
                    if (mNewsList == null || mNewsList.isEmpty()) {
                        startNewsID = maxNewsID;
                    } else {
                        startNewsID = Long.valueOf(mNewsList.get(mNewsList.size() - 1).getNewsID());
                    }
                    // The negative count selects the history branch in doInBackground, which reads
                    // Math.abs(count), here 10 items, older than the last shown item.
                    mCurrentTask = new GetNewsDataTask(false, startNewsID, RequestType.LOAD,
                            -REQUEST_NEWS_COUNT);
                    mCurrentTask.execute();
                }
            };

    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracts 2 to step over the header rows placed in front of the news items, one of
            // which is the ad layout added in initViewPagerAD.
            NewsResponseVO.News news = mNewsAdapter.getItem(position - 2);
            // 列表广告点击计数
            if (news.isAD()) {
                // The click is counted before the URL check, so an ad with an empty URL is still
                // counted.
                ClickCountMsg(news.getNewsID());
            }
            String newsDetailURL = news.getDetailUrl();
            if (newsDetailURL == null || newsDetailURL.equals("")) {
                return;
            }
            if (news.isAD()) {
                // 广告点击判断跳转方式（1:内部跳转 其它:浏览器跳转）
                if ("1".equals(news.getOpenType())) {
                    I_FrameworkInterface iFrameworkInterface = NPMemoryData.getInstance()
                            .getiFrameworkInterface();
                    if (iFrameworkInterface != null) {
                        // 内部跳转
                        iFrameworkInterface.jumpWebShop(mContext, newsDetailURL);
                    }
                } else {
                    // 浏览器跳转
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(newsDetailURL);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }
            } else {
                // Plain news items carry relative detail and image paths, which are prefixed with
                // the configured base URL.
                String mURL = NPMemoryData.getInstance().getNPInformationURL();
                // 新闻详情url
                newsDetailURL = mURL + news.getDetailUrl();
                // 新闻详情标题
                String title = news.getTitle();
                // 新闻详情副标题
                String subTitle = news.getIntro();
                // 分享图片的url
                String shareImageURL = mURL + news.getImageUrl();
                // 跳转到NewsDetailActivity
                Intent intent = NewsDetailActivity.getStartIntent(mContext, newsDetailURL, title,
                        subTitle, shareImageURL);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Requires the arguments set by newInstance; getArguments() is null for a fragment created
        // any other way.
        mModeID = getArguments().getInt(EXTRA_MODE_ID);
        mNewsDBManager = NewsDBManager.getInstance(mContext);
        // Remains false until onCreateView finishes, so setTopAndADList called earlier only stores
        // its lists.
        isCreatedView = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.np_fragment_news_page, container, false);
        mNewsListView = (PullToRefreshListView) rootView.findViewById(R.id.list_news_page);
        //初始化显示的默认样式
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress_prodamation);
        mTvEmpty = (TextView) rootView.findViewById(R.id.tv_prodamation_empty);
        // The progress bar acts as the empty view while the first load runs; onPostExecute swaps
        // in mTvEmpty when nothing was loaded.
        mNewsListView.setEmptyView(mProgress);
        // BOTH enables pull-down (newer items) as well as pull-up (older items).
        mNewsListView.setMode(PullToRefreshBase.Mode.BOTH);

        mNewsAdapter = new NewsListAdapter(mContext);
        mNewsListView.setOnRefreshListener(onRefreshListener);
        mNewsListView.setOnItemClickListener(listItemClickListener);
        // Needs mNewsListView already found, and adds the ad header before setAdapter, which older
        // ListView versions require for header views.
        initViewPagerAD();
        mNewsListView.setAdapter(mNewsAdapter);

        isCreatedView = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load passes isFirst = true, so onPreExecute checks the network type that
        // decides whether the server is asked at all.
        long maxNewsID = mNewsDBManager.getMaxNewsId(mModeID);
        mCurrentTask = new GetNewsDataTask(true, maxNewsID, RequestType.UPDATE, 0);
        mCurrentTask.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始ViewPagerAD的轮询
        mViewPagerAD.startPoll();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // setUserVisibleHint can be called before onCreateView, when the pager is still null; the
        // stored flag is then applied in initViewPagerAD through setmIsPoll.
        if (mViewPagerAD != null) {
            if (mIsVisibleToUser) {
                mViewPagerAD.startPoll();
            } else {
                mViewPagerAD.stopPoll();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止ViewPagerAD的轮询
        mViewPagerAD.stopPoll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止ViewPagerAD的轮询
        mViewPagerAD.stopPoll();
        // cancel(true) interrupts the background work, and AsyncTask does not call onPostExecute
        // for a cancelled task, so no views are touched afterwards.
        if (mCurrentTask != null && !mCurrentTask.isCancelled()) {
            mCurrentTask.cancel(true);
        }
        mCurrentTask = null;
        if (mNewsList != null) {
            mNewsList = null;
        }
    }

    /**
     * 初始化AD的视图
     */
    private void initViewPagerAD() {
        mViewPagerAD = new PollViewPager(mContext);
        mADLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPagerAD.setLayoutParams(lp1);
        mViewPagerAD.setOnPageChangeListener(adPageChangeListener);
        mViewPagerAD.setmIsPoll(mIsVisibleToUser);
        mIndicator = new ViewPagerIndicator(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.rightMargin = DisplayUtil.dip2px(mContext, INDICATOR_MARGIN);
        lp2.bottomMargin = DisplayUtil.dip2px(mContext, INDICATOR_MARGIN);
        mIndicator.setLayoutParams(lp2);
        mADLayout.addView(mViewPagerAD);
        mADLayout.addView(mIndicator);
        // The header starts with height 0, so it stays hidden until ad or top data exists.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mADLayout.setLayoutParams(layoutParams);
        mNewsListView.getRefreshableView().addHeaderView(mADLayout);
        mNewsADPagerAdapter = new NewsADPagerAdapter(mContext);
        mViewPagerAD.setAdapter(mNewsADPagerAdapter);
        // Uses lists stored by setTopAndADList before the view existed; these are null when no
        // data has arrived yet.
        mNewsADPagerAdapter.setDataList(mNewsTopADList, mNewsTopList);
        // Only with real items is the header given its height, the indicator sized, and polling
        // switched on.
        if (mNewsADPagerAdapter.getRealCount() > 0) {
            layoutParams.height = (int) (getScreenWidth() * AD_VIEWPAGER_RATIO);
            mADLayout.setLayoutParams(layoutParams);
            mIndicator.initIndicator(mNewsADPagerAdapter.getRealCount());
            mIndicator.setCurrentIndex(0);
            mViewPagerAD.setmIsPoll(true);
        }
    }


    private ViewPager.OnPageChangeListener adPageChangeListener = new ViewPager
            .OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps the pager position to an index in the adapter's real data so the indicator
            // highlights the matching dot.
            int realPosition = mNewsADPagerAdapter.getRealPosition(position);
            mIndicator.setCurrentIndex(realPosition);
        }
    };

    /**
     * 设置Top和AD列表
     *
     * @param newsTopADList
     * @param newsTopList
     * @param newsListADList
     */
    public void setTopAndADList(List<GetADResponseVO.NewsTopAD> newsTopADList,
                                List<NewsTopResponseVO.NewsTop> newsTopList,
                                List<GetADResponseVO.NewsListAD> newsListADList) {
        this.mNewsTopADList = newsTopADList;
        this.mNewsTopList = newsTopList;
        this.mNewsListADList = newsListADList;
        // Before the view exists the lists are only stored, and initViewPagerAD picks them up
        // later.
        if (isCreatedView) {
            mNewsADPagerAdapter.setDataList(mNewsTopADList, mNewsTopList);
            if (mNewsADPagerAdapter.getCount() > 0) {
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)
                        mADLayout.getLayoutParams();
                layoutParams.height = (int) (getScreenWidth() *
                        AD_VIEWPAGER_RATIO);
                mADLayout.setLayoutParams(layoutParams);
                mIndicator.initIndicator(mNewsADPagerAdapter.getRealCount());
                mIndicator.setCurrentIndex(0);
            }
        }
    }

    /**
     * 返回设备屏幕宽度
     *
     * @return 设备屏幕宽度
     */
    private int getScreenWidth() {
        // Returns the default display's width in pixels, used to derive the header height.
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取新闻资讯数据的AsyncTask
     */
    private class GetNewsDataTask extends AsyncTask<Void, Void, List<NewsResponseVO.News>> {

        private long mStartNewsID;

        private RequestType mRequestType;

        private boolean mIsFirst;

        /**
         * Stays -1 unless the first load finds an available network, and then holds that network's
         * ConnectivityManager type.
         */
        private int mNetType;

        /**
         * 加载/刷新的数量
         */
        private int mCount;

        public GetNewsDataTask(boolean isFirst, long startNewsID, RequestType requestType, int
                count) {
            this.mIsFirst = isFirst;
            this.mStartNewsID = startNewsID;
            this.mRequestType = requestType;
            this.mNetType = -1;
            this.mCount = count;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The network type is read only for the first load, the only path that uses it.
            if (mIsFirst) {
                try {
                    ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService
                            (Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        mNetType = networkInfo.getType();
                    }
                } catch (Exception e) {
                    GnntLog.e(TAG, "获取网络环境失败");
                }
            }
        }

        @Override
        protected List<NewsResponseVO.News> doInBackground(Void... params) {
            // The cached list is used only by the first load; both refresh branches below
            // overwrite it.
            List<NewsResponseVO.News> newsList = queryLocalData(REQUEST_NEWS_COUNT);
            if (mIsFirst) {
                // With 10 cached items on mobile data, no request is made; with 7 cached, or on
                // Wi-Fi, the server is asked for items starting from the database maximum.
                if (mNetType == ConnectivityManager.TYPE_WIFI || newsList == null || newsList
                        .size() < REQUEST_NEWS_COUNT) {
                    List<NewsResponseVO.News> remoteNewsList = requestNewsData(mStartNewsID, 0);
                    newsList = handleNewsData(newsList, remoteNewsList, RequestType.UPDATE);
                }
            } else {
                if (mCount >= 0) {
                    List<NewsResponseVO.News> remoteNewsList = requestNewsData(mStartNewsID, 0);
                    // Merges with mNewsList, read here on the background thread, and prepends the
                    // server items only when they continue directly above the current newest one.
                    newsList = handleNewsData(mNewsList, remoteNewsList, RequestType.UPDATE);
                } else {
                    List<NewsResponseVO.News> historyData = queryHistoryData(mModeID,
                            mStartNewsID,
                            Math
                                    .abs(mCount));
                    newsList = handleNewsData(mNewsList, historyData, RequestType.LOAD);
                }
            }
            return newsList;
        }

        @Override
        protected void onPostExecute(List<NewsResponseVO.News> newsList) {
            // An empty or null result leaves the current list unchanged, so a failed refresh keeps
            // what is shown.
            if (mNewsList == null) {
                mNewsList = new ArrayList<>();
            }
            if (newsList != null && !newsList.isEmpty()) {
                mNewsList = newsList;
            }
            // With no data at all, the spinner is hidden and the "empty" text becomes the list's
            // empty view.
            if (mNewsList.isEmpty()) {
                // 当没有数据时，progress隐藏
                mProgress.setVisibility(View.GONE);
                // 当没有数据时，tv显示
                mNewsListView.setEmptyView(mTvEmpty);
            }
            mNewsAdapter.setNewsList(mNewsList);
            mNewsAdapter.setNewsListADList(mNewsListADList);
            // Ends the pull animation for both refresh directions.
            mNewsListView.onRefreshComplete();
            if (mRequestType == RequestType.UPDATE) {
                // The last-updated label carries the date only, at day precision, and is set only
                // after updates.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String label = sdf.format(new Date());
                mNewsListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后更新:" +
                        label);
            }

        }

        /**
         * 先从数据库中获取要返回的新闻资讯数据
         *
         * @param getCount 要获取的数据数量。
         * @return 要返回的新闻资讯数据
         */
        private List<NewsResponseVO.News> queryLocalData(int getCount) {
            // Walks newsID down from the database maximum, asking queryNewsByID for one row at
            // newsID + 1 at each step, and stops at the first missing row or once getCount valid
            // rows are collected. With a maximum of 105 and getCount 3, where the row for 103 is a
            // placeholder, the loop visits 105, 104, 103 and 102, skipping the placeholder without
            // decrementing getCount. It returns null when the database has no maximum ID (a
            // negative value).
            List<NewsResponseVO.News> result = new ArrayList<>();
            //查找当前本地可用的最大资讯ID
            long newsID = mNewsDBManager.getMaxNewsId(mModeID);
            if (newsID < 0) {
                return null;
            }
            while (getCount > 0 && newsID >= 0) {
                //从数据库中正查资讯
                List<NewsResponseVO.News> temp = mNewsDBManager.queryNewsByID(mModeID, newsID + 1,
                        1);
                if (temp == null || temp.size() != 1) {
                    break;
                }
                if (temp.get(0).getTitle() != null) {
                    //如果该新闻不是无效占位新闻，则添加到返回列表中
                    result.add(temp.get(0));
                    getCount--;
                }
                newsID--;
            }
            return result;
        }

        /**
         * Sends i as COUNT: 0 for updates and a negative remaining count for history. A negative
         * newsID leaves the ID unset. Results are stored in the database before being returned,
         * and null comes back on an error code or a missing result list.
         */
        private List<NewsResponseVO.News> requestNewsData(long newsID, int i) {
            HTTPCommunicate httpCommunicate = NPMemoryData.getInstance().getNPHttpCommunicate();
            NewsRequestVO newsRequestVO = new NewsRequestVO();
            newsRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
            newsRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
            newsRequestVO.setModelID(String.valueOf(mModeID));
            if (newsID >= 0) {
                newsRequestVO.setID(String.valueOf(newsID));
            }
            newsRequestVO.setCOUNT(String.valueOf(i));
            NewsResponseVO newsResponseVO = (NewsResponseVO) httpCommunicate.getResponseVO
                    (newsRequestVO);
            if (newsResponseVO.getResult().getRetCode() == 0) {
                //返回结果成功
                if (newsResponseVO.getResultList() != null) {
                    List<NewsResponseVO.News> newsList = newsResponseVO.getResultList()
                            .getNewsList();
                    // Persisting here, with gap placeholders, lets later database walks step over
                    // IDs the server skipped.
                    addNewsData(newsList);
                    return newsResponseVO.getResultList().getNewsList();
                }
            } else {
                //返回结果错误
                GnntLog.w(TAG, newsResponseVO.getResult().getMessage());
            }
            return null;
        }

        private void addNewsData(List<NewsResponseVO.News> newsList) {
            if (newsList == null || newsList.size() == 0) {
                GnntLog.d(TAG, "List is empty");
                return;
            }

            //保存当前已保存新闻的最小ID号
            long newsMinID = Long.valueOf(newsList.get(0).getNewsID());
            for (NewsResponseVO.News news : newsList) {
                mNewsDBManager.addNews(mModeID, news);
                long currentID = Long.valueOf(news.getNewsID());
                while ((--newsMinID) > currentID) {
                    //向数据库中添加新闻ID号不连续的无效新闻
                    //目的是在数据库中也形成ID号不连续的新闻列表
                    mNewsDBManager.addInvalidNews(mModeID, newsMinID);
                }
                newsMinID = Long.valueOf(news.getNewsID());
            }
        }

        /**
         * 从数据库中获取历史新闻数据
         *
         * @param modeID  模板ID
         * @param startID 开始ID号
         * @param count   获取的数量
         * @return 历史新闻资讯列表
         */
        private List<NewsResponseVO.News> queryHistoryData(int modeID, long startID, int count) {
            // Walks startID downward, collecting valid rows until count reaches zero. At the first
            // row missing from the database it asks the server for the remaining count from that
            // ID and returns the local rows plus the server rows. For example, with count 10, four
            // valid local rows and then a gap, the server is asked with COUNT -6. A negative
            // startID returns null, and handleNewsData then keeps the old list.
            List<NewsResponseVO.News> result = new ArrayList<>();
            if (startID < 0) {
                return null;
            }
            while (count > 0 && startID >= 0) {
                //从数据库中查询数据
                List<NewsResponseVO.News> newsList = mNewsDBManager.queryNewsByID(modeID,
                        startID, 1);
                if (newsList == null || newsList.size() != 1) {
                    //当资讯ID的数据在数据库中不存在时
                    List<NewsResponseVO.News> remoteNewsList = requestNewsData(startID, -count);
                    if (remoteNewsList == null) {
                        //当从服务器中获取的数据为空时
                        return result;
                    }
                    result.addAll(remoteNewsList);
                    if (remoteNewsList.size() < count) {
                        //当从服务器获取的数据不足count个时，说明已经获取完毕，没有更多数据
                        return result;
                    } else {
                        //当从数据库获取的数据失败，但是从服务器获取成功，且数据足够时，直接返回结果
                        return result;
                    }
                }
                // A null title marks a placeholder written by addNewsData; it advances startID but
                // does not use up the count.
                if (newsList.get(0).getTitle() != null) {
                    //数据库中该新闻资讯有效
                    result.add(newsList.get(0));
                    --startID;
                    --count;
                } else {
                    //数据库中该新闻资讯无效
                    --startID;
                }

            }
            return result;
        }

        /**
         * 根据获取数据的方式，联合旧的数据和新的数据，返回要显示的数据
         *
         * @param oldData
         * @param newData
         * @param requestType
         * @return
         */
        private List<NewsResponseVO.News> handleNewsData(List<NewsResponseVO.News> oldData,
                                                         List<NewsResponseVO.News> newData, RequestType requestType) {
            // Returns whichever side is non-empty when the other is empty. For UPDATE, the new
            // items are placed before the old ones only when they are contiguous: old first 100
            // with new last 101 gives new followed by old. Old first 100 with new last 105 returns
            // the new list alone, dropping the old items. LOAD appends the older items after the
            // current ones.
            List<NewsResponseVO.News> result = new ArrayList<>();
            if (oldData == null || !(oldData.size() > 0)) {
                return newData;
            } else {
                if (newData == null || !(newData.size() > 0)) {
                    return oldData;
                }
                if (requestType == RequestType.UPDATE) {
                    long oldLastNewsId = Long.valueOf(oldData.get(0).getNewsID());
                    long newFirstNewsId = Long.valueOf(newData.get(newData.size() - 1).getNewsID
                            ());
                    if (oldLastNewsId == newFirstNewsId - 1) {
                        result.addAll(newData);
                        result.addAll(oldData);
                    } else {
                        return newData;
                    }
                } else {
                    result.addAll(oldData);
                    result.addAll(newData);
                }
            }
            return result;
        }
    }

    public enum RequestType {
        UPDATE,
        LOAD
    }

    /**
     * Integer.valueOf throws NumberFormatException if the mode ID is not numeric, so such a mode
     * cannot create a page.
     */
    public static NewsPageFragment newInstance(NewsModeResponseVO.NewsMode newsMode) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_MODE_ID, Integer.valueOf(newsMode.getID()));
        NewsPageFragment fragment = new NewsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * -----------------------------------------------------------
     * 广告点击计数
     * -----------------------------------------------------------
     */
    public void ClickCountMsg(String AdID) {
        // Builds an ad statistics request with the session credentials and queues it on the shared
        // thread pool through NPCommunicateTask, so the click handler continues without waiting
        // for the response.
        ADStatRequestVO adStatRequestVO = new ADStatRequestVO();
        // 用户校验码
        adStatRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
        // 回话ID
        adStatRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
        // 广告ID
        adStatRequestVO.setAdID(AdID);

        NPCommunicateTask mTask = new NPCommunicateTask(this, adStatRequestVO);
        mTask.setDialogType(2);
        NPMemoryData.getInstance().getThreadPool().addTask(mTask);
    }
}
