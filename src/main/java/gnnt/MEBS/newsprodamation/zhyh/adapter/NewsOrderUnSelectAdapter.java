/*
 * Feeds a plain list or grid with the news modes the user has not chosen, showing each one's name.
 * Row views are reused through a one-field ViewHolder. The adapter holds the caller's list by
 * reference, and setModelList replaces it and refreshes the view.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;

import java.util.List;

/**
 * 新闻排序页面适配器
 */
public class NewsOrderUnSelectAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<NewsMode> mModelList; // 分类数据

    public NewsOrderUnSelectAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mModelList == null ? 0 : mModelList.size();
    }

    @Override
    public NewsMode getItem(int position) {
        // Unlike getCount, this does not check for null, so it expects setModelList to have run
        // first.
        return mModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A new row gets its name view looked up once and stored in the tag, and a recycled row
        // reads it back from there.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.np_item_news_order_unselect, parent, false);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_news_order_name);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvName.setText(mModelList.get(position).getName());

        return view;
    }

    public List<NewsMode> getModelList() {
        return mModelList;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to that list
     * show up after the next refresh.
     */
    public void setModelList(List<NewsMode> mModelList) {
        this.mModelList = mModelList;
        this.notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvName;
    }
}
