/*
 * Feeds a drag grid with the news modes the user has chosen, one name per cell. The grid reorders
 * them through exchange, which works directly on the list given to setModelList. getModelList then
 * hands back that same list in its new order.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.DragGridView.DragGridView.BaseDragAdapter;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;

import java.util.List;

/**
 * 新闻排序页面适配器
 */
public class NewsOrderSelectAdapter extends BaseDragAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<NewsMode> mModelList; // 结构数据

    public NewsOrderSelectAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mModelList == null ? 0 : mModelList.size();
    }

    @Override
    public NewsMode getItem(int position) {
        // Returns null instead of failing when no list has been set yet.
        return mModelList == null ? null : mModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell and never reuses convertView, which keeps dragged cells
        // from sharing a recycled view.
        View view = mInflater.inflate(R.layout.np_item_news_order_select, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_news_order_name);
        textView.setText(mModelList.get(position).getName());

        return view;
    }

    /**
     * Moves the item at startPosition to endPosition by adding a second copy and then removing the
     * first. Moving forward, start 1 to end 2 in [A,B,C,D]: add at 3 gives [A,B,C,B,D], and
     * removing index 1 gives [A,C,B,D]. Moving back, start 2 to end 0: add at 0 gives [C,A,B,C,D],
     * and removing index 3 gives [C,A,B,D]. A negative position leaves the list unchanged.
     */
    @Override
    public void exchange(int startPosition, int endPosition) {
        if (startPosition < 0 || endPosition < 0) {
            return;
        }
        NewsMode model = getItem(startPosition);
        if (startPosition < endPosition) {
            mModelList.add(endPosition + 1, model);
            mModelList.remove(startPosition);
        } else {
            mModelList.add(endPosition, model);
            mModelList.remove(startPosition + 1);
        }
        this.notifyDataSetChanged();
    }

    public List<NewsMode> getModelList() {
        return mModelList;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so exchange reorders the caller's
     * own list.
     */
    public void setModelList(List<NewsMode> modelList) {
        this.mModelList = modelList;
        this.notifyDataSetChanged();
    }
}
