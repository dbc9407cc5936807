/*
 * Shows each title setting item as a row with a label and a checkbox. The label's string resource
 * is looked up from the item's tag through TitleTagVO, and the checkbox shows the item's isChecked
 * flag. The adapter only displays this state and does not write checkbox changes back to the item.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationTitleSettingActivity;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;

public class TitleSettingAdapter extends BaseListAdapter<QuotationTitleSettingActivity.TitleSettingItem> {
    public TitleSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_quotation_title_setting, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_title_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_title_setting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is read straight from mDataList, so position must be within that list.
        QuotationTitleSettingActivity.TitleSettingItem settingItem = mDataList.get(position);
        int nameRes = TitleTagVO.getResByTag(settingItem.tag);

        // setText(int) treats the value as a string resource id, so getResByTag must return a
        // valid id or the resource lookup fails.
        viewHolder.tvName.setText(nameRes);
        // Set on every bind because a recycled checkbox would otherwise keep the previous row's
        // state.
        viewHolder.checkBox.setChecked(settingItem.isChecked);

        return convertView;
    }

    static class ViewHolder {
        public TextView tvName;
        public CheckBox checkBox;
    }
}
