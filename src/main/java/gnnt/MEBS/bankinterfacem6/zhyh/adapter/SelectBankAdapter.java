/*
 * Feeds a list of bank entries to a spinner-style selector, showing each entry's bank name in both
 * the closed view and the drop-down rows. The list is held as given, not copied.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;

import java.util.List;

public class SelectBankAdapter extends BaseAdapter {

    private Context context;
    private List<BanksInfoQueryRepVO.BanksInfo> banksInfos;

    public SelectBankAdapter(Context context, List<BanksInfoQueryRepVO.BanksInfo> banksInfos) {
        this.context = context;
        this.banksInfos = banksInfos;
    }

    @Override
    public int getCount() {
        return banksInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return banksInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and replaces convertView; the parent is passed so
        // the layout's root parameters resolve against it, while attachToRoot false leaves
        // attaching to the adapter view.
        convertView = LayoutInflater.from(context).inflate(R.layout.bm6_spinner_get_view, parent, false);
        TextView tvName = (TextView) convertView.findViewById(R.id.m6b_spinner_drop_down_id);
        tvName.setText(banksInfos.get(position).getBankNm());
        return convertView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same steps as getView but with the drop-down layout; both layouts must hold a text view
        // under the same id, or findViewById returns null and setText throws.
        convertView = LayoutInflater.from(context).inflate(R.layout.
                bm6_spinner_drop_down, parent, false);
        TextView tvName = (TextView) convertView.findViewById(R.id.m6b_spinner_drop_down_id);
        tvName.setText(banksInfos.get(position).getBankNm());
        return convertView;
    }
}
