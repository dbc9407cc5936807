/*
 * Shows two ranking lists in a ViewPager, switched either by swiping or by two radio buttons, with
 * an underline image and an indicator following the current page. Checking a button moves the
 * pager and hides the other list's fragment, and selecting a page checks the matching button. The
 * pager and indicator are kept in static fields so other classes can reach them through
 * getRankPager and getRankIndicator. onDestroyView clears those fields.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.adapter.RanklistAdapter;
import gnnt.MEBS.newsprodamation.zhyh.view.ViewPagerIndicator;

public class MainRanklistFragment extends BaseFragment {
    private View view;
    private RadioButton rbIssue, rbTimeBargain;
    private RadioGroup radioGroup;
    private RanklistAdapter rankAdapter;
    /**
     * Static, so it holds the pager from the most recently created view of any instance, or null
     * once that view is destroyed.
     */
    public static ViewPager viewPager;//排行榜viewpager
    private ImageView ivLine;
    public static ViewPagerIndicator viewPagerIndicator;//排行榜viewpager指示器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_ranklist, container, false);
        rbIssue = (RadioButton)view.findViewById(R.id.rdbtn_home_issue);
        rbTimeBargain = (RadioButton)view.findViewById(R.id.rdbtn_home_timebargin);
        viewPager = (ViewPager)view.findViewById(R.id.vp_home_rank);
        ivLine = (ImageView)view.findViewById(R.id.iv_line);

        viewPagerIndicator = (ViewPagerIndicator) view.findViewById(R.id.vpi_home_rank);
        radioGroup = (RadioGroup)view.findViewById(R.id.rg_home_ranklist);
        rankAdapter = new RanklistAdapter(getChildFragmentManager());
        viewPager.setAdapter(rankAdapter);
        viewPager.setOnPageChangeListener(rankOnPageChangeListener);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // By default the first list is hidden and the second shown, and checking the first
                // button swaps them. The transaction is committed only when the adapter holds
                // exactly two fragments; otherwise it is dropped with no effect.
                SparseArray<RanklistTop5Fragment> fragmentSparseArray = rankAdapter.getFragmentList();
                int hidePosition=0,showPosition=1;
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                switch (checkedId){
                    case R.id.rdbtn_home_issue:
                        //goto到左边
                        viewPager.setCurrentItem(0);
                        hidePosition=1;
                        showPosition=0;
                        break;
                    case R.id.rdbtn_home_timebargin:
                        //goto到右边
                        viewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
                //隐藏另一个排行榜，显示选中的排行榜
                if(fragmentSparseArray!=null&&fragmentSparseArray.size()==2) {
                    ft.hide(fragmentSparseArray.get(hidePosition));
                    ft.show(fragmentSparseArray.get(showPosition));
                    ft.commit();
                }
            }
        });
        // The check listener is already attached, so this call runs it once and moves the pager to
        // the first page.
        rbIssue.setChecked(true);
        // Must come after viewPagerIndicator is assigned, because this static method reads that
        // field.
        initRankIndicator(2);
        DisplayMetrics dm1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
        RadioButton rbDefault = (RadioButton)radioGroup.getChildAt(0);
        DisplayMetrics dm0 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm0);
        // Sets the underline's left margin under the first button to a third of the screen width
        // minus a tenth. For example, 1080 px gives 360 - 108 = 252 px past the button's left
        // edge.
        int addWidth = dm1.widthPixels/3-dm1.widthPixels/10;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivLine.getLayoutParams();
        lp.setMargins(rbDefault.getLeft()+addWidth,0,0,0);
        ivLine.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static fields only if they still point at this view's widgets, so a newer
        // instance's references are kept.
        if (viewPager == view.findViewById(R.id.vp_home_rank)) {
            viewPager = null;
        }
        if (viewPagerIndicator == view.findViewById(R.id.vpi_home_rank)) {
            viewPagerIndicator = null;
        }
    }

    private static void initRankIndicator(int count) {
        viewPagerIndicator.initIndicator(count);
        viewPagerIndicator.setCurrentIndex(0);
    }

    public static ViewPager getRankPager() {
        return viewPager;
    }

    public static View getRankIndicator() {
        return viewPagerIndicator;
    }

    private ViewPager.OnPageChangeListener rankOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Page 0 maps to RadioGroup child 0, and page 1 maps to child 2.
            if(position!=0){
                position++;
            }
            RadioButton rb = (RadioButton)radioGroup.getChildAt(position);
            DisplayMetrics dm1 = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
            int winWith = dm1.widthPixels;
            int iconWith = ivLine.getWidth();
            // On page 0 the scroll offset is ignored, and the line returns to the same margin that
            // onCreateView set.
            if(position==0){
                int addWidth = winWith/3-winWith/10;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivLine.getLayoutParams();
                lp.setMargins(rb.getLeft()+addWidth,0,0,0);
                ivLine.setLayoutParams(lp);
            }else{
                // Past page 0, the line is placed a quarter screen minus half its own width from
                // the button and slides by half the screen times the offset. For example, with
                // 1080 px, a 40 px line and an offset of 0.5: 250 + (int)(540 * 0.5) = 520 px.
                int addWidth = winWith/4-iconWith/2;
                int itemWith = (int) (winWith/2*positionOffset);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivLine.getLayoutParams();
                lp.setMargins(rb.getLeft()+addWidth+itemWith,0,0,0);
                ivLine.setLayoutParams(lp);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Checking the matching button runs the RadioGroup listener, which also hides the
            // other list's fragment.
            MainRanklistFragment.viewPagerIndicator.setCurrentIndex(position);
            switch (position){
                case 0:
                    rbIssue.setChecked(true);
                    break;
                case 1:
                    rbTimeBargain.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
