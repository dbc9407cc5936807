/*
 * Shows the issue layout and, when its row is tapped, starts NewPurchaseActivity from the hosting
 * activity.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.activity.NewPurchaseActivity;

public class MainIssueFragment extends BaseFragment {
    private View view;
    private RelativeLayout rlIssue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_main_issue, container, false);
            rlIssue = (RelativeLayout) view.findViewById(R.id.rl_issue);
        // The listener is set each time onCreateView runs, so a recreated view also reacts to
        // taps. Each tap sends a fresh Intent with no extras.
        rlIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewPurchaseActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

}
