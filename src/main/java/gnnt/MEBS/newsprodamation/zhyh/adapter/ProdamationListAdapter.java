/*
 * Feeds a list view with notices, each row showing an image, title, market name and time. A notice
 * whose market ID is negative shows the type logo resource from NPMemoryData. Any other notice
 * loads the one market logo URL set through setMarketLogo, so every such row shows that same
 * image. Row views are reused through a ViewHolder.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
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
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO.NoticeInfo;

import java.util.List;

/**
 * 公告列表适配器
 */
public class ProdamationListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<NoticeInfo> mNoticeList;
    /**
     * File server base URL, read in the constructor; setMarketLogo puts it in front of the logo
     * path.
     */
    private String mFileUrl = "";
    /**
     * Stays null until setMarketLogo is called, so rows drawn before then pass null to the image
     * loader.
     */
    private String mMarketLogoUrl;
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;

    public ProdamationListAdapter(Context context) {
        this.mContext = context;
        mFileUrl = NPMemoryData.getInstance().getFileServiceURL();
        this.mInflater = LayoutInflater.from(mContext);
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(mContext);
        mOptions.setDefaultImageRes(R.drawable.np_default_marketlogo);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(mContext) + "zhyhCache");
    }

    @Override
    public int getCount() {
        return mNoticeList == null ? 0 : mNoticeList.size();
    }

    @Override
    public NoticeInfo getItem(int position) {
        return mNoticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeInfo data = mNoticeList.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.np_prodamation_page_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.imgPicture = (ImageView) convertView.findViewById(R.id.img_prodamation_picture);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_prodamation_title);
            viewHolder.tvMarketName = (TextView) convertView.findViewById(R.id.tv_prodamation_marketname);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_prodamation_date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 新闻资讯logo
        if (data.getMarketID() < 0) {
            viewHolder.imgPicture.setImageResource(NPMemoryData.getInstance().getTypeLogo());
        } else {
            mImageLoader.displayImage(viewHolder.imgPicture, mMarketLogoUrl, mOptions);
        }

        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvMarketName.setText(data.getMarketName());
        viewHolder.tvDate.setText(data.getTime());

        return convertView;
    }

    /**
     * Stores the caller's list by reference. Invalidation makes the view drop and redraw every
     * row.
     */
    public void setNoticeList(List<NoticeInfo> dataList) {
        this.mNoticeList = dataList;
        this.notifyDataSetInvalidated();
    }

    /**
     * Only stores the URL and does not refresh the view, so it should run before setNoticeList or
     * be followed by a refresh for rows already shown to pick it up.
     */
    public void setMarketLogo(String marketLogoUrl) {
        this.mMarketLogoUrl = mFileUrl + marketLogoUrl;
    }

    static class ViewHolder {
        public ImageView imgPicture;
        public TextView tvTitle;
        public TextView tvMarketName;
        public TextView tvDate;
    }
}
