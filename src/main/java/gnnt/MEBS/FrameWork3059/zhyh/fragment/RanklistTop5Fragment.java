/*
 * Shows the top five entries of one ranking type in a plain vertical layout and reloads them on a
 * fixed period while the fragment is resumed. onResume posts the refresh runnable at once. That
 * runnable asks RankListFragment.loadRank for 5 rows and reschedules itself after
 * Config.RANKLISTTOP5. onPause removes any pending run, which stops the cycle, and rows come back
 * through showRank on the UI thread.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.Config;

import java.util.List;

/**
 * 首页排行榜的前5名（1：融交易排行，2：融延期交收排行），每分钟刷新
 */
public class RanklistTop5Fragment extends BaseFragment {
    private int type;
    private LinearLayout llRank;
    /**
     * Binds to the looper of the thread that builds the fragment, normally the main thread, which
     * is where refresh then runs.
     */
    private Handler handler = new Handler();

    public static RanklistTop5Fragment newInstance(int type) {
        RanklistTop5Fragment fragment = new RanklistTop5Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_ranklist_top5, container, false);
        llRank = (LinearLayout) view.findViewById(R.id.ll_rank_top5);
        view.findViewById(R.id.tv_rank_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the full issue ranking page; any other type opens the time bargain
                // page.
                ManagerHomeFragment.newInstance(type == RankListFragment.TYPE_ISSUE
                        ? ManagerHomeFragment.RNAKLIST_ISSUE_PAGE : ManagerHomeFragment.RNAKLIST_TIMEBAGAIN_PAGE);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops future reloads; a load already running on its own thread still posts its rows,
        // which are drawn only if the fragment is still added.
        handler.removeCallbacks(refresh);
    }

    private Runnable refresh = new Runnable() {
        @Override
        public void run() {
            RankListFragment.loadRank(RanklistTop5Fragment.this, type, 5);
            // The next run is timed from the start of this load, not from the arrival of its
            // reply.
            handler.postDelayed(this, Config.RANKLISTTOP5);
        }
    };

    void showRank(List<String> rows) {
        // Old rows are cleared first, so each refresh replaces the list rather than appending to
        // it, and an empty list leaves the area blank.
        llRank.removeAllViews();
        for (String row : rows) {
            TextView tv = new TextView(getActivity());
            tv.setText(row);
            // Padding values are raw pixels, so the spacing looks different at different screen
            // densities.
            tv.setPadding(20, 8, 20, 8);
            llRank.addView(tv);
        }
    }
}
