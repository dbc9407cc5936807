/*
 * Placeholder for the watchlist tab: a single centered 20 sp text view created in code rather than
 * inflated. On save it writes one fixed string pair after the superclass state.
 */
package gnnt.MEBS.Sale.m6.test.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyCommodityFragment extends Fragment {
    public static final String TAG = "MyCommodityFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText("自选界面");
        // Sp sizing follows the font scale, and TestMainActivity.getResources holds that scale at
        // its default value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fsd", "fdsf");
    }

}
