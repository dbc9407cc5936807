/*
 * Shows news sections as a horizontal strip of radio-button tabs kept in step with a ViewPager,
 * with an underline view that follows the current tab. Once the view exists, GetDataTask runs in
 * the background. It fetches the section list and merges it into the local database through
 * handleNewsModelResponse, and stores pinned items and two ad lists in NPMemoryData. On the main
 * thread it then reads the sections back, orders them by the ID list saved in SharedPreferences,
 * builds the tabs and pager, and saves that order. Returning OK from the ordering screen rebuilds
 * the tabs with the same ordering steps. Tapping the title requests a server name and shows it in
 * a toast.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.GetADRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.GetServerNameRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NewsModeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NewsTopRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetServerNameResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsHistorySearchActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsOrderActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsPageAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯版块(主要)Fragment
 */
public class NewsFragment extends BaseFragment implements OnClickListener {

	public static final String TAG = "NewsFragment";// 标识

	/**
	 * Request code passed to startActivityForResult for NewsOrderActivity and matched again in
	 * onActivityResult.
	 */
	private final static int REQUEST_ORDER = 1;
	/**
	 * Ad type sent with the header-ad request in GetDataTask; NEWS_LIST_AD_LABLE is the type for
	 * the list-top ad request.
	 */
	private final static int NEWS_TOP_AD_LABLE = 2;
	private final static int NEWS_LIST_AD_LABLE = 5;
	/**
	 * Horizontal padding in dp on each side of every tab; initRadioGroup also adds it to the
	 * underline's first left margin.
	 */
	private final static int TITLE_NAV_PADDING = 10;
	private final static float TITLE_SIZE = 18.0F;
	/**
	 * Same value as TITLE_SIZE, so a checked tab is drawn at the same size as the others.
	 */
	private final static float TITLE_SIZE_CHECKED = 18.0F;
	private TextView mTvTitle;
	private RadioGroup mRadioGroupNav;
	private View mViewLine;
	private HorizontalScrollView mScrollViewNav;
	private ViewPager mViewPager;
	private ImageButton mBtnBack, mBtnSearch, mBtnOrder;

	/**
	 * Sections in display order; index i is the radio button's id, its tag and the pager position.
	 */
	private List<NewsModeResponseVO.NewsMode> mNewsModeList;
	private NewsPageAdapter mNewsPageAdapter;

	private GetDataTask mGetDataTask;
	private Context mContext;

	private SharedPreferenceUtils mShareUtil;
	private NewsDBManager mNewsDBManager;
	/**
	 * Handles responses from the task started in getServerName; the name is shown only when a
	 * result exists and retCode is 0, and other responses are ignored.
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {

			if (repVO instanceof GetServerNameResponseVO) {
				GetServerNameResponseVO responseVo = (GetServerNameResponseVO) repVO;
				if (null != responseVo.getResult() && responseVo.getResult().getRetCode() == 0) {
					Toast.makeText(mContext, responseVo.getResult().getServerName(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached because the async task and dialogs use it after onCreate.
		mContext = getActivity();
		mNewsDBManager = NewsDBManager.getInstance(mContext);
		mShareUtil = new SharedPreferenceUtils(mContext);
		// Passes the listener to the base class so that responses to tasks started with this
		// fragment reach onReceiveRepVOListener.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.np_fragment_news, container,
				false);
		mTvTitle = (TextView) view.findViewById(R.id.tv_news_title);
		mRadioGroupNav = (RadioGroup) view.findViewById(R.id.radiogroup_news_nav);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager_news_page);
		mViewLine = view.findViewById(R.id.view_news_nav_line);
		mScrollViewNav = (HorizontalScrollView) view.findViewById(R.id.scrollview_news_nav);
		mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
		mBtnSearch = (ImageButton) view.findViewById(R.id.imgBtn_search);
		mBtnOrder = (ImageButton) view.findViewById(R.id.imgBtn_news_order);
		// 添加点击事件
		mTvTitle.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mBtnOrder.setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Started here and not in onCreate because onPostExecute writes into the views found in
		// onCreateView.
		mGetDataTask = new GetDataTask();
		mGetDataTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no tabs or dialogs
		// are built after the fragment is gone.
		if (mGetDataTask != null && !mGetDataTask.isCancelled()) {
			mGetDataTask.cancel(true);
		}
		NewsDBManager.destroy();
	}

	/**
	 * 切换模块的button
	 */
	private OnCheckedChangeListener onNavCheckedChangedListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// checkedId equals the tab index set in initRadioGroup; clearCheck reports -1, which
			// finds no view and returns here.
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			if (radioButton == null) {
				return;
			}

			// The tag holds the index as an Integer; passing false jumps to the page without a
			// scroll animation.
			mViewPager.setCurrentItem(Integer.valueOf(radioButton.getTag().toString()), false);
		}
	};

	/**
	 * 选中版块时,将相应版块滑到可见范围内
	 */
	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			// The child index matches the page position because tabs are added in the same order
			// as mNewsModeList.
			RadioButton radioButton = (RadioButton) mRadioGroupNav.getChildAt(position);
			if (radioButton == null) {
				return;
			}
			radioButton.setChecked(true);

			int scrollViewMiddle = mScrollViewNav.getScrollX();// 当前HorizontalScrollView容器范围的左边界位置
			int scrollViewRight = scrollViewMiddle + mScrollViewNav.getWidth();// 当前HorizontalScrollView容器范围的右边界位置

			// A scroll happens when the button sits within one button width of either edge.
			// Example: scrollX 0, container width 400, button left 500 and width 100 (right 600):
			// 600+100 > 400, so rightLeave is true.
			boolean leftLeave = (radioButton.getLeft() - radioButton.getWidth()) < scrollViewMiddle;// 当前选中范围的左边界是否小于HorizontalScrollView左边界超过一个宽度
			boolean rightLeave = (radioButton.getRight() + radioButton.getWidth()) > scrollViewRight;// 当前选中范围的右边界是否大于HorizontalScrollView右边界超过一个宽度

			if (leftLeave || rightLeave) {
				// Centres the button. Example continued: 500 - (400-100)/2 = 350, so the visible
				// range becomes 350..750 and its centre, 550, is the middle of the button.
				int scroll = radioButton.getLeft() - (mScrollViewNav.getWidth() - radioButton.getWidth()) / 2;// 当前位置距离
				mScrollViewNav.smoothScrollTo(scroll, 0);// 将选中的板块滑到可见位置
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			RadioButton radioButton = (RadioButton) mRadioGroupNav.getChildAt(position);
			if (radioButton == null) {
				return;
			}

			RadioButton nextButton = null;// 下一个选中的button
			// For the last tab, getChildAt(position + 1) returns null, so the underline keeps that
			// tab's width.
			if (position < mRadioGroupNav.getChildCount()) {
				nextButton = (RadioButton) mRadioGroupNav.getChildAt(position + 1);
			}

			if (radioButton != null) {
				// The underline's left edge and width are interpolated toward the next tab.
				// Example: tab left 200, width 100, next width 140, offset 0.5 gives margin 250
				// and width 100 + 0.5*40 = 120.
				int left = (int) (positionOffset * radioButton.getWidth());
				LayoutParams params = (LayoutParams) mViewLine.getLayoutParams();// 获取线条当前的LayoutParams

				params.setMargins(radioButton.getLeft() + left, 0, 0, 0);
				int width = radioButton.getWidth();
				if (nextButton != null) {
					width = (int) (width + positionOffset * (nextButton.getWidth() - width));// 计算缩放宽度
				}
				if (width != 0) {// 防止width变为0时,下个修改LayoutParams时导致的异常
					params.width = width;
				}

				mViewLine.setLayoutParams(params);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * 初始化RadioGroup按钮
	 */
	@SuppressWarnings("deprecation")
	private void initRadioGroup() {

		// Only logs and returns; callers still go on to build the pager or update the adapter.
		if (mNewsModeList == null || mNewsModeList.isEmpty()) {
			GnntLog.e(getTag(), "初始化失败资讯版块失败,没有可用的板块");
			return;
		}
		for (int i = 0; i < mNewsModeList.size(); i++) {
			RadioButton radioButton = new RadioButton(mContext);
			// Id and tag are both i, which the two listeners rely on to map between a tab and a
			// page.
			radioButton.setId(i);
			radioButton.setTag(i);
			radioButton.setText(mNewsModeList.get(i).getName());
			radioButton.setGravity(Gravity.CENTER);
			// A transparent drawable replaces the radio circle, so only the text shows.
			ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);// 不显示按钮图片
			color.setBounds(0, 0, color.getIntrinsicWidth(), color.getIntrinsicHeight());
			radioButton.setButtonDrawable(color);
			radioButton.setTextColor(getResources().getColorStateList(R.color.np_selector_news_radiobutton_text));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE);
			radioButton.setPadding(DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0, DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0);

			mRadioGroupNav.addView(radioButton);
			// LinearLayout.LayoutParams: each tab wraps its text and fills the group's height.
			radioButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);
		// Clearing first makes the following setChecked a real change, so
		// onNavCheckedChangedListener fires and moves the pager to item 0.
		mRadioGroupNav.clearCheck();
		RadioButton childButton = ((RadioButton) mRadioGroupNav.getChildAt(0));
		childButton.setChecked(true);
		childButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE_CHECKED);
		// Measuring with an unspecified width gives a width before layout has run, so the
		// underline can be sized now.
		childButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);

		// The underline starts under the first tab, offset by the tab padding and as wide as the
		// first tab's measured width.
		LayoutParams params = (LayoutParams) mViewLine.getLayoutParams();
		params.setMargins(childButton.getLeft() + DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0, 0, 0);
		params.width = childButton.getMeasuredWidth();
		mViewLine.setLayoutParams(params);
		mViewLine.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化Viewpager
	 */
	private void initViewPager() {

		// The adapter receives the same list that the tabs are built from, so page i and tab i
		// show the same section.
		mNewsPageAdapter = new NewsPageAdapter(mChildFragmentManager, mNewsModeList);

		mViewPager.setAdapter(mNewsPageAdapter);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.imgBtn_back) {
			mFragmentManager.popBackStack();
		} else if (id == R.id.imgBtn_search) {
			startActivity(new Intent(mContext, NewsHistorySearchActivity.class));
		} else if (id == R.id.imgBtn_news_order) {
			Intent intent = new Intent(mContext, NewsOrderActivity.class);
			// Started from this fragment, so the result comes back to onActivityResult here.
			startActivityForResult(intent, REQUEST_ORDER);
		} else if (id == R.id.tv_news_title) {
			getServerName();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only an OK result rebuilds the tabs; other results leave the current tabs and pages as
		// they are.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_ORDER) {
				// Sections come back from the database and are reordered by the saved ID list. The
				// outer loop follows the saved order, IDs with no matching section are skipped,
				// and sections not in the saved list are left out. Example: saved [3,1] with
				// sections 1,2,3 gives [3,1].
				List<NewsModeResponseVO.NewsMode> allNewsMode = mNewsDBManager.queryAllNewsMode();
				// 保存排序时使用sharepreferance重新排序
				if (allNewsMode != null && !allNewsMode.isEmpty()) {
					mNewsModeList = new ArrayList<NewsModeResponseVO.NewsMode>();
					List<String> newsModelIds = mShareUtil.getNewsModelIdList();
					if (newsModelIds != null) {
						for (String id : newsModelIds) {
							for (NewsMode newsMode : allNewsMode) {
								if (TextUtils.equals(id, newsMode.getID())) {
									mNewsModeList.add(newsMode);
									break;
								}
							}
						}
					}
				}

				//保存失败防止出错
				if (mNewsModeList == null || mNewsModeList.isEmpty()) {
					// If the saved list matched nothing, all sections are shown in database order.
					mNewsModeList = allNewsMode;
				}
				// Old tabs must be removed first, or initRadioGroup would add a second set with
				// the same ids.
				mRadioGroupNav.removeAllViews();
				mNewsPageAdapter.setNewsModelList(mNewsModeList);
				initRadioGroup();
			}
		}
	}

	/**
	 * Loads sections, pinned items and ads in doInBackground and builds the UI in onPostExecute;
	 * started once from onViewCreated.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Set only by handleNewsModelResponse when the section request returns a non-zero retCode;
		 * shown in the failure dialog.
		 */
		private String errorMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			HTTPCommunicate httpCommunicate = NPMemoryData.getInstance().getNPHttpCommunicate();
			NewsModeRequestVO newsModelRequest = new NewsModeRequestVO();
			// Sends the update time that handleNewsModelResponse saved from the previous
			// successful response.
			newsModelRequest.setUPTIME(mShareUtil.getNewsModelUpdateTime());
			newsModelRequest.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			newsModelRequest.setSessionID(NPMemoryData.getInstance().getSessionID());
			boolean hasParseNewsModeSuccess = handleNewsModelResponse((NewsModeResponseVO)httpCommunicate.getResponseVO(newsModelRequest));
			// Only a failed section request aborts the task; the pinned and ad requests that
			// follow never make it fail.
			if (!hasParseNewsModeSuccess) {
				return false;
			}

			// 获取置顶数据(如果失败,则按照没有置顶数据来处理)
			NewsTopRequestVO newsTopRequest = new NewsTopRequestVO();
			newsTopRequest.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			newsTopRequest.setSessionID(NPMemoryData.getInstance().getSessionID());

			NewsTopResponseVO newsTopResponse = (NewsTopResponseVO) httpCommunicate.getResponseVO(newsTopRequest);
			// Pinned items are stored only on retCode 0 with a result list; otherwise NPMemoryData
			// keeps whatever it held before.
			if (newsTopResponse.getResult().getRetCode() == 0 && newsTopResponse.getResultList() != null) {
				ArrayList<NewsTopResponseVO.NewsTop> topList = newsTopResponse.getResultList().getNewsADList();
				NPMemoryData.getInstance().setTopList(topList);
			}
			
			//获取资讯页头广告(失败忽略)
			GetADRequestVO getTopAdRequest = new GetADRequestVO();
			getTopAdRequest.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			getTopAdRequest.setSessionID(NPMemoryData.getInstance().getSessionID());
			getTopAdRequest.setType(NEWS_TOP_AD_LABLE);
			GetADResponseVO getTopADResponse = (GetADResponseVO) httpCommunicate.getResponseVO(getTopAdRequest);
			if (getTopADResponse.getResult().getRetCode() == 0) {
				if (!TextUtils.isEmpty(getTopADResponse.getResult().getADJson())) {
					//解析json
					try {
						Gson gson = new Gson();
						// The TypeToken subclass carries the generic List type for Gson. Parse
						// errors are swallowed, so the stored ad list stays unchanged.
						List<GetADResponseVO.NewsTopAD> topAdList = gson.fromJson(getTopADResponse.getResult().getADJson(), new TypeToken<List<GetADResponseVO.NewsTopAD>>(){}.getType());
						NPMemoryData.getInstance().setNewsTopAD(topAdList);
					} catch (Exception e) {
					}
				}
			}
			//获取资讯>版块>列表上方广告(失败忽略)
			GetADRequestVO getNewsListAdRequest = new GetADRequestVO();
			getNewsListAdRequest.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			getNewsListAdRequest.setSessionID(NPMemoryData.getInstance().getSessionID());
			getNewsListAdRequest.setType(NEWS_LIST_AD_LABLE);
			GetADResponseVO getNewsListADResponse = (GetADResponseVO) httpCommunicate.getResponseVO(getNewsListAdRequest);
			if (getNewsListADResponse.getResult().getRetCode() == 0) {
				if (!TextUtils.isEmpty(getNewsListADResponse.getResult().getADJson())) {
					//解析json
					try {
						Gson gson = new Gson();
						List<GetADResponseVO.NewsListAD> listAdList = gson.fromJson(getNewsListADResponse.getResult().getADJson(), new TypeToken<List<GetADResponseVO.NewsListAD>>(){}.getType());
						NPMemoryData.getInstance().setNewsListAD(listAdList);
					} catch (Exception e) {
					}
				}
			}

			// Returned even when the pinned or ad requests failed.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Dismissed before either branch so the dialog never stays up behind an error dialog.
			mProgressDialog.dismiss();

			if (result) {
                // Same ordering as in onActivityResult: saved ID order first, falling back to
                // database order.
                List<NewsMode> allNewsMode = NewsDBManager.getInstance(mContext).queryAllNewsMode();
                //保存排序时使用sharepreferance重新排序
                if (allNewsMode != null && !allNewsMode.isEmpty()) {
                    mNewsModeList = new ArrayList<NewsModeResponseVO.NewsMode>();
                    List<String> newsModelIds = mShareUtil.getNewsModelIdList();
                    if (newsModelIds != null) {
                        for (String id : newsModelIds) {
                            for (NewsMode newsMode : allNewsMode) {
                                if (TextUtils.equals(id, newsMode.getID())) {
                                    mNewsModeList.add(newsMode);
                                    break;
                                }
                            }
                        }
                    }

                    if (mNewsModeList == null || mNewsModeList.isEmpty()) {
                        mNewsModeList = allNewsMode;
                    }
                    initRadioGroup();
                    initViewPager();
                    List<String> modelIdList = new ArrayList<String>();
                    for (NewsMode newsMode : mNewsModeList) {
                        modelIdList.add(newsMode.getID());
                    }
                    // Saves the IDs actually shown, so on a first run the database order becomes
                    // the saved order for later runs.
                    mShareUtil.setNewsModelIdList(modelIdList);
                } else {
                    // The request succeeded but the database holds no sections, so an error is
                    // shown and confirming it leaves the fragment.
                    DialogTool.createMessageDialog(mContext,
                            getString(R.string.np_confirmDialogTitle),
                            getString(R.string.np_news_load_news_error),
                            getString(R.string.np_ensure),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    getFragmentManager().popBackStack();
                                }
                            }, -1).show();
                }
			} else {

				// Falls back to the generic load-error text when the server sent no message.
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = getString(R.string.np_news_load_news_error);
				}

				DialogTool.createMessageDialog(mContext,
						getString(R.string.np_confirmDialogTitle),
						errorMessage,
						getString(R.string.np_ensure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mFragmentManager.popBackStack();
							}
						}, -1).show();
			}
		}

		/**
		 * 合并更新model表
		 */
		private boolean handleNewsModelResponse(NewsModeResponseVO newsModelResponse) {

			// Runs on the background thread and merges the server's section list into the
			// database. Server position i becomes serverOrderId i+1. Sections already stored
			// locally keep their local userOrderId. If the table was empty, userOrderId is i+1;
			// otherwise new sections get -1. Example: local A(user 2), B(user 1); server B, C
			// gives B(server 1, user 1) and C(server 2, user -1), and A's news is deleted.
			if (newsModelResponse.getResult().getRetCode() == 0) {
				NewsDBManager newsDBManager = NewsDBManager.getInstance(mContext);
				if (newsModelResponse.getResultList() != null) {
					// Saved whenever a result list is present, even if it carries no sections.
					mShareUtil.setNewsModelUpdateTime(newsModelResponse.getResult().getUpTime());
					List<NewsMode> serverNewsModelList = newsModelResponse.getResultList().getNewsModeList();
					// An empty or missing list leaves the database untouched and still counts as
					// success.
					if (serverNewsModelList != null && !serverNewsModelList.isEmpty()) {// 有更新
						List<NewsMode> localNewsModel = newsDBManager.queryAllNewsMode();
						int localMeetingSize = localNewsModel == null ? 0 : localNewsModel.size();
						for (int i = 0; i < serverNewsModelList.size(); i++) {// 更新
							NewsMode newsMode = serverNewsModelList.get(i);
							newsMode.setServerOrderId(i + 1);
							if (localMeetingSize > 0) {
								newsMode.setUserOrderId(-1);
							} else {
								newsMode.setUserOrderId(i+1);
							}
						}

						if (localNewsModel != null) {
							for (int i = 0; i < localNewsModel.size(); i++) {
								NewsMode localNewsMode = localNewsModel.get(i);
								boolean isDeleted = true;
								for (int j = 0; j < serverNewsModelList.size(); j++) {
									NewsMode serverNewsMode = serverNewsModelList.get(j);
									if (localNewsMode.getID().equals(serverNewsMode.getID())) {
										serverNewsMode.setUserOrderId(localNewsMode.getUserOrderId());
										isDeleted = false;
										break;
									}
								}
								if (isDeleted) {// 删除了该板块,删除板块下的所有消息
									// Assumes numeric section IDs; a non-numeric ID would make
									// Integer.valueOf throw.
									newsDBManager.deleteModelNews(Integer.valueOf(localNewsMode.getID()));
								}
							}
						}

						// The whole table is replaced only after user orders have been copied onto
						// the server list.
						newsDBManager.deleteAllNewsMode();
						newsDBManager.addAllNewsMode(serverNewsModelList);
					}
				}
				return true;
			} else {
				// Keeps the server's message for the failure dialog in onPostExecute.
				errorMessage = newsModelResponse.getResult().getMessage();
			}

			return false;
		}
	}

	private void getServerName() {
		GetServerNameRequestVO requestVO = new GetServerNameRequestVO();
		requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
		requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
		// Runs on the shared thread pool from NPMemoryData rather than as an AsyncTask; the
		// listener registered in onCreate handles the GetServerNameResponseVO.
		NPCommunicateTask task = new NPCommunicateTask(NewsFragment.this, requestVO);
		task.setDialogType(2);
		NPMemoryData.getInstance().getThreadPool().addTask(task);
	}
}
