/*
 * Lists SimpleTypeVO entries for a spinner-style selector, showing each entry's getTypeNm value in
 * both the closed view and the drop-down rows.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;

import java.util.List;

/**
 * 数据类别Adapter
 */

public class SimpleTypeAdapter extends BaseAdapter {

    private List<SimpleTypeVO> mList;
    private final Context context;

    public SimpleTypeAdapter(Context context, List<SimpleTypeVO> mList) {
        this.context = context;
        this.mList =mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the SimpleTypeVO itself, so a caller reading the selection gets the whole entry,
        // not just its name.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed view and the drop-down rows use separate layouts, each inflated fresh per
        // call against the parent without attaching it. Both must contain a text view with the
        // shared id, or findViewById returns null and setText throws.
        convertView = LayoutInflater.from(context).inflate(R.layout.bm6_spinner_operty_type_get_view, parent, false);
        TextView tv = (TextView) convertView.findViewById(R.id.m6b_spinner_drop_down_id);
        tv.setText(mList.get(position).getTypeNm());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.bm6_spinner_operty_type_drop_down, parent, false);
        TextView tv = (TextView) convertView.findViewById(R.id.m6b_spinner_drop_down_id);
        tv.setText(mList.get(position).getTypeNm());
        return convertView;
    }
}
