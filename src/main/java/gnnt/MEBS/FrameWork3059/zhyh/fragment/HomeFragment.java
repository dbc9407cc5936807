/*
 * Builds the home page from four child fragments (advertising, function area, ranking and new
 * issue), each added to its own container in a single transaction.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork3059.R;

/**
 * 首页：广告、功能区、排行榜、新品申购入口
 */
public class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // The ad container stands in as the check for all four: after recreation the child
        // fragment manager restores the children itself, and adding them again would stack
        // duplicates.
        if (fm.findFragmentById(R.id.fl_home_ad) == null) {
            fm.beginTransaction()
                    .add(R.id.fl_home_ad, new MainADFragment())
                    .add(R.id.fl_home_function, new FunctionAreaFragment())
                    .add(R.id.fl_home_ranklist, new MainRanklistFragment())
                    .add(R.id.fl_home_issue, new MainIssueFragment())
                    .commit();
        }
    }
}
