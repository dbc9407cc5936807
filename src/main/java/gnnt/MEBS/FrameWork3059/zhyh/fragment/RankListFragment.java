/*
 * Shows the full ranking list for one of two types and provides the shared loader that the home
 * page's top-five fragment also uses. loadRank builds an issue or time bargain rank request with
 * the given count and runs it on a background thread. It turns the reply into numbered text rows
 * and posts them to the UI thread, where showRank is called on whichever of the two fragment
 * classes asked. A failed query becomes a single row holding the server message.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.IssueRankRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.TimeBargainRankRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表页（1：融交易排行，2：融延期交收排行）
 */
public class RankListFragment extends BaseFragment {
    private static final String tag = RankListFragment.class.getName();
    public static final int TYPE_ISSUE = 1;
    public static final int TYPE_TIMEBARGAIN = 2;
    private int type;
    private ListView lvRank;

    public static RankListFragment newInstance(int type) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type must come from the arguments set in newInstance; a fragment built without them
        // has no arguments to read.
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_rank_list, container, false);
        ((TextView) view.findViewById(R.id.tv_rank_title)).setText(type == TYPE_ISSUE ? R.string.rank_issue : R.string.rank_timebargain);
        lvRank = (ListView) view.findViewById(R.id.lv_rank);
        // This page passes -1, while the home top-five fragment passes 5.
        loadRank(this, type, -1);
        return view;
    }

    /**
     * Package-private so the static loader can deliver rows; each call replaces the adapter as a
     * whole.
     */
    void showRank(List<String> rows) {
        lvRank.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * 在线程中查询排行（count为-1时查全部），结果按"名次 名称(代码) 涨幅"交给界面
     */
    static void loadRank(final BaseFragment fragment, int type, int count) {
        final ReqVO reqVO;
        // Only type 1 selects the issue request; any other value, not only 2, falls through to the
        // time bargain request.
        if (type == TYPE_ISSUE) {
            IssueRankRequestVO issueRankRequestVO = new IssueRankRequestVO();
            issueRankRequestVO.setCount(count);
            reqVO = issueRankRequestVO;
        } else {
            TimeBargainRankRequestVO timeBargainRankRequestVO = new TimeBargainRankRequestVO();
            timeBargainRankRequestVO.setCount(count);
            reqVO = timeBargainRankRequestVO;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                IssueRankResponseVO responseVO = (IssueRankResponseVO) MemoryData.getInstance().getHttpCommunicate().getResponseVO(reqVO);
                final List<String> rows = new ArrayList<String>();
                // A negative code produces a single row holding the server message, so the list
                // shows the error in place of the ranks.
                if (responseVO.getResult().getRetCode() < 0) {
                    GnntLog.e(tag, "排行查询失败" + responseVO.getResult().getRetMessage());
                    rows.add(responseVO.getResult().getRetMessage());
                } else if (responseVO.getResultList() != null && responseVO.getResultList().getRankInfoList() != null) {
                    int i = 1;
                    for (IssueRankResponseVO.RankInfo info : responseVO.getResultList().getRankInfoList()) {
                        // Example: a first entry with name A, code 001 and rate 1.5 gives "1
                        // A(001)  +1.50%"; the plus flag always prints a sign, so a rate of -1.5
                        // shows as -1.50%.
                        rows.add(String.format("%d  %s(%s)  %+.2f%%", i++, info.getName(), info.getCode(), info.getRate()));
                    }
                }
                // If the fragment was detached while loading, the rows are dropped.
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isAdded is checked on the UI thread because the fragment can be removed
                        // after posting; any caller that is not a RankListFragment is cast to
                        // RanklistTop5Fragment.
                        if (fragment.isAdded()) {
                            if (fragment instanceof RankListFragment) {
                                ((RankListFragment) fragment).showRank(rows);
                            } else {
                                ((RanklistTop5Fragment) fragment).showRank(rows);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
