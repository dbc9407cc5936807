/*
 * Searches the locally stored news by keyword and lists the matches. The activity can start with a
 * key from the launching intent, which is searched at once. After that, the search button and any
 * editor action search the typed text. Each search trims the text and hides the keyboard. Blank
 * text shows a toast; otherwise the text is stored in the search history, the database is queried,
 * and the result goes to the adapter. Tapping a result opens NewsDetailActivity, passing the
 * article and image URLs built from the base information URL.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import gnnt.MEBS.Sale.m6.test.activity.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.List;

public class NewsSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

	/**
	 * Intent extra holding the initial search text; when it is absent, no search runs at start.
	 */
	public static final String EXTRA_KEY = "key";// 搜索key

	private ImageButton mImgBtnBack;
	private ImageButton mImgBtnSearch;// 搜索按钮
	private InputMethodManager mImm;// 控制键盘的输入管理器
	private EditText mEditText;// 搜索输入
	private TextView mTvTitle;
	private ListView mLvSearch;
	private View mHintView;

	private NewsListAdapter mNewAdapter;
	private Toast mToastEmpty;
	private SharedPreferenceUtils mSharedPreferenceUtils;
	/**
	 * The last search result. Item clicks index into it by position, so it must match what the
	 * adapter shows.
	 */
	private List<NewsResponseVO.News> mNewsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.np_activity_news_search);
		mTvTitle = (TextView) findViewById(R.id.tv_news_search_title);
		mHintView = findViewById(R.id.search_hint_layout);
		mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mImgBtnSearch = (ImageButton) findViewById(R.id.btn_search);
		mEditText = (EditText) findViewById(R.id.edt_text);
		mLvSearch = (ListView) findViewById(R.id.listview_news_search);

		mEditText.setOnEditorActionListener(this);
		mLvSearch.setOnItemClickListener(onSearchItemListener);// 添加点击监听

		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mImgBtnSearch.setOnClickListener(onClickListener);
		mImgBtnBack.setOnClickListener(onClickListener);

		mNewAdapter = new NewsListAdapter(this);
		mLvSearch.setAdapter(mNewAdapter);
		// The hint layout shows whenever the adapter is empty, including before the first search.
		mLvSearch.setEmptyView(mHintView);
		mSharedPreferenceUtils = new SharedPreferenceUtils(this);

		// 直接展示
		Intent intent = getIntent();
		String key = intent.getStringExtra(EXTRA_KEY);
		// A missing key is null, and search returns at once for null.
		search(key);
	}

	/**
	 * 开始搜索
	 */
	private void search(String searchText) {
		// Only null stops here; a blank string goes on and shows the empty toast.
		if (searchText == null) {
			return;
		}
		// 隐藏键盘
		if (mImm.isActive()) {
			mImm.hideSoftInputFromWindow(mImgBtnSearch.getWindowToken(), 0);
		}
		searchText = searchText.trim();
		if (TextUtils.isEmpty(searchText)) {
			showEmptyToast();
		}// 搜索内容不为空时,才开始搜索
		else {
			// The trimmed text is written back with the cursor at its end, so a search started
			// from the intent also shows its key in the box.
			mEditText.setText(searchText);
			mEditText.setSelection(searchText.length());
			mTvTitle.setText(searchText);// 替换标题
			// 添加搜索的key
			mSharedPreferenceUtils.addNewsHistorySearch(searchText);

			// The term is added to history before the query, so terms with no matches are recorded
			// too.
			NewsDBManager dbManager = NewsDBManager.getInstance(this);
			mNewsList = dbManager.searchNewsFromKey(searchText);
			mNewAdapter.setNewsList(mNewsList);
			mNewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_search) {
				search(mEditText.getText().toString());
			} else if (id == R.id.imgBtn_back) {
				finish();
			}
		}
	};

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action, whatever its actionId, runs a search; returning true marks the
		// event handled.
		search(mEditText.getText().toString());
		return true;
	}

	/**
	 * 显示空的Toast
	 */
	private void showEmptyToast() {
		// The toast is built once with a custom layout and then reused for every later blank
		// search.
		if (mToastEmpty == null) {
			mToastEmpty = new Toast(this);
			mToastEmpty.setGravity(Gravity.CENTER, 0, 0);
			mToastEmpty.setView(View.inflate(this, R.layout.np_toast_news_search, null));
			mToastEmpty.setDuration(Toast.LENGTH_SHORT);
		}
		mToastEmpty.show();
	}

	private AdapterView.OnItemClickListener onSearchItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			NewsResponseVO.News news = mNewsList.get(position);
			// The item's detail and image paths are appended to the base information URL; the same
			// base is used for both.
			String url = NPMemoryData.getInstance().getNPInformationURL() + news.getDetailUrl();
			String title = news.getTitle();
			String description = news.getIntro();
			String imgUrl = NPMemoryData.getInstance().getNPInformationURL() + news.getImageUrl();
			Intent intent = NewsDetailActivity.getStartIntent(NewsSearchActivity.this, url, title, description, imgUrl);
			startActivity(intent);
		}
	};
}
