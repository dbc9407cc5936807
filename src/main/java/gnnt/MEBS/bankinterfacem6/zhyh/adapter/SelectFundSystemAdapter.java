/*
 * Feeds a list of fund pool entries to a spinner-style selector, showing each pool's name in both
 * the closed view and the drop-down rows; the list is held as given, not copied.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;

import java.util.List;

public class SelectFundSystemAdapter extends BaseAdapter {

    private Context context;
    private List<FundsPoolInfoQueryRepVO.FundsPoolInfo> fundPools;

    public SelectFundSystemAdapter(Context context, List<FundsPoolInfoQueryRepVO.FundsPoolInfo> fundPools) {
        this.context = context;
        this.fundPools = fundPools;
    }

    @Override
    public int getCount() {
        return fundPools.size();
    }

    @Override
    public Object getItem(int position) {
        return fundPools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call with a null root, so the layout parameters on the XML
        // root element are not applied and the adapter view falls back to its defaults.
        convertView = LayoutInflater.from(context).inflate(R.layout.bm6_spinner_get_view, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.m6b_spinner_drop_down_id);
        tvName.setText(fundPools.get(position).getFundPoolNm());
        return convertView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use their own layout, inflated the same way, but share the text view id
        // with the closed-view layout.
        convertView = LayoutInflater.from(context).inflate(R.layout.
                bm6_spinner_drop_down, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.m6b_spinner_drop_down_id);
        tvName.setText(fundPools.get(position).getFundPoolNm());
        return convertView;
    }
}
