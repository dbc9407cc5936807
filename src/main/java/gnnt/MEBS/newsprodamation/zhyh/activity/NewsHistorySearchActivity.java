/*
 * Lets the user type a news search word or pick one from earlier searches, then opens
 * NewsSearchActivity with the word as the "key" extra. Past words are kept by
 * SharedPreferenceUtils as one comma-separated string. Each time the activity starts, initHistory
 * rebuilds mHistoryList from that string. search stores each new word there and also adds it to
 * the in-memory list the adapter shows. The list view gets one extra last row that clears the
 * history, and shows mHintView instead when the history is empty.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史搜索Activity
 */
public class NewsHistorySearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
	/**
	 * Limits mHistoryList when search adds a word. With [a, b, c], searching d gives [d, a, b, c],
	 * and the last entry is removed, leaving [d, a, b].
	 */
	private static final int MAX_HISTORY_SIZE = 3;
	private List<String> mHistoryList;//历史记录的信息
	private View mHintView;
	private ImageButton mImgBtnBack;
	private ImageButton mSearchButton;
	private EditText mEditText;
	private ListView mHistoryListView;
	private SharedPreferenceUtils mSharedPreferenceUtils;
	private InputMethodManager mImm;
	private Toast mToastEmpty;
	private AdapterView.OnItemClickListener onHistoryItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
								int i, long l) {
			// The position equal to the list size is the extra clear row the adapter adds after
			// the entries; tapping it clears both the stored string and the list.
			if (i == mHistoryList.size()) {//清空历史
				mSharedPreferenceUtils.clearNewsHistorySearch();
				mHistoryList.clear();
				mHistoryListViewAdapter.notifyDataSetChanged();
			} else {
				mEditText.setText(mHistoryList.get(i));
				mEditText.setSelection(mHistoryList.get(i).length());
				search(mHistoryList.get(i));
			}
		}
	};
	private BaseAdapter mHistoryListViewAdapter = new BaseAdapter() {

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			if (i == mHistoryList.size()) {
				convertView = getLayoutInflater().inflate(
						R.layout.np_news_history_bottom_item, viewGroup, false);
				TextView history = (TextView) convertView
						.findViewById(R.id.tv_history_name);
				history.setText("清除历史搜索");
			} else {
				convertView = getLayoutInflater().inflate(
						R.layout.np_news_history_listview_item, viewGroup, false);
				TextView history = (TextView) convertView
						.findViewById(R.id.tv_history_name);
				history.setText(mHistoryList.get(i));
			}
			return convertView;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public int getCount() {
			// One row per entry plus the clear row, e.g. 3 words give 4 rows. An empty list gives
			// 0 rows, so the clear row disappears and the list view shows mHintView.
			return mHistoryList.isEmpty() ? 0 : mHistoryList.size() + 1;
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.btn_search) {
				search(mEditText.getText().toString());
			} else if (id == R.id.imgBtn_back) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.np_activity_news_history_search);
		mHistoryList = new ArrayList<>();
		mHintView = findViewById(R.id.search_hint_layout);
		mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mSearchButton = (ImageButton) findViewById(R.id.btn_search);
		mEditText = (EditText) findViewById(R.id.edt_text);
		mHistoryListView = (ListView) findViewById(R.id.lv_news_history);

		mEditText.setOnEditorActionListener(this);
		mSearchButton.setOnClickListener(onClickListener);
		mImgBtnBack.setOnClickListener(onClickListener);
		mHistoryListView.setOnItemClickListener(onHistoryItemListener);

		mSharedPreferenceUtils = new SharedPreferenceUtils(this);
		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mHistoryListView.setEmptyView(mHintView);
		mHistoryListView.setAdapter(mHistoryListViewAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs in onStart rather than onCreate, so the list is read again from storage whenever
		// the user comes back, for example from NewsSearchActivity.
		initHistory();
	}

	private void initHistory() {
		String sHistory = mSharedPreferenceUtils.getNewsHistorySearch();
		//根据逗号进行分割
		String[] strings = sHistory.split(",");
		mHistoryList.clear();
		// Walks the split string backwards so the last stored word comes first: "a,b,c" gives [c,
		// b, a]. Blank pieces are skipped.
		for (int i = strings.length - 1; i >= 0; --i) {
			if (!TextUtils.isEmpty(strings[i].trim())) {
				mHistoryList.add(strings[i]);
			}
		}
		mHistoryListViewAdapter.notifyDataSetChanged();
		String editText = mEditText.getText().toString().trim();
		if (!mHistoryList.isEmpty() && !TextUtils.isEmpty(editText)) {
			mEditText.setText(mHistoryList.get(0));
			mEditText.setSelection(mHistoryList.get(0).length());
		}
	}

	private void search(String keyword) {
		if (keyword == null) {
			return;
		}
		// Hides the keyboard before any further check, so it also closes when the word is empty.
		if (mImm.isActive()) {
			mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
		}
		String word = keyword.trim();
		if (TextUtils.isEmpty(word)) {
			showEmptyToast();
			return;
		}
		mSharedPreferenceUtils.addNewsHistorySearch(word);
		Intent intent = new Intent(this, NewsSearchActivity.class);
		intent.putExtra("key", word);
		startActivity(intent);
		// 重新添加到List中，更新
		if (!mHistoryList.contains(word)) {
			mHistoryList.add(0, word);
			if (mHistoryList.size() > MAX_HISTORY_SIZE) {
				mHistoryList.remove(mHistoryList.size() - 1);
			}
		}
		mHistoryListViewAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Every editor action, whatever its actionId, runs the search and is reported as handled.
		search(mEditText.getText().toString());
		return true;
	}

	private void showEmptyToast() {
		// The toast is built once with its custom layout and then reused for every later empty
		// search.
		if (mToastEmpty == null) {
			mToastEmpty = new Toast(this);
			mToastEmpty.setGravity(Gravity.CENTER, 0, 0);
			View v = View.inflate(this, R.layout.np_toast_news_search, null);
			mToastEmpty.setView(v);
			mToastEmpty.setDuration(Toast.LENGTH_SHORT);
		}
		mToastEmpty.show();
	}
}
