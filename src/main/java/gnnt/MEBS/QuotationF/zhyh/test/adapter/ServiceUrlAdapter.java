/*
 * Backs a single-choice list of the entries in TestConfig.SERVICE_ADDRESS_LIST, where each row
 * shows a name, an address and a radio button. The chosen row is held only as a position, starting
 * at 0; setChecked changes it and getChecked maps it back to an entry.
 */
package gnnt.MEBS.QuotationF.zhyh.test.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.test.TestConfig;
import gnnt.MEBS.Sale.m6.test.vo.ServiceAddress;

public class ServiceUrlAdapter extends BaseAdapter {

	private int mCheckedPosition;

	@Override
	public int getCount() {
		return TestConfig.SERVICE_ADDRESS_LIST.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.hq_item_service_url, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.hq_tv_name);
		TextView tvAddress = (TextView) convertView.findViewById(R.id.hq_tv_address);
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
		ServiceAddress serviceAddress = TestConfig.SERVICE_ADDRESS_LIST.get(position);
		tvName.setText(serviceAddress.name);
		tvAddress.setText(serviceAddress.address);
		// Both branches set the state, because a recycled row view keeps the checked state of the
		// row it showed before.
		if (mCheckedPosition == position) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}
		return convertView;
	}

	public ServiceAddress getChecked() {
		return TestConfig.SERVICE_ADDRESS_LIST.get(mCheckedPosition);
	}

	public void setChecked(int position) {
		mCheckedPosition = position;
		// Redraws the rows so the old radio button is cleared and only the new position shows as
		// checked.
		notifyDataSetChanged();
	}
}
