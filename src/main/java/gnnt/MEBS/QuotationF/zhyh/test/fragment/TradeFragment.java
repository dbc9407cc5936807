/*
 * Shows a placeholder screen made of one centred text view built in code, with no layout file.
 */
package gnnt.MEBS.QuotationF.zhyh.test.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.fragment.BaseFragment;

public class TradeFragment extends BaseFragment {
    public static final String TAG = "TradeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(mContext);
        textView.setText("交易界面");
        // The size is in scaled pixels, so it follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
