/*
 * Backs a single-choice list of server addresses. Each row shows the name and address of the
 * matching entry in TestConfig.SERVICE_ADDRESS_LIST, with a radio button checked only on the row
 * at mCheckedPosition; setChecked moves the selection and redraws, while getChecked reads that
 * entry from the same shared list.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.Sale.m6.test.TestConfig;
import gnnt.MEBS.Sale.m6.test.vo.ServiceAddress;

/*
 * 服务器地址选项配置
 */
public class ServiceUrlAdapter extends BaseAdapter {

    /**
     * Index of the selected row in TestConfig.SERVICE_ADDRESS_LIST; it starts at 0, so the first
     * entry counts as checked until setChecked is called.
     */
    private int mCheckedPosition;

    @Override
    public int getCount() {

        return TestConfig.SERVICE_ADDRESS_LIST.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.np_item_service_url, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.hq_tv_name);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.hq_tv_address);
        RadioButton btn = (RadioButton) convertView.findViewById(R.id.radioButton);
        ServiceAddress sa = TestConfig.SERVICE_ADDRESS_LIST.get(position);
        tvName.setText(sa.name);
        tvAddress.setText(sa.address);
        // Both branches are needed because a recycled row may still carry the checked state of the
        // row it showed before.
        if (mCheckedPosition == position)
            btn.setChecked(true);
        else
            btn.setChecked(false);

        return convertView;
    }

    public ServiceAddress getChecked() {
        // Throws if mCheckedPosition lies outside the current list, such as 0 on an empty list.
        return TestConfig.SERVICE_ADDRESS_LIST.get(mCheckedPosition);
    }

    public void setChecked(int position) {
        this.mCheckedPosition = position;
        notifyDataSetChanged();
    }
}
