/*
 * Shows the entries of TestConfig.SERVICE_ADDRESS_LIST as rows with a name, an address and a radio
 * button, and tracks one checked position for single choice. setChecked stores the position and
 * redraws the list; getChecked returns the entry at that position.
 */
package gnnt.MEBS.Sale.m6.test.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.test.TestConfig;
import gnnt.MEBS.Sale.m6.test.vo.ServiceAddress;

// 服务地址列表适配器
public class ServiceUrlAdapter extends BaseAdapter {

	/**
	 * Starts at 0, so the first entry is checked until setChecked is called; getChecked throws if
	 * the list is empty or the stored position is outside it.
	 */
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
			convertView = View.inflate(parent.getContext(), R.layout.sm6_item_service_url, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.hq_tv_name);
		TextView tvAddress = (TextView) convertView.findViewById(R.id.hq_tv_address);
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
		ServiceAddress address = TestConfig.SERVICE_ADDRESS_LIST.get(position);
		tvName.setText(address.name);
		tvAddress.setText(address.address);
		// Both states are set because a recycled row keeps the radio state of the entry it showed
		// before.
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
		notifyDataSetChanged();
	}
}
