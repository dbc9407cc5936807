/*
 * Builds an announcement screen with a horizontal row of market tabs tied to a ViewPager of
 * per-market pages, plus a popup that filters pages by notice type. When the view is created,
 * GetDataTask asks the server for the supported markets and then the notice types. Both results
 * are stored in NPMemoryData and preferences. On success it calls initType, initData,
 * initRadioButton and initViewPager in that order, each building on the state left by the one
 * before. The tab list always starts with an entry built from NPMemoryData's type and type name,
 * followed by the user's chosen markets that the server supports. Paging moves an underline view
 * and scrolls the tab strip, and onDestroy saves the current market ID so the next load checks
 * that tab again.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.GetServerNameRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeTypeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.SupportNoticeMarketRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetServerNameResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO.NoticeTypeInfo;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.SupportNoticeMarketResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.SupportNoticeMarketResponseVO.SupportNoticeResult;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationPageAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationTypeAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ProdamationFragment extends BaseFragment {
	public static final String TAG = "ProdamationFragment";
	/**
	 * Passed as the request code when opening the settings screen, and also compared with the
	 * result code in onActivityResult.
	 */
	public static final int REQUEST_CODE = 1;
	/**
	 * Both sizes are in dip, and the padding is converted to pixels with DisplayUtil.dip2px.
	 */
	private static final float TITLE_SIZE = 18;
	private static final float TITLE_SIZE_CHECKED = 18;
	private static final int TITLE_NAV_PADDING = 8;
	
	private Context mContext;
	private GetDataTask mGetDataTask;
	/**
	 * Source of the tabs and pages: index i matches the radio button whose id and tag are i, and
	 * pager page i.
	 */
	private List<MarketInfo> mMarketList = new ArrayList<MarketInfo>();
	/**
	 * After initType, index 0 is the "all types" entry with type -1, and the rest are the cached
	 * server types.
	 */
	private List<NoticeTypeInfo> typeList = new ArrayList<NoticeTypeInfo>();
	/**
	 * The chosen-market JSON as last read by initData, kept so onActivityResult can tell whether
	 * the settings screen changed it.
	 */
	private String mMarketJson;
	/**
	 * Notice type filter passed to the page adapter, where -1 selects every type.
	 */
	private int currentType = -1;

	private ProdamationPageAdapter mNoticePageAdapter;

	private RadioGroup mRadioGroupNav;
	private LinearLayout llScreen;
	private ViewPager mViewPager;
	private TextView txtTitle;
	private HorizontalScrollView mScrollViewNav;
	private View mViewLine;
	/**
	 * Set from the task result; while false, showing the fragment or pressing the settings button
	 * starts a new load.
	 */
	private boolean mIsLoadedData = false;
	/**
	 * Tab to check once buttons exist; set from the saved market in initRadioButton and updated by
	 * onPageSelected.
	 */
	private int mCurrentPosition;
	private SharedPreferenceUtils spUtils;
	private ImageButton ibSet;
	private PopupWindow mPopupWindow;
	private TextView txtType;
	private ListView lvType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		spUtils = new SharedPreferenceUtils(mContext);
		// Cached type JSON goes into memory first, so initType still has types when the server
		// sends none (handleNoticeTypeResponse only overwrites on a non-empty list).
		NPMemoryData.getInstance().setProdamationType(spUtils.getProdamationType());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.np_prodamation_main, container,false);
		mRadioGroupNav = (RadioGroup) view.findViewById(R.id.radiogroup_prodamation_nav);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager_prodamation_page);
		mViewLine = view.findViewById(R.id.view_prodamation_nav_line);
		txtTitle = (TextView) view.findViewById(R.id.np_title);
		mScrollViewNav = (HorizontalScrollView) view.findViewById(R.id.scrollview_prodamation_nav);
		llScreen = (LinearLayout) view.findViewById(R.id.ll_screen);
		ibSet = (ImageButton) view.findViewById(R.id.imgBtn_set);
		txtType = (TextView) view.findViewById(R.id.tv_type);

		llScreen.setOnClickListener(onClickListener);
		ibSet.setOnClickListener(onClickListener);
		txtTitle.setOnClickListener(onClickListener);

		mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mGetDataTask = new GetDataTask();
		// Each created view starts one load; onPostExecute clears mGetDataTask when it ends.
		mGetDataTask.execute();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible, the last load failed, and no load is
		// running.
		if (!hidden && !mIsLoadedData && mGetDataTask == null) {
			mGetDataTask = new GetDataTask();
			mGetDataTask.execute();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Before the buttons are built, the group has no child at this index, and the resulting
		// exception is caught and printed.
		RadioButton rb = (RadioButton) mRadioGroupNav.getChildAt(mCurrentPosition);
		try {
			rb.setChecked(true);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE_CHECKED);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		// Cancels the pending load so it does not post into a destroyed fragment.
		if (mGetDataTask != null && !mGetDataTask.isCancelled()) {
			mGetDataTask.cancel(true);
		}
		ProdamationDBManager.destroy();

		// Turns the current page index into its market ID, or -1 when out of range; for example,
		// item 2 of a three-entry list saves mMarketList.get(2).getMarketID().
		int integer = -1;
		if(mViewPager!=null) {
			integer = mViewPager.getCurrentItem();
			if(integer>=0 && integer<mMarketList.size()){
				integer = mMarketList.get(integer).getMarketID();
			} else {
				integer = -1;
			}
			spUtils.setLastSelectedMarket(integer);
		}
		// super.onDestroy is reached whether or not the view pager exists.
		super.onDestroy();
	}

	/**
	 * Queues an NPCommunicateTask on the shared thread pool with dialog type 2, and also sends the
	 * same request object on a new thread whose server name, on retCode 0, is shown as a long
	 * toast.
	 */
	private void getServerName() {
		final GetServerNameRequestVO requestVO = new GetServerNameRequestVO();
		requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
		requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
		NPCommunicateTask task = new NPCommunicateTask(this, requestVO);
		task.setDialogType(2);
		NPMemoryData.getInstance().getThreadPool().addTask(task);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GetServerNameResponseVO serverNameResponseVO = (GetServerNameResponseVO) NPMemoryData.getInstance().getNPHttpCommunicate().getResponseVO(requestVO);
				final Activity activity = getActivity();
				// The activity is read after the blocking call, because the fragment may have been
				// detached by the time the response arrives.
				if(serverNameResponseVO!=null && serverNameResponseVO.getResult().getRetCode() == 0 && activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext,serverNameResponseVO.getResult().getServerName(),Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * One listener for three views: the filter bar opens the type popup, the gear opens settings,
	 * and the title fetches the server name.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.ll_screen) {
				showPopupWindow();
			} else if (id == R.id.imgBtn_set) {
				// Until a load succeeds, the settings button only retries loading; afterwards it
				// opens settings, and only if the supported-market list was stored.
				if (!mIsLoadedData) {
					if (mGetDataTask == null) {
						mGetDataTask = new GetDataTask();
						mGetDataTask.execute();
					}
				} else {
					if (NPMemoryData.getInstance().getSupportNoticeMarketList() != null) {
						Intent intent = new Intent(mContext, ProdamationSetActivity.class);
						startActivityForResult(intent, REQUEST_CODE);
					}
				}
			} else if (id == R.id.np_title) {
				getServerName();
			}
		}
	};

	private OnCheckedChangeListener onNavCheckedChangedListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Guards against a checked id with no matching child, such as the one passed when the
			// check is cleared.
			RadioButton rb = (RadioButton) group.findViewById(checkedId);
			if (rb == null) {
				return;
			}
			// The tag holds the tab index set in initRadioButton, so tab i selects page i without
			// animation.
			mViewPager.setCurrentItem(Integer.valueOf(rb.getTag().toString()), false);
		}
	};

	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
			// Interpolates the underline between the current and next tab. Example: current tab
			// left 100 and width 80, next width 120, offset 0.5 gives margin 140 and width 100.
			RadioButton currentRB = (RadioButton) mRadioGroupNav.getChildAt(position);
			RadioButton nextRB = null;
			// Past the last tab getChildAt yields null, so nextRB stays null and the line keeps
			// the current tab's width.
			if (position != mMarketList.size()) {
				nextRB = (RadioButton) mRadioGroupNav.getChildAt(position + 1);
			}
			if (currentRB != null) {
				int lineMarginLeft = (int) (currentRB.getWidth() * positionOffset);
				LinearLayout.LayoutParams viewLineLayoutParams = (LayoutParams) mViewLine
						.getLayoutParams();
				viewLineLayoutParams.setMargins(
						currentRB.getLeft() + lineMarginLeft, 0, 0, 0);
				if (nextRB != null) {
					viewLineLayoutParams.width = (int) (currentRB.getWidth() + (nextRB
							.getWidth() - currentRB.getWidth()) * positionOffset);
				} else {
					viewLineLayoutParams.width = currentRB.getWidth();
				}
				mViewLine.setLayoutParams(viewLineLayoutParams);
			}

			// Re-centres the strip only at rest (offset 0 or 1), when the tab plus one tab width
			// either side is not fully visible.
			if (currentRB != null
					&& (positionOffset == 0 || positionOffset == 1)) {
				int screenLeft = mScrollViewNav.getScrollX();
				int screenRight = screenLeft + mScrollViewNav.getWidth();
				if (currentRB.getLeft() - currentRB.getWidth() < screenLeft
						|| currentRB.getRight() + currentRB.getWidth() > screenRight) {

					// Centres the tab; with a 400px strip and a tab at left 500 and width 80, it
					// scrolls to 500 - 320/2 = 340.
					int scrollToX = currentRB.getLeft()
							- (mScrollViewNav.getWidth() - currentRB.getWidth()) / 2;
					mScrollViewNav.smoothScrollTo(scrollToX, 0);
				}

			}
		}

		@Override
		public void onPageSelected(int position) {
			// Checking the tab here fires onNavCheckedChangedListener, which sets the same item
			// again with no visible change.
			mCurrentPosition = position;
			RadioButton checkedPB = (RadioButton) mRadioGroupNav.getChildAt(position);
			checkedPB.setChecked(true);

			int screenLeft = mScrollViewNav.getScrollX();
			int screenRight = screenLeft + mScrollViewNav.getWidth();
			RadioButton currentRB = (RadioButton) mRadioGroupNav.getChildAt(position);
			if (currentRB.getLeft() - currentRB.getWidth() < screenLeft
					|| currentRB.getRight() + currentRB.getWidth() > screenRight) {

				int scrollToX = currentRB.getLeft()
						- (mScrollViewNav.getWidth() - currentRB.getWidth()) / 2;
				mScrollViewNav.smoothScrollTo(scrollToX, 0);
			}
			// Reapplies the current type filter so the newly shown page uses it.
			mNoticePageAdapter.setNoticeType(currentType);
		}
	};

	// 加载行情列表线程
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {
		private String errorMessage;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			HTTPCommunicate httpCommunicate = NPMemoryData.getInstance().getNPHttpCommunicate();

			SupportNoticeMarketRequestVO supportMarketRequestVO = new SupportNoticeMarketRequestVO();
			supportMarketRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			supportMarketRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
			SupportNoticeMarketResponseVO result = (SupportNoticeMarketResponseVO) httpCommunicate
					.getResponseVO(supportMarketRequestVO);
			// Notice types are only requested once the market step has succeeded.
			if (!handleMarketResponse(result)) {
				return false;
			}

			NoticeTypeRequestVO requestVO = new NoticeTypeRequestVO();
			requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
			// Sends the stored update time; handleNoticeTypeResponse replaces it with the uptime
			// the server returns.
			requestVO.setUptime(spUtils.getProdamationUpTime());
			NoticeTypeResponseVO noticeTypeResponse = (NoticeTypeResponseVO) httpCommunicate.getResponseVO(requestVO);
			if(! handleNoticeTypeResponse(noticeTypeResponse)){
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			// Clearing the task reference lets onHiddenChanged and the settings button start
			// another load after a failure.
			mIsLoadedData = result;
			mGetDataTask = null;
			if (result) {
				// initData needs the supported list stored during the task, and initRadioButton
				// and initViewPager both read the mMarketList it fills.
				initType();
				initData();
				initRadioButton();
				initViewPager();
				// Checks the tab chosen from the saved market, which initRadioButton put in
				// mCurrentPosition.
				RadioButton rb = (RadioButton) mRadioGroupNav.getChildAt(mCurrentPosition);
				try {
					rb.setChecked(true);
					rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							TITLE_SIZE_CHECKED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Falls back to a generic load error when neither response supplied a message.
				if(TextUtils.isEmpty(errorMessage)) {
					errorMessage =  getString(R.string.np_news_load_news_error);
				}
				DialogTool.createMessageDialog(
						mContext,
						getString(R.string.np_confirmDialogTitle),
						errorMessage,
						getString(R.string.np_ensure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
                                                int which) {
								// Confirming the error leaves this screen by popping the back
								// stack.
								mFragmentManager.popBackStack();
							}
						}, -1).show();
			}
		}

		/**
		 * Splits the comma list of supported IDs and keeps, in all-market order, each known market
		 * whose ID is listed. For example, "5,3" keeps markets 3 and 5 if the full list holds them
		 * in that order. A response whose list splits to a single empty string keeps nothing but
		 * still succeeds.
		 */
		private boolean handleMarketResponse(SupportNoticeMarketResponseVO result) {
			List<MarketInfo> selectMarketInfoList = new ArrayList<MarketInfo>();
			SupportNoticeResult result2 = result.getResult();
			if (result2.getRetCode() == 0) {
				String[] supportIDs = result2.getMarketListString().split(",");
				List<MarketInfo> allMarketInfoList = NPMemoryData.getInstance().getAllMarketInfoList();
				// An empty or absent full market list fails the step with its own message.
				if (allMarketInfoList == null || allMarketInfoList.size() == 0) {
					errorMessage = getString(R.string.np_market_empty);
					return false;
				}

				if (supportIDs.length != 1 || !supportIDs[0].equals("")) {// 判断该agent下是否支持市场
					for (int i = 0; i < allMarketInfoList.size(); i++) {
						for (int j = 0; j < supportIDs.length; j++) {
							int marketID = Integer.valueOf(supportIDs[j]);
							if (allMarketInfoList.get(i).getMarketID() == marketID) {
								MarketInfo marketInfo = allMarketInfoList.get(i);
								// These are the same objects held in the full market list, so
								// clearing isShow and HQI changes them there too.
								marketInfo.setIsShow(null);
								marketInfo.setHQI(null);
								selectMarketInfoList.add(marketInfo);
								break;
							}
						}
					}
				}
				// Stored in memory for initData and for the settings-button check.
				NPMemoryData.getInstance().setSupportNoticeMarketList(selectMarketInfoList);
				changeSelectMarket(selectMarketInfoList);
				return true;
			} else {
				errorMessage = result.getResult().getRetMessage();
				return false;
			}
		}

		private boolean handleNoticeTypeResponse(NoticeTypeResponseVO result){

			// On success the server's uptime is saved before the type list is processed, whether
			// or not any types came back.
			if(result.getResult().getRetCode() == 0) {
				spUtils.setProdamationUpTime(result.getResult().getUptime());

				if(result.getResultList()!=null && result.getResultList().getNoticeTypeInfoList().size()>0){
					Gson gson = new Gson();
					// Works on a copy so the response list is not changed; nameless types are
					// dropped, and i-- rechecks the element that shifted into slot i.
					List<NoticeTypeInfo> infoList = new ArrayList<NoticeTypeInfo>(result.getResultList().getNoticeTypeInfoList());
					for (int i = 0; i < infoList.size(); i++) {
						String name = infoList.get(i).getName();
						if(TextUtils.isEmpty(name)){
							infoList.remove(i);
							i--;
						}
					}
					String typeJson = gson.toJson(infoList);
					spUtils.setProdamationType(typeJson);
					NPMemoryData.getInstance().setProdamationType(typeJson);
				}
				// The flag is set before launching, so the settings screen opens by itself only on
				// the first successful load.
				if(spUtils.isFirstOpen()){
					spUtils.setIsFirstOpen();
					//首次打开公告直接跳转设置界面
					Intent intent = new Intent(mContext,ProdamationSetActivity.class);
					intent.putExtra("isFirst", true);
					startActivityForResult(intent, REQUEST_CODE);
				}
				return true;
			}else{
				errorMessage = result.getResult().getRetMessage();
				return false;
			}
		}

		/**
		 * Replaces each saved chosen market with the fresh supported object that has the same ID,
		 * keeping the saved order. Entries with no supported match stay as saved. Nothing happens
		 * when no choice is stored.
		 */
		private void changeSelectMarket(List<MarketInfo> selectMarketInfoList) {
			String prodamationChooseMarket = spUtils.getProdamationChooseMarket();
			if(TextUtils.isEmpty(prodamationChooseMarket)){
				return;
			}

			Gson gson = new Gson();

			List<MarketInfo> infoList = gson.fromJson(prodamationChooseMarket, new TypeToken<List<MarketInfo>>() {
			}.getType());

			for(int i=infoList.size()-1;i>=0;i--){
				for(int j=selectMarketInfoList.size()-1;j>=0;j--){
					if(infoList.get(i).getMarketID() == selectMarketInfoList.get(j).getMarketID()){
						infoList.set(i, selectMarketInfoList.get(j));
					}
				}
			}
			prodamationChooseMarket = gson.toJson(infoList);
			spUtils.setProdamationChooseMarket(prodamationChooseMarket);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds tabs and pages only when the saved choice differs from the JSON initData last
		// read, then resets to the first tab.
		if (resultCode == REQUEST_CODE) {
			String temp = spUtils.getProdamationChooseMarket();
			if (!TextUtils.equals(mMarketJson, temp)) {
				initData();
				mNoticePageAdapter.setList(mMarketList);
				// Old buttons are removed first so the new ids and tags again run 0 to n-1.
				mRadioGroupNav.removeAllViews();
				initRadioButton();
				mCurrentPosition = 0;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**显示PopupWindow*/
	@SuppressLint("InflateParams")
	private void showPopupWindow() {
		// Builds a fresh popup on each tap, listing typeList through ProdamationTypeAdapter.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.np_prodamation_type_popupwindow, null);
		lvType = (ListView) view.findViewById(R.id.lv_type);
		lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Picking a type updates the label, stores its type as the filter, refreshes the
				// pages and closes the popup.
				NoticeTypeInfo noticeTypeInfo = typeList.get(i);
				txtType.setText(noticeTypeInfo.getName());
				currentType = noticeTypeInfo.getType();
				mNoticePageAdapter.setNoticeType(currentType);
				mNoticePageAdapter.notifyDataSetChanged();
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
			}
		});
		ProdamationTypeAdapter adapter = new ProdamationTypeAdapter(mContext,typeList);
		lvType.setAdapter(adapter);

		// The popup is 150dp wide and opens under the filter bar, shifted 5px left, closing on
		// outside touches.
		mPopupWindow = new PopupWindow(view, DisplayUtil.dip2px(mContext, 150),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow.showAsDropDown(llScreen, -5, 0);
	}

	private void initType(){
		// Parses the cached type JSON; if this yields null, typeList is left null and no "all"
		// entry is added.
		Gson gson = new Gson();
		String typeJson = NPMemoryData.getInstance().getProdamationType();
		typeList = gson.fromJson(typeJson, new TypeToken<List<NoticeTypeInfo>>() {
		}.getType());

		if(typeList==null){
			return;
		}
		// The "all" entry uses type -1, the same value currentType starts with, so it matches the
		// unfiltered default.
		NoticeTypeInfo noticeType = new NoticeTypeInfo();
		noticeType.setName(getString(R.string.np_all_notice_type));
		noticeType.setType(-1);
		if(typeList.size()==0){
			typeList.add(noticeType);
		}else{
			typeList.add(0,noticeType);
		}

	}
	/**
	 * 根据设置的行情列表加载行情
	 */
	private void initData() {
		try {
			if (mMarketList != null) {
				mMarketList.clear();
			}

			// Copies the supported list, then puts the entry built from NPMemoryData's type and
			// type name first.
			List<MarketInfo> supportMarketList = new ArrayList<MarketInfo>(NPMemoryData.getInstance().getSupportNoticeMarketList());
			MarketInfo m = new MarketInfo();
			m.setMarketID(NPMemoryData.getInstance().getType());
			m.setMarketName(NPMemoryData.getInstance().getTypeName());
			mMarketList.add(m);
			// Stored before parsing, so onActivityResult compares against this exact string even
			// when it is empty or malformed.
			mMarketJson = spUtils.getProdamationChooseMarket();
			if(TextUtils.isEmpty(mMarketJson)) {
				return;
			}
			List<MarketInfo> marketList = new Gson().fromJson(
					mMarketJson,
					new TypeToken<List<MarketInfo>>() {
					}.getType());
			// Keeps chosen markets that are still supported, in chosen order. Example: chosen
			// [5,3,9] and supported [3,5] give tabs [first entry,5,3].
			if (marketList != null) {
				List<MarketInfo> tempList = new ArrayList<MarketInfo>();
				for (int i = 0; i < marketList.size(); i++) {
					for (int j = 0; j < supportMarketList.size(); j++) {
						if (marketList.get(i).getMarketID() == supportMarketList.get(j).getMarketID()) {
							tempList.add(marketList.get(i));
							break;
						}
					}
				}
				mMarketList.addAll(tempList);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates one borderless text tab per market, with id and tag both set to its index; a
	 * transparent button drawable hides the radio circle. It then sizes the underline to the first
	 * tab.
	 */
	private void initRadioButton() {
		if (mMarketList.isEmpty()) {
			return;
		}
		mCurrentPosition = 0;
		int lastSelectedMarket = spUtils.getLastSelectedMarket();
		for (int i = 0; i < mMarketList.size(); i++) {
			RadioButton radioButton = new RadioButton(mContext);
			radioButton.setId(i);
			radioButton.setTag(i);
			radioButton.setText(mMarketList.get(i).getName());
			radioButton.setGravity(Gravity.CENTER);
			ColorDrawable drawableNull = new ColorDrawable(
					android.graphics.Color.TRANSPARENT);
			drawableNull.setBounds(0, 0, drawableNull.getIntrinsicWidth(),
					drawableNull.getIntrinsicHeight());
			radioButton.setButtonDrawable(drawableNull);
			radioButton.setTextColor(getResources().getColorStateList(R.color.np_radiobtn_selector));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE);
			radioButton.setPadding(DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING),
					0, DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0);
			radioButton.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mRadioGroupNav.addView(radioButton);

			// Selects the tab whose market matches the saved ID; with no match the first tab stays
			// selected.
			if(mMarketList.get(i).getMarketID() == lastSelectedMarket){
				mCurrentPosition = i;
			}
		}
		//重定义选择事件
		mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);
		// Clearing first makes the next setChecked a real change, so the listener fires even if
		// index 0 was already checked.
		mRadioGroupNav.clearCheck();
		RadioButton rb = (RadioButton) mRadioGroupNav.getChildAt(0);
		try {
			rb.setChecked(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The new button has not been laid out yet, so it is measured with an unspecified spec to
		// obtain a width for the underline.
		rb.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.UNSPECIFIED);
		LayoutParams lineLP = (LayoutParams) mViewLine.getLayoutParams();
		lineLP.setMargins(rb.getLeft(), 0, 0, 0);
		lineLP.width = rb.getMeasuredWidth();
		mViewLine.setLayoutParams(lineLP);
		mViewLine.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// The adapter gets the same mMarketList object and the current type filter before it is
		// attached; the page listener comes last, once the pager has its adapter.
		mNoticePageAdapter = new ProdamationPageAdapter(mChildFragmentManager, mMarketList);
		mNoticePageAdapter.setNoticeType(currentType);
		mViewPager.setAdapter(mNoticePageAdapter);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
	}
}
