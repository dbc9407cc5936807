/*
 * Shows the notices of one market in a pull-to-refresh list, reading them from a local database
 * and fetching what is missing from the server. onCreate reads the market id and notice type from
 * the arguments and finds the market logo. Once the view exists, a first GetNewsDataTask loads up
 * to ten local notices, and on Wi-Fi or with fewer than ten stored it also asks the server for
 * newer ones. Pulling down fetches notices above the highest stored id, and pulling up pages older
 * ones from the database, falling back to the server. The full, unfiltered list lives in
 * mNoticeList, while the adapter gets only the notices of the chosen type.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO.NoticeInfo;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description: 单一市场fragment 
 */

public class SingleMarketPageFragment extends BaseFragment {
	private static final String		TAG					= NewsPageFragment.class.getSimpleName();
	/**
	 * Set to the activity in onCreate, which runs before onCreateView, so the adapter and
	 * preference helper built there get a non-null context.
	 */
	protected Context				mContext;

	/**
	 * Argument key for the market id. onCreate calls getArguments() without a null check, so the
	 * fragment must be given a bundle.
	 */
	public static final String		MARKETID			= "MarketID";
	/** 公告类型 */
	public static final String		NOTICETYPE			= "noticeType";

	/** 从服务器获取的公告数量 */
	private static final int		REQUEST_NOTICE_COUNT	= 10;
	/** 通知数据库管理类 */
	private ProdamationDBManager	mDBManager;
	/** 通知列表控件 */
	private PullToRefreshListView	mProdamationListView;
	/** 通知列表适配器 */
	private ProdamationListAdapter	mProdamationAdapter;
	/** 市场id */
	private int						mMarketID;
	/** 公告列表数据 */
	private List<NoticeInfo>		mNoticeList;
	/** 当前市场logo */
	private String					mMarketLogo;
	/** 加载动画 */
	private ProgressBar mProgress;
	private TextView mTvEmpty;
	
	/**
	 * The value -1 turns off type filtering in noticeTypeFilter. onCreate overwrites it with the
	 * NOTICETYPE argument, and Bundle.getInt yields 0 when that key is absent.
	 */
	private int mType = -1;
	
	private SharedPreferenceUtils spUtils;

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public SingleMarketPageFragment() {
	}

	/**
	 * Returns a fragment with no arguments, so the caller must attach a bundle with MARKETID and
	 * NOTICETYPE before onCreate runs.
	 */
	public static SingleMarketPageFragment newInstance() {
		return new SingleMarketPageFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.np_single_market_fragment_page, container, false);
		spUtils = new SharedPreferenceUtils(mContext);
		mProdamationListView = (PullToRefreshListView) view.findViewById(R.id.list_prodamation_page);
		mProgress = (ProgressBar) view.findViewById(R.id.progress_prodamation);
		mTvEmpty = (TextView) view.findViewById(R.id.tv_prodamation_empty);
		// The progress bar acts as the empty view until the first load ends; onPostExecute swaps
		// in the text view when there is nothing to show.
		mProdamationListView.setEmptyView(mProgress);
		// BOTH enables pull-down for newer notices and pull-up for older ones, as handled in
		// onRefreshListener.
		mProdamationListView.setMode(Mode.BOTH);
		mProdamationListView.setOnRefreshListener(onRefreshListener);
		mProdamationListView.setOnItemClickListener(listItemClickListener);

		mProdamationAdapter = new ProdamationListAdapter(mContext);
		mProdamationListView.setAdapter(mProdamationAdapter);
		mProdamationAdapter.setMarketLogo(mMarketLogo);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mMarketID = getArguments().getInt(MARKETID);
		mType = getArguments().getInt(NOTICETYPE);
		mDBManager = ProdamationDBManager.getInstance(mContext);

		// Must follow reading mMarketID, since initData matches markets by that id.
		initData();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A value below zero is treated as an empty store by queryLocalData and is not sent as a
		// notice id by requestNoticeData.
		long maxID = mDBManager.queryMaxNoticeId(mMarketID);
		new GetNewsDataTask(true, maxID, 0).execute();
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		// 所有市场信息
		List<MarketInfo> list = NPMemoryData.getInstance().getAllMarketInfoList();
		if (list == null) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			MarketInfo marketInfo = list.get(i);
			// 区分单一市场
			if (mMarketID == marketInfo.getMarketID()) {
				// Only the first market with a matching id supplies the logo; with no match it
				// stays null.
				mMarketLogo = marketInfo.getLogo();
				break;
			}
		}
	}

	/*
	 * 加载本地数据
	 */
	private List<NoticeInfo> queryLocalData(int marketId, int count) {
		List<NoticeInfo> result = new ArrayList<NoticeInfo>();

		// 获取本地数据库最大ID
		long i = mDBManager.queryMaxNoticeId(marketId);
		// Returns null rather than an empty list; doInBackground treats null as fewer than ten
		// local notices.
		if (i < 0) {
			return null;
		}

		// 根据最大ID,依次读取有效公告
		while (count > 0 && i >= 0) {
			// Asks for one row using i+1 as the bound, then steps i down, so ids are visited from
			// the highest downward.
			List<NoticeInfo> list = mDBManager.queryProdamation(marketId, i + 1, 1);
			if (list == null || list.size() != 1) {
				break;
			}

			// Rows with a null market name are treated as gap placeholders and skipped without
			// using up count. For example, with ids 12 to 9, id 11 a placeholder, and count 3, the
			// result is 12, 10, 9.
			if (list.get(0).getMarketName() == null) {
				i--;
				continue;
			} else {

				result.add(list.get(0));
				i--;
				count--;
			}

		}

		return result;
	}

	/**
	 * 从服务端获取通知列表，startNoticeID 不包含
	 * 
	 * @param startNoticeID
	 *            开始的id，不包含
	 * @param count
	 *            请求的数量
	 */
	public List<NoticeInfo> requestNoticeData(int marketId, long startNoticeID, int count) {
		// The HTTP exchange here is synchronous, which is why it is called only from
		// doInBackground.
		HTTPCommunicate hc = NPMemoryData.getInstance().getNPHttpCommunicate();
		final NoticeRequestVO nrv = new NoticeRequestVO("marketgn");
		nrv.setPinsCode(NPMemoryData.getInstance().getPinsCode());
		nrv.setSessionID(NPMemoryData.getInstance().getSessionID());

		nrv.setMarketID(marketId);
		if (startNoticeID >= 0)
			nrv.setNoticeID(startNoticeID);
		// Callers pass 0 to fetch above the start id, or the number wanted negated to page older
		// notices.
		nrv.setCount(count);

		final NoticeResponseVO noticeResponseVO = (NoticeResponseVO) hc.getResponseVO(nrv);

		// Only return code 0 counts as success. Any other code shows the server message as a toast
		// and yields null.
		if (noticeResponseVO.getResult().getRetCode() == 0) {
			if (noticeResponseVO.getResultList() != null) {

				// Received notices are stored before being returned, so later local reads find
				// them.
				addNoticeData(noticeResponseVO.getResultList().getNoticeInfoList());

				return noticeResponseVO.getResultList().getNoticeInfoList();
			} else {
				return null;
			}
		} else {
			if (getActivity() != null) {
				// The toast has to go through the UI thread because this runs on the task's worker
				// thread; it is skipped once the fragment is detached.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(getActivity(), noticeResponseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			}

			return null;
		}
	}

	/**
	 * Stores a batch expected in descending number order, writing invalid-notice rows under this
	 * fragment's market id for each skipped number. For example, numbers 10 and 7 store 10,
	 * invalid 9, invalid 8, then 7.
	 */
	public void addNoticeData(List<NoticeInfo> noticeInfos) {
		if (noticeInfos == null || noticeInfos.size() == 0) {
			GnntLog.d(TAG, "List is empty");
			return;
		}

		// Seeding id with the first number means the gap loop adds nothing for the first item.
		long id = noticeInfos.get(0).getNumber();

		for (NoticeResponseVO.NoticeInfo noticeInfo : noticeInfos) {
			// The pre-decrement tests id-1 first, so neither neighbour of a gap is marked invalid.
			while (--id > noticeInfo.getNumber()) {
				mDBManager.addInvalidNotice(mMarketID, id);
			}
			mDBManager.addNotice(noticeInfo);
			id = noticeInfo.getNumber();
		}
	}

	/*
	 * 查询历史的count条数据，并包含NoticeID，其中NoticeID不能为-1
	 * 
	 * @param NoticeID 本地数据库已经有数据的最小ID
	 * 
	 * @param count 需要的数据条数
	 */
	private List<NoticeInfo> queryHistoryData(int marketId, long NoticeID, int count) {
		List<NoticeInfo> result = new ArrayList<NoticeInfo>();

		// Returns null here, which handleNoticeData treats like an empty list.
		if (NoticeID < 0) {
			return null;
		}

		while (count > 0 && NoticeID >= 0) {
			// Unlike queryLocalData, NoticeID itself is the bound here; pull-up passes the number
			// of the last loaded notice.
			List<NoticeInfo> list = mDBManager.queryProdamation(marketId, NoticeID, 1);

			// 如果id在本地数据库，则直接取本地数据
			if (list != null && list.size() == 1) {

				if (list.get(0).getMarketName() == null) {
					NoticeID--;
					continue;
				} else {
					result.add(list.get(0));
					NoticeID--;
					count--;
				}

			} else {

				// At the first id not stored locally, asks the server for the remaining count of
				// older notices; requestNoticeData also writes them to the database.
				List<NoticeResponseVO.NoticeInfo> tmp = requestNoticeData(marketId, NoticeID, -count);
				if (tmp == null) {
					break;
				}
				result.addAll(tmp);
				// A short server batch ends the search. A full batch returns at once, so at most
				// one server request is made.
				if (tmp.size() < count) {
					break;
				} else {
					return result;
				}
			}
		}

		return result;
	}

	/*
	 * 将listA、B合并为一个List返回,connector用于选择拼接方式：1表示listA拼接在listB后面，2表示listB拼接在listA后面
	 */
	private List<NoticeResponseVO.NoticeInfo> handleNoticeData(List<NoticeResponseVO.NoticeInfo> listA, List<NoticeResponseVO.NoticeInfo> listB, short connector) {
		List<NoticeResponseVO.NoticeInfo> resultList = new ArrayList<NoticeResponseVO.NoticeInfo>();

		// A null or empty A returns B unchanged, and B may itself be null.
		if (listA == null || listA.size() <= 0) {
			return listB;
		}

		if (listB == null || listB.size() <= 0) {
			return listA;
		}
		// 链接
		if (connector == 1) {
			// 判断两段编号是否连续
			if (listA.get(0).getNumber() == listB.get(listB.size() - 1).getNumber() - 1) {
				// The two lists are contiguous when A's first number is one below B's last. For
				// example, B = 15..11 and A = 10.. gives 15..11, 10, and so on; any gap keeps only
				// B.
				resultList.addAll(listB);
				resultList.addAll(listA);
				return resultList;
			} else {
				// 不连续，返回新数据
				return listB;
			}

		} else {

			// Connector 2 appends the older history B after the current list A, with no contiguity
			// check.
			resultList.addAll(listA);
			resultList.addAll(listB);
			return resultList;
		}
	}

	/*
	 * 过滤公告列表中不属于该类型的公告
	 */
	private List<NoticeInfo> noticeTypeFilter(int type, List<NoticeInfo> orginData) {
		// With -1 the same list object is returned; otherwise a new list holds the matching types.
		if (type == -1) {
			return orginData;
		} else {

			List<NoticeInfo> noticeList = new ArrayList<NoticeResponseVO.NoticeInfo>();

			for (int i = 0; i < orginData.size(); i++) {

				if (orginData.get(i).getType() == type) {
					noticeList.add(orginData.get(i));
				}
			}

			return noticeList;
		}

	}

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 以本地数据库最大ID为起点
			long startNoticeID = mDBManager.queryMaxNoticeId(mMarketID);
			// Count 0 makes the task fetch newer notices and merge them in front of mNoticeList.
			new GetNewsDataTask(false, startNoticeID, 0).execute();

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			long startNoticeID = mDBManager.queryMaxNoticeId(mMarketID);
			// Uses the last item of the unfiltered mNoticeList, so paging continues below the
			// oldest loaded notice whatever the type filter. With no list, it falls back to the
			// stored max id.
			if (mNoticeList != null && !mNoticeList.isEmpty()) {

				// 以列表最后一条的id为起点
				int size = mNoticeList.size();
				startNoticeID = mNoticeList.get(size - 1).getNumber();
			}

			// A negative count selects the history path; its absolute value, 10, is how many
			// notices are wanted.
			new GetNewsDataTask(false, startNoticeID, -REQUEST_NOTICE_COUNT).execute();

		}

	};

	/**
	 * Description:异步获取数据
	 */
	private class GetNewsDataTask extends AsyncTask<Void, Void, List<NoticeResponseVO.NoticeInfo>> {
		// 是否第一次请求
		private boolean	mIsFirst;
		// 网络环境
		private int		mNetType;
		// 比较的基本值
		private long	mStartNoticeID;
		// 请求数据的数量
		private int		mCount;

		/**
		 * @param isFirst
		 *            表示是否第一次
		 * @param startNoticeID
		 *            标识符
		 * @param count
		 *            数量
		 */
		public GetNewsDataTask(boolean isFirst, long startNoticeID, int count) {
			mIsFirst = isFirst;
			mStartNoticeID = startNoticeID;
			mCount = count;
			// Stays -1 unless onPreExecute finds an available network on the first load.
			mNetType = -1;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The network type is checked only for the first load. A failure leaves mNetType at -1
			// and is logged.
			if (mIsFirst) {
				try {
					ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = cm.getActiveNetworkInfo();
					if (info != null && info.isAvailable()) {
						mNetType = info.getType();
					}

				} catch (Exception e) {
					GnntLog.e(TAG, "获取网络环境失败");
				}
			}

		}

		@Override
		protected List<NoticeResponseVO.NoticeInfo> doInBackground(Void... params) {
			List<NoticeResponseVO.NoticeInfo> listA = queryLocalData(mMarketID, REQUEST_NOTICE_COUNT);
			List<NoticeResponseVO.NoticeInfo> listB = null;
			List<NoticeResponseVO.NoticeInfo> resultList = null;

			// 第一次请求时，listA为数据库上面的数据，listB为服务器上的数据，然后合并
			if (mIsFirst) {
				// On Wi-Fi, or with fewer than ten local notices, server data above the stored max
				// is merged in. On another network with ten local notices, no request is made.
				if (mNetType == ConnectivityManager.TYPE_WIFI || listA == null || listA.size() < REQUEST_NOTICE_COUNT) {

					listB = requestNoticeData(mMarketID, mStartNoticeID, 0);
					resultList = handleNoticeData(listA, listB, (short) 1); // 合并数据
				} else {
					resultList = listA;
				}
			} else {
				// mCount is 0 for pull-down and negative for pull-up.
				if (mCount >= 0) {

					listB = requestNoticeData(mMarketID, mStartNoticeID, 0);
					resultList = handleNoticeData(mNoticeList, listB, (short) 1); // 合并数据
				} else {
					listB = queryHistoryData(mMarketID, mStartNoticeID, Math.abs(mCount));
					resultList = handleNoticeData(mNoticeList, listB, (short) 2); // 合并数据
				}

			}

			return resultList;
		}

		@Override
		protected void onPostExecute(List<NoticeResponseVO.NoticeInfo> result) {

			List<NoticeInfo> list = new ArrayList<NoticeResponseVO.NoticeInfo>();

			// Keeps mNoticeList non-null for the emptiness checks below when the result is null.
			if (mNoticeList == null) {
				mNoticeList = new ArrayList<NoticeResponseVO.NoticeInfo>();
			}

			if (result != null) {

				// The unfiltered result is kept for later merging and paging; only the filtered
				// copy reaches the adapter.
				mNoticeList = result;
				list = noticeTypeFilter(mType, result);
			}
			
			// With no notices at all, the progress bar is hidden and the market-empty text becomes
			// the empty view.
			if (mNoticeList.isEmpty()) {
				
				mProgress.setVisibility(View.GONE);
				mTvEmpty.setText(R.string.np_market_prodamation_empty);
				mProdamationListView.setEmptyView(mTvEmpty);
			}
			
			// When notices exist but none match the type, the load-complete text is shown instead.
			if (!mNoticeList.isEmpty() && list.isEmpty()) {
				
				mProgress.setVisibility(View.GONE);
				mTvEmpty.setText(R.string.np_data_load_complete);
				mProdamationListView.setEmptyView(mTvEmpty);
			}


			mProdamationAdapter.setNoticeList(list);

			// Ends the pull gesture's refreshing state whatever the result was.
			mProdamationListView.onRefreshComplete();
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date curDate = new Date();
				String currentTime = formatter.format(curDate);
				// Updates only the pull-down header's label. getString needs an attached fragment,
				// and any exception here is printed rather than thrown.
				mProdamationListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getString(R.string.np_last_update_time) + currentTime);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private OnItemClickListener listItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The item is taken from the list as shown (type-filtered, after the pull-to-refresh header).
			NoticeInfo item = (NoticeInfo) parent.getItemAtPosition(position);
			// The notice's relative url is appended to the base information URL.
			String url = NPMemoryData.getInstance().getNPInformationURL() + item.getUrl();
			String title = item.getTitle();
			String description = item.getMarketName();
			String imgUrl = NPMemoryData.getInstance().getLogoUrl();

			// A positive market id swaps the default logo for this market's logo on the file
			// service.
			if (item.getMarketID() > 0) {
				imgUrl = NPMemoryData.getInstance().getFileServiceURL() + mMarketLogo;
			}

			Intent intent = new Intent(getActivity(), ProdamationDetailActivity.class);
			intent.putExtra("EXTRA_URL", url);
			intent.putExtra("EXTRA_TITLE", title);
			intent.putExtra("EXTRA_DESCRIPTION", description);
			intent.putExtra("EXTRA_IMG_URL", imgUrl);
			intent.putExtra("IS_SINGLE_MARKET", true);
			startActivity(intent);
		}

	};
}
