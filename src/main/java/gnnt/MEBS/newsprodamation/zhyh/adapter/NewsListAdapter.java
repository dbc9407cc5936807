/*
 * Feeds a list view with news rows, each showing a picture, title, a short intro and a date.
 * setNewsList copies the given news into the adapter's own list, and setNewsListADList then
 * inserts ad rows into that copy at positions the ads ask for. Because the ads go into the copy
 * made by setNewsList, the two calls must run in that order, and each new setNewsList drops the
 * ads added before it. getView recycles row views through a ViewHolder and switches each row
 * between the news layout and the ad layout by the item's ad flag.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO.NewsListAD;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO.News;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新闻咨询列表适配器
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * Base URL put in front of every item's image path. It is read once in the constructor, so a
     * later change in NPMemoryData is not seen by this adapter.
     */
    private String mServiceUrl;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<News> mDataList;
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;

    public NewsListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(mContext);
        mOptions.setDefaultImageRes(R.drawable.np_ic_news_default);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(mContext) + "zhyhCache");

        mServiceUrl = NPMemoryData.getInstance().getNPInformationURL();
    }

    @Override
    public int getCount() {
        // The list stays null until setNewsList runs, so an empty count keeps the view from
        // calling getView before then.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public News getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News data = mDataList.get(position);
        ViewHolder viewHolder;
        // Inflate and look up the child views only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.np_item_news_page, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.imgPicture = (ImageView) convertView.findViewById(R.id.img_news_picture);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_news_content);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_news_date);
            viewHolder.tvADLabel = (TextView) convertView.findViewById(R.id.tv_ad_label);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each image URL is the service URL followed by the item's own path, and every row, ad or
        // not, loads its picture this way.
        mImageLoader.displayImage(viewHolder.imgPicture, mServiceUrl + data.getImageUrl(), mOptions);

        viewHolder.tvTitle.setText(data.getTitle());

        // Both branches set the text and visibility of all three optional views, because a
        // recycled row may have last shown the other kind of item.
        if (!data.isAD()) {
            String intro = data.getIntro();
            // Intros longer than 25 characters keep their first 24 characters and gain "..."; for
            // example, a 30-character intro shows as 24 characters plus the dots. An intro of
            // exactly 25 characters is shown whole.
            if (!TextUtils.isEmpty(intro) && intro.length() > 25) {
                intro = intro.substring(0, 24) + "...";
            }
            viewHolder.tvContent.setText(intro);
            viewHolder.tvDate.setText(data.getCreateTime());
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            viewHolder.tvADLabel.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setText("");
            viewHolder.tvContent.setVisibility(View.GONE);
            viewHolder.tvDate.setText("");
            viewHolder.tvDate.setVisibility(View.GONE);
            viewHolder.tvADLabel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Copies the entries into a fresh ArrayList, so ad insertions later change only this copy and
     * never the caller's list. A null or empty argument leaves an empty list, and invalidation
     * makes the view rebuild all rows.
     */
    public void setNewsList(List<News> dataList) {
        this.mDataList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (News compare : dataList) {
                mDataList.add(compare);
            }

        }
        this.notifyDataSetInvalidated();
    }

    /**
     * Turns each ad into a News item with its ad flag set and inserts it into the list that
     * setNewsList built. The ads are sorted in place first, on the caller's list, so they are
     * inserted in that order. Each insertion moves the rows after it down by one, so the order of
     * the ads decides where later ones land.
     */
    public void setNewsListADList(List<NewsListAD> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (dataList.size() > 1) {
            Collections.sort(dataList);
        }
        for (int i = 0, z = dataList.size(); i < z; i++) {
            NewsListAD ad = dataList.get(i);

            // 添加广告数据
            News news = new News();
            news.setAD(true);
            news.setNewsID(ad.getId());
            news.setTitle(ad.getTitle());
            news.setImageUrl(ad.getImgUrl());
            news.setDetailUrl(ad.getUrl());
            news.setOpenType(ad.getOpentype());

            // Ad indexes count from 1. For example, with 3 news rows, an ad with index 2 goes in
            // at position 1, one with index 10 is added at the end, and one with index 0 or lower
            // is skipped.
            int index = ad.getIndex() - 1;
            if (index < 0) {
                continue;
            }
            if (index >= mDataList.size()) {
                mDataList.add(news);
            } else {
                mDataList.add(index, news);
            }
        }
        this.notifyDataSetInvalidated();
    }

    static class ViewHolder {
        public ImageView imgPicture;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvDate;
        public TextView tvADLabel;
    }
}
