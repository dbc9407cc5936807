/*
 * Inflates the home function area and wires its four entries (news, issue ranking, time bargain
 * ranking and market sorting) to one shared click listener. That listener calls
 * ManagerHomeFragment.newInstance with the page constant that matches the clicked entry.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork3059.R;

/**
 * 首页功能区：资讯、融交易排行、融延期交收排行、市场排行
 */
public class FunctionAreaFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_area, container, false);
        view.findViewById(R.id.tv_function_news).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_function_issue_rank).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_function_timebargain_rank).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_function_market_sort).setOnClickListener(onClickListener);
        return view;
    }

    /**
     * One listener serves all four views and branches on the clicked view's ID; an ID that is not
     * listed does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_function_news:
                    ManagerHomeFragment.newInstance(ManagerHomeFragment.NEWS_PAGE);
                    break;
                // The two ranking cases use the same page constants that RanklistTop5Fragment
                // passes from its more link.
                case R.id.tv_function_issue_rank:
                    ManagerHomeFragment.newInstance(ManagerHomeFragment.RNAKLIST_ISSUE_PAGE);
                    break;
                case R.id.tv_function_timebargain_rank:
                    ManagerHomeFragment.newInstance(ManagerHomeFragment.RNAKLIST_TIMEBAGAIN_PAGE);
                    break;
                case R.id.tv_function_market_sort:
                    ManagerHomeFragment.newInstance(ManagerHomeFragment.MARKET_SORT_PAGE);
                    break;
            }
        }
    };
}
