/*
 * Lets the user choose and order news channels. At load it reads every channel from the database
 * and splits it in two: a selected list, ordered by the channel IDs saved in preferences, and an
 * unselected list holding the rest. Each list is shown in its own view, the selected one in a drag
 * grid. Tapping an item moves it to the end of the other list, and then both adapters are told to
 * refresh. Leaving through the back button or the back key saves the selected IDs and reports
 * through the activity result whether the saved order changed.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import gnnt.MEBS.Sale.m6.test.activity.BaseActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import gnnt.MEBS.DragGridView.DragGridView;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsOrderSelectAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsOrderUnSelectAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 显示频道排序
 */
public class NewsOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton mBtnBack;

	private DragGridView mGvSelect;
	private ListView mLvUnSelect;

	private SharedPreferenceUtils mSharedUtils;
	private NewsDBManager mDBManager;
	/**
	 * Its order at load follows the saved ID list, and its order at exit is exactly what saveOrder
	 * persists.
	 */
	private List<NewsModeResponseVO.NewsMode> mSelectList;// 已选频道
	/**
	 * Every channel from the database whose ID was not in the saved list, kept in query order.
	 */
	private List<NewsModeResponseVO.NewsMode> mUnSelectList;// 未选频道
	private NewsOrderSelectAdapter mSelectAdapter;
	private NewsOrderUnSelectAdapter mUnSelectAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.np_activity_news_order);
		mSharedUtils = new SharedPreferenceUtils(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);

		mGvSelect = (DragGridView) findViewById(R.id.dragGrid_news_order);

		mLvUnSelect = (ListView) findViewById(R.id.listView_news_order);

		// 设置对应的Adapter
		mSelectAdapter = new NewsOrderSelectAdapter(this);
		mGvSelect.setAdapter(mSelectAdapter);
		mUnSelectAdapter = new NewsOrderUnSelectAdapter(this);
		mLvUnSelect.setAdapter(mUnSelectAdapter);

		mLvUnSelect.setOnItemClickListener(onUnSelectItemClick);
		mBtnBack.setOnClickListener(this);

		mGvSelect.setOnItemClickListener(onSelectItemClick);
	}

	/**
	 * 初始化相关的Model数据
	 */
	private void initData() {
		mDBManager = NewsDBManager.getInstance(this);
		// The query result is consumed below: matched channels are removed from it, so whatever
		// remains becomes the unselected list.
		List<NewsModeResponseVO.NewsMode> allNewsModeList = mDBManager.queryAllNewsMode();
		List<String> selectIdList = mSharedUtils.getNewsModelIdList();// 获取已选ID列表,作为排序的模板
		mSelectList = new ArrayList<>();// 初始化已选列表
		// With no saved ID list, the selected list stays empty and every channel starts
		// unselected.
		if (selectIdList != null) {
			// The outer loop follows the saved IDs, so it fixes the order. Example: saved [3,1]
			// with channels [1,2,3] gives selected [3,1] and unselected [2]. A saved ID with no
			// channel is skipped. A repeated ID finds nothing the second time because its first
			// match was already removed.
			for (String id : selectIdList) {
				for (Iterator<NewsModeResponseVO.NewsMode> itt = allNewsModeList.iterator(); itt
						.hasNext();) {
					NewsModeResponseVO.NewsMode item = itt.next();
					if (TextUtils.equals(id, item.getID())) {
						mSelectList.add(item);
						itt.remove();
						break; // 找到Model,直接跳出继续遍历下一个
					}

				}
			}
		}
		mSelectAdapter.setModelList(mSelectList);
		// The emptied query list is reused as is rather than copied.
		mUnSelectList = allNewsModeList;
		mUnSelectAdapter.setModelList(mUnSelectList);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgBtn_back) {
			// The order is saved first so that setResult runs before finish() and the result
			// reaches the caller.
			saveOrder();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveOrder();
			finish();
			// Returning true consumes the key, so the default back handling does not finish the
			// activity a second time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 保存排序信息,并返回对应的返回码,用于判断排序信息是否有变更
	 */
	private void saveOrder() {
		// 存储可能变更后的频道排序信息
		List<String> oldList = mSharedUtils.getNewsModelIdList();
		// IDs are collected in the selected list's current order, which may differ from load order
		// after taps.
		List<String> newList = new ArrayList<>();
		// 将modelList中的数据添加进去
		for (int i = 0; i < mSelectList.size(); i++) {
			NewsModeResponseVO.NewsMode model = mSelectList.get(i);
			newList.add(model.getID());
		}
		// 保存
		mSharedUtils.setNewsModelIdList(newList);

		// 判断是否有变更
		boolean isChanged = false;
		// A missing or empty old list always counts as a change, even when the new list is also
		// empty.
		if (oldList == null || oldList.isEmpty()) {
			isChanged = true;// 表明原来是没有排序信息,但现间新排序信息,所以发生变化
		} else {
			if (oldList.size() != newList.size()) {
				isChanged = true;// 数量发生变化,肯定需要刷新,直接设置排序变更
			} else {
				// ID不相等就表明排序变化
				for (int i = 0; i < newList.size(); i++) {
					String newId = newList.get(i);
					String oldId = oldList.get(i);
					if (!TextUtils.equals(newId, oldId)) {
						isChanged = true;
						break;
					}
				}
			}
		}

		// 表明数据需要刷新
		if (isChanged) {
			// RESULT_OK tells the caller the channels need reloading; RESULT_CANCELED means the
			// order is identical.
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
	}

	/**
	 * 已选列表点击监听
	 */
	private AdapterView.OnItemClickListener onSelectItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// At least one channel must stay selected, so a tap on the last one only shows a
			// toast.
			if (mSelectList.size() == 1) {
				Toast.makeText(NewsOrderActivity.this,
						getString(R.string.np_news_order_must_have_one),
						Toast.LENGTH_SHORT).show();
				return;
			}
			NewsModeResponseVO.NewsMode model = mSelectList.remove(position);
			// 添加到未选列表中
			mUnSelectList.add(model);
			// 通知数据刷新
			mSelectAdapter.notifyDataSetChanged();
			mUnSelectAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 未选列表点击监听
	 */
	private AdapterView.OnItemClickListener onUnSelectItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NewsModeResponseVO.NewsMode model = mUnSelectList.remove(position);
			// A newly chosen channel is appended, so it is saved last in the order.
			mSelectList.add(model);
			mSelectAdapter.notifyDataSetChanged();
			mUnSelectAdapter.notifyDataSetChanged();
		}
	};
}
