/*
 * Shows one button per entry in a shared static commodity list, above a fixed 500 by 500 pixel box
 * that hosts a MinLineWidget as a child fragment. Each button switches the widget to its
 * commodity. Showing or hiding this fragment calls startAsk or stopAsk on the widget.
 */
package gnnt.MEBS.QuotationF.zhyh.test.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import gnnt.MEBS.QuotationF.zhyh.fragment.BaseFragment;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.widget.MinLineWidget;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    public static final String TAG = "NewsFragment";
    /**
     * Static, so it is filled once when the class loads and is shared by every instance; buttons
     * are built from whatever it holds when onCreateView runs.
     */
    public static List<CommodityInfo> commodityInfoList = new ArrayList<>();
    MinLineWidget minLineWidget = new MinLineWidget();

    static {
        commodityInfoList.add(new CommodityInfo("30204", "CY000002"));
        commodityInfoList.add(new CommodityInfo("30204", "CY000005"));
        commodityInfoList.add(new CommodityInfo("50021", "Ag(T+D)"));
        commodityInfoList.add(new CommodityInfo("50021", "Au(T+N2)"));
        commodityInfoList.add(new CommodityInfo("123", "321"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the widget a commodity in onCreate, before the child transaction in onCreateView
        // attaches it.
        minLineWidget.setCommodity(new CommodityInfo("30204", "CY000002"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < commodityInfoList.size(); i++) {
            // Held in a final local so each listener keeps its own entry.
            final CommodityInfo commodityInfo = commodityInfoList.get(i);
            Button button = new Button(getContext());
            button.setText("设置为商品" + commodityInfo.commodityID);
            button.setLayoutParams(new LinearLayout.LayoutParams(500, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minLineWidget.setCommodity(commodityInfo);
                }
            });
            mainLayout.addView(button);
        }
        FrameLayout frameLayout = new FrameLayout(getContext());
        // 123 is also the container id passed to the child transaction below, so the two values
        // must match.
        frameLayout.setId(123);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(500, 500));
        mainLayout.addView(frameLayout);

        getChildFragmentManager().beginTransaction().add(123, minLineWidget).commit();
        return mainLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Android calls this when the fragment is hidden or shown through a transaction, not when
        // it is paused.
        if (hidden) {
            minLineWidget.stopAsk();
        } else {
            minLineWidget.startAsk();
        }
    }
}
