/*
 * Feeds a ViewPager banner that shows pinned news items followed by ads, looping endlessly when
 * there are two or more. Pages map to data through getRealPosition, which takes the pager position
 * modulo the item count. They map to views through four reused slots chosen by position modulo
 * VIEW_COUNT. A click reports a count to the server and then opens the news detail screen, an
 * in-app web shop page or an external link. setDataList must run before pages are built, since
 * instantiateItem reads both lists directly.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.ADStatRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;

import java.util.ArrayList;
import java.util.List;

public class NewsADPagerAdapter extends PagerAdapter {

    /**
     * Number of real items as last computed by getCount.
     */
    public int getRealCount() {
        return mTotalCount;
    }

    /**
     * Maps a pager position to a data index using mTotalCount, which is only updated inside
     * getCount; with 5 items, position 12 maps to 2.
     */
    public int getRealPosition(int pos) {
        return pos % mTotalCount;
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;

    private List<GetADResponseVO.NewsTopAD> mNewsTopADList;
    private List<NewsTopResponseVO.NewsTop> mTopList;
    private String mServiceUrl;
    private String mInformationUrl;
    /**
     * Pinned news count plus ad count, refreshed on each getCount call.
     */
    private int mTotalCount;
    //最多缓存4个itemView，切换广告时复用
    private List<View> mViewList;
    private static final int VIEW_COUNT = 4;

    public NewsADPagerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mViewList = new ArrayList<View>();
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(mContext);
        mOptions.setCacheOnDisk(true);
        mOptions.setDefaultImageRes(R.drawable.np_ic_news_ad_default);
        // Both base URLs come from the same NPMemoryData getter; image paths are prefixed with
        // mServiceUrl and news detail paths with mInformationUrl.
        mServiceUrl = NPMemoryData.getInstance().getNPInformationURL();
        mInformationUrl = NPMemoryData.getInstance().getNPInformationURL();
    }

    @Override
    public int getCount() {
        int adCount = mNewsTopADList == null ? 0 : mNewsTopADList.size();
        int topCount = mTopList == null ? 0 : mTopList.size();
        mTotalCount = adCount + topCount;
        // With zero or one item the real count is returned, so a single page does not scroll; two
        // or more report Integer.MAX_VALUE so swiping can go on while getRealPosition wraps
        // around.
        return (mTotalCount == 0 || mTotalCount == 1) ? mTotalCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new data from setDataList replaces the views on screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view held by this position's slot, if that slot has been created yet.
        int pos = position % VIEW_COUNT;
        if (pos < mViewList.size()){
            container.removeView(mViewList.get(pos));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String imgUrl;
        final String detailUrl;
        final String openType;
        // Example: with 2 pinned news and 3 ads, position 12 gives realPosition 2, which is the
        // first ad at index 0, and slot 0.
        final int realPosition = getRealPosition(position);
        int pos = position % VIEW_COUNT;
        View view;
        // Each slot keeps its own view, so a page rebuilt after notifyDataSetChanged takes the
        // view that destroyItem removed for the same slot.
        while(mViewList.size() <= pos){
            mViewList.add(mInflater.inflate(R.layout.np_item_news_ad, container, false));
        }
        view = mViewList.get(pos);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_ad);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_ad_title);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_ad_label);
        // Pinned news come first in the combined order; indices at or past their count address
        // ads, shifted down by the news count.
        if (realPosition < mTopList.size()) {
            //资讯置顶
            imgUrl = mTopList.get(realPosition).getImageUrl();
            detailUrl = mTopList.get(realPosition).getDetailUrl();

            tvTitle.setVisibility(View.VISIBLE);
            //广告标签
            tvLabel.setVisibility(View.GONE);
            tvTitle.setText(mTopList.get(realPosition).getTitle());
            //点击跳转到资讯详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击数统计
                    ClickCountMsg(mTopList.get(realPosition).getID());
                    if (detailUrl != null && !detailUrl.equals("")) {
                        //跳转至资讯
                        String detailURL = mInformationUrl + detailUrl;
                        String title = mTopList.get(realPosition).getTitle();
                        String desc = mTopList.get(realPosition).getIntro();
                        String imgURL = mInformationUrl + imgUrl;
                        Intent intent = NewsDetailActivity.getStartIntent(mContext, detailURL, title, desc, imgURL);
                        mContext.startActivity(intent);
                    }
                }
            });

        }else{
            //广告
            imgUrl = mNewsTopADList.get(realPosition - mTopList.size()).getImgUrl();
            detailUrl = mNewsTopADList.get(realPosition - mTopList.size()).getUrl();
            openType = mNewsTopADList.get(realPosition - mTopList.size()).getOpentype();

            tvTitle.setVisibility(View.GONE);
            tvLabel.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //广告点击数统计
                    ClickCountMsg(mNewsTopADList.get(realPosition - mTopList.size()).getId());
                    if (detailUrl != null && !detailUrl.equals("")) {
                        //判断App打开或外部链接
                        if ("1".equals(openType)){
                            //App内
                            I_FrameworkInterface frameworkInterface = NPMemoryData.getInstance()
                                    .getiFrameworkInterface();
                            if (frameworkInterface != null) {
                                // With no framework interface registered, an in-app ad click only
                                // sends the count.
                                frameworkInterface.jumpWebShop(mContext, detailUrl);
                            }
                        }else{
                            //外链
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // The ad URL is used as given, with no base prefix, and handed to
                            // whatever app handles ACTION_VIEW.
                            Uri content_url = Uri.parse(detailUrl);
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }

        mImageLoader.displayImage(imgView, mServiceUrl + imgUrl, mOptions);
        // A reused slot view may still be attached from an earlier page; ViewGroup.addView throws
        // if the child already has a parent, so it is detached first.
        if (view.getParent()!=null){
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    public void setDataList(List<GetADResponseVO.NewsTopAD> newsTopADList, List<NewsTopResponseVO.NewsTop> list) {
        // Nulls become empty lists so getCount and instantiateItem can call size() on both.
        if (newsTopADList == null) newsTopADList = new ArrayList<>();
        if (list == null) list = new ArrayList<>();
        mNewsTopADList = newsTopADList;
        mTopList = list;
        notifyDataSetChanged();
    }

    /**
     * Sends an ad-statistics request for the clicked ID and ignores the reply; mContext is cast to
     * Activity here, so the adapter needs an Activity context.
     */
    public void ClickCountMsg(String ID) {
        ADStatRequestVO requestVO = new ADStatRequestVO();
        requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
        requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
        requestVO.setAdID(ID);
        NPCommunicateTask task = new NPCommunicateTask(new IPostRepVOToUI() {
            @Override
            public Activity getActivity() {
                return (Activity) mContext;
            }

            @Override
            public void postRepVOToUI(RepVO vo) {

            }
        }, requestVO);
        task.setDialogType(2);
        NPMemoryData.getInstance().getThreadPool().addTask(task);
    }
}
