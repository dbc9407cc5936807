/*
 * Shows a list of number strings as single TextViews and highlights at most one row. The selected
 * index lives in mSelectItem. getView colours each row by comparing its position with that index,
 * and getString reads the same index, returning an empty string for -1 or any index outside the
 * list.
 */
package gnnt.MEBS.Sale.m6.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.Sale.m6.R;

import java.util.ArrayList;

/**
 * 选号列表适配器：显示号码，选中的一行高亮
 */
public class ChooseNoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    /**
     * 选中行，-1 表示没有选中
     */
    private int mSelectItem = -1;

    public ChooseNoAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sm6_item_choose_no, parent, false);
        }
        // The cast requires the item layout's root to be a TextView. Recycled views are reused, so
        // background and text colour are both reset on every call.
        TextView tvNo = (TextView) convertView;
        tvNo.setText(mList.get(position));
        tvNo.setBackgroundColor(position == mSelectItem ? Color.parseColor("#3F7FD8") : Color.TRANSPARENT);
        tvNo.setTextColor(position == mSelectItem ? Color.WHITE : Color.parseColor("#333333"));
        return convertView;
    }

    /**
     * @return 选中的号码，没有选中时为空串
     */
    public String getString() {
        if (mSelectItem < 0 || mSelectItem >= mList.size()) {
            return "";
        }
        return mList.get(mSelectItem);
    }

    /**
     * Only stores the index; the highlight changes once the list is redrawn, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
    }

    public int getSelectItem() {
        return mSelectItem;
    }
}
