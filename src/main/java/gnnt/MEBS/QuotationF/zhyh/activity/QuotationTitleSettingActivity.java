/*
 * Lets the user pick and order the title tags for the multi-quote view and saves the choice to
 * shared preferences. initData lists the saved tags first, checked and in saved order, then every
 * other tag from TitleTagVO.TOTAL_MULTI_QUOTE_ITEMS unchecked. Taps toggle isChecked and drags
 * reorder mItemList. The back button then writes the checked tags in list order and returns
 * RESULT_OK.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.TitleSettingAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;

import java.util.ArrayList;
import java.util.List;

public class QuotationTitleSettingActivity extends BaseActivity implements View.OnClickListener {
    private DragSortListView mLvTitle;
    private ImageButton mImgBtnBack;
    private List<TitleSettingItem> mItemList;
    private TitleSettingAdapter mAdapter;
    private SharedPreferenceUtils mShareUtil;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hq_activity_title_setting);
        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mLvTitle = (DragSortListView) findViewById(R.id.list);
        mImgBtnBack.setOnClickListener(this);
        mAdapter = new TitleSettingAdapter(this);
        mLvTitle.setDropListener(onDropListener);
        mLvTitle.setAdapter(mAdapter);
        mLvTitle.setOnItemClickListener(onItemClickListener);
        initData();
    }

    private void initData() {
        mShareUtil = new SharedPreferenceUtils(this);
        mItemList = new ArrayList<TitleSettingItem>();
        int[] specialTitleArray = mShareUtil.getTitleArray();
        int[] totalTitleArray = TitleTagVO.TOTAL_MULTI_QUOTE_ITEMS;
        for (int i = 0; i < specialTitleArray.length; i++) {
            TitleSettingItem item = new TitleSettingItem();
            item.tag = specialTitleArray[i];
            item.stringRes = TitleTagVO.getResByTag(item.tag);
            item.isChecked = true;
            mItemList.add(item);
        }
        // Adds each tag from the full list that is not among the saved ones, so saved tags keep
        // their place and the tags taken from the full list don't repeat a saved tag. For example,
        // saved {3,1} with full list {1,2,3} gives 3 and 1 checked, then 2 unchecked.
        for (int i = 0; i < totalTitleArray.length; i++) {
            boolean isExist = false;
            for (int j = 0; j < specialTitleArray.length; j++) {
                if (totalTitleArray[i] == specialTitleArray[j]) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                TitleSettingItem item = new TitleSettingItem();
                item.tag = totalTitleArray[i];
                item.stringRes = TitleTagVO.getResByTag(item.tag);
                item.isChecked = false;
                mItemList.add(item);
            }
        }
        mAdapter.setDataList(mItemList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtn_back) {// 返回
            saveSetting();
        }
    }

    /**
     * Only checked items are saved, as strings, in their on-screen order, so the order set by
     * dragging is kept.
     */
    private void saveSetting() {
        List<String> saveList = new ArrayList<String>();
        for (int i = 0; i < mItemList.size(); i++) {
            TitleSettingItem item = mItemList.get(i);
            if (item.isChecked) {
                saveList.add(String.valueOf(item.tag));
            }
        }

        // An empty selection is refused with a toast, and the screen stays open without saving.
        if (saveList.isEmpty()) {
            Toast.makeText(this, "请至少选择一个", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] strArray = new String[saveList.size()];
        mShareUtil.setTitleArray(saveList.toArray(strArray));
        setResult(Activity.RESULT_OK);
        finish();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the item in mItemList, which saveSetting reads, then redraws the list.
            TitleSettingItem item = mItemList.get(position);
            item.isChecked = !item.isChecked;
            mAdapter.notifyDataSetChanged();
        }
    };

    private DragSortListView.DropListener onDropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Moves one item: with [A,B,C], drop(0,2) removes A to give [B,C], then inserts it at
            // index 2 to give [B,C,A]. moveCheckState keeps the list view's check states in line
            // with the move.
            if (from != to) {
                TitleSettingItem item = mItemList.get(from);
                mItemList.remove(item);
                mItemList.add(to, item);
                mLvTitle.moveCheckState(from, to);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * One row: the tag value stored in preferences, the string resource for its label, and whether
     * it is selected.
     */
    public class TitleSettingItem {
        public int tag;
        public int stringRes;
        public boolean isChecked;
    }
}
