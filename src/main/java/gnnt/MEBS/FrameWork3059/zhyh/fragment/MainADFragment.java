/*
 * Shows a swipeable image ad banner on the home page. When the view is created it sets up an empty
 * pager and starts a background thread that requests type 0 ads for the current market. That
 * thread parses the returned JSON into a list with Gson and posts the result to the UI thread.
 * There a non-empty list replaces the adapter data, sizes the page indicator and makes the view
 * visible. The static flag records across instances that ads were once found, so a recreated view
 * starts out visible.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.ADDetailActivity;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ADReqestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ADResponseVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播（getad 图片广告），没有广告时不显示
 */
public class MainADFragment extends BaseFragment {
    private static final String tag = MainADFragment.class.getName();
    /**
     * 有广告时为true，主界面切回首页时据此显示本页
     */
    public static boolean flag = false;
    private ViewPager vpAD;
    private ViewPagerIndicator vpiAD;
    /**
     * Starts empty, so the pager shows no pages until a reply arrives; the list is replaced whole
     * and never edited in place.
     */
    private List<ADResponseVO.ListAD> adList = new ArrayList<ADResponseVO.ListAD>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_ad, container, false);
        vpAD = (ViewPager) view.findViewById(R.id.vp_home_ad);
        vpiAD = (ViewPagerIndicator) view.findViewById(R.id.vpi_home_ad);
        vpAD.setAdapter(adapter);
        // Keeps the indicator in step with swipes; it is also reset to index 0 whenever new ads
        // load.
        vpAD.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                vpiAD.setCurrentIndex(position);
            }
        });
        // The initial visibility comes from the static flag; the loader below may switch the view
        // on later but never switches it off.
        view.setVisibility(flag ? View.VISIBLE : View.GONE);
        getAD();
        return view;
    }

    private void getAD() {
        final ADReqestVO adReqestVO = new ADReqestVO();
        adReqestVO.setMarketId(MemoryData.getInstance().getMarketID());
        adReqestVO.setType((short) 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread and uses the reply directly, so the request completes
                // before any of the checks below.
                ADResponseVO adResponseVO = (ADResponseVO) MemoryData.getInstance().getZHttpCommunicate().getResponseVO(adReqestVO);
                List<ADResponseVO.ListAD> list = null;
                // Ads are used only when a result exists, its code is 0 or more and the JSON text
                // is non-empty; anything else logs an error and leaves list null.
                if (adResponseVO.getResult() != null && adResponseVO.getResult().getRetCode() >= 0
                        && !TextUtils.isEmpty(adResponseVO.getResult().getADJson())) {
                    // The TypeToken carries the generic element type, so Gson builds ListAD
                    // objects rather than generic maps.
                    list = new Gson().fromJson(adResponseVO.getResult().getADJson(), new TypeToken<List<ADResponseVO.ListAD>>() {
                    }.getType());
                } else {
                    GnntLog.e(tag, "广告查询失败");
                }
                final List<ADResponseVO.ListAD> ads = list;
                // The fragment may have been detached while the request ran; with no activity
                // there is no UI thread to post to, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the fragment can be removed
                        // between posting and running; a null or empty result leaves the banner as
                        // it was, including any earlier ads.
                        if (!isAdded() || ads == null || ads.isEmpty()) {
                            return;
                        }
                        adList = ads;
                        // Set before the view is shown, so later instances of this fragment start
                        // visible.
                        flag = true;
                        // After adList is swapped, the pager asks getCount again; for example, 3
                        // ads give 3 pages and 3 indicator marks.
                        adapter.notifyDataSetChanged();
                        vpiAD.initIndicator(ads.size());
                        vpiAD.setCurrentIndex(0);
                        getView().setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView, and the final ad reference lets the click handler
            // use this page's ad.
            final ADResponseVO.ListAD ad = adList.get(position);
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(ad.getId());
            // The image address is the information base URL from MemoryData joined directly to the
            // ad's image path, with no separator added.
            GnntImageLoader.getInstance().displayImage(imageView,
                    MemoryData.getInstance().getNPInformationURL() + ad.getImgUrl(), ImageLoaderOptions.getDefaultOptions(getActivity()));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ad with an empty link ignores taps.
                    if (TextUtils.isEmpty(ad.getUrl())) {
                        return;
                    }
                    // 1：在应用内的广告详情页打开，其他用浏览器打开
                    if ("1".equals(ad.getOpenType())) {
                        MemoryData.getInstance().setIsClickAd(ad.getUrl());
                        startActivity(new Intent(getActivity(), ADDetailActivity.class));
                    } else {
                        // Any other open type, including a missing one, goes through ACTION_VIEW
                        // to whatever app handles the address.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl())));
                    }
                }
            });
            // The ImageView is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity and destroyItem removes.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
