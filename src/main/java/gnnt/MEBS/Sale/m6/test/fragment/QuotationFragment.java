/*
 * A placeholder fragment whose whole view is one TextView built in code, showing a fixed label
 * centred in the view, with no layout resource inflated.
 */
package gnnt.MEBS.Sale.m6.test.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QuotationFragment extends Fragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		TextView tView = new TextView(getActivity());
		tView.setText("行情界面");
		// The SP unit scales the 20 with the user's font-size setting.
		tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tView.setGravity(Gravity.CENTER);
		return tView;
	}

	public static final String TAG = "QuotationFragment";
}
