/*
 * Shows the user's commodity list in edit mode, where each position is either a market header or a
 * commodity row, and colours and icons for both come from an RHColor. The RHColor is built from
 * the colour style saved at construction, and setRhColor can swap it later. getGroupView draws a
 * market header with a to-top control that passes its position to the registered
 * OnMyCommodityEditListener. getChildView draws a name and code with remove and drag icons.
 * isEnabled reads the superclass's mMyCommodityList so that market lines can't be selected.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.MyCommodityNameUtil;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;

public class MyCommodityEditAdapter extends MyCommodityAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    protected RHColor mRhColor;
    private OnMyCommodityEditListener onMyCommodityEditListener;

    public MyCommodityEditAdapter(Context context) {
        // The superclass gets the name cache map for this context, and getNameText, getIdText and
        // getMarketName used below are inherited from it.
        super(context, MyCommodityNameUtil.getNameCacheMap(context));
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The style is read only once here, so a later change to the saved style reaches this
        // adapter only through setRhColor.
        int style = (new SharedPreferenceUtils(context)).getColorStyle();
        mRhColor = new RHColor(style);
    }

    @Override
    public View getChildView(int groupPosition, View convertView, ViewGroup parent) {
        // No holder is cached, so each bind looks up all four views again with findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_mycommodity_edit, parent, false);
        }
        TextView tvProductName = (TextView) convertView.findViewById(R.id.tv_myCommodity_edit_name);
        TextView tvProductCode = (TextView) convertView.findViewById(R.id.tv_myCommodity_edit_code);
        ImageView imgBtnRemove = (ImageView) convertView.findViewById(R.id.click_remove);
        ImageView imgBtnDrag = (ImageView) convertView.findViewById(R.id.drag_handle);

        tvProductName.setText(getNameText(groupPosition));
        tvProductCode.setText(getIdText(groupPosition));

        // Colours and icons are set on every bind, so a recycled view always shows the current
        // RHColor and not the one it was first drawn with.
        tvProductName.setTextColor(mRhColor.clProductName);
        tvProductCode.setTextColor(mRhColor.clCode);

        imgBtnRemove.setImageResource(mRhColor.iconCommodityDelete);
        imgBtnDrag.setImageResource(mRhColor.iconDrag);

        convertView.setBackgroundColor(mRhColor.clBackGround);

        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_my_commodity_edit_market, parent, false);
        }

        String marketName = getMarketName(groupPosition);
        // A null or empty market name is shown as "--".
        if (TextUtils.isEmpty(marketName)) {
            marketName = "--";
        }
        TextView tvMarketName = (TextView) convertView.findViewById(R.id.tv_mycommodity_edit_market);
        TextView imgBtnSticky = (TextView) convertView.findViewById(R.id.imgBtn_mycommodity_edit_sticky);
        tvMarketName.setText(marketName);
        Drawable tempDrawable = mContext.getResources().getDrawable(mRhColor.iconToTop);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        tempDrawable.setBounds(0, 0, tempDrawable.getMinimumWidth(), tempDrawable.getMinimumHeight());
        imgBtnSticky.setCompoundDrawables(tempDrawable, null, null, null);

        convertView.setBackgroundColor(mRhColor.clMarketBackground);
        tvMarketName.setTextColor(mRhColor.clMarketName);

        // A new listener is attached on every bind and captures this call's groupPosition, so a
        // recycled header reports its current position.
        imgBtnSticky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setOnMyCommodityEditListener has been called.
                if (onMyCommodityEditListener != null) {
                    onMyCommodityEditListener.onMarketSticky(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because isEnabled differs by position.
        return false;
    }

    @Override
    public boolean isEnabled(int groupPosition) {
        // Market header lines are disabled and commodity lines are enabled.
        return !mMyCommodityList.get(groupPosition).isMarketLine;
    }

    @Override
    public long getItemId(int groupPosition) {
        // The id is the position and not the item, so ids change whenever the list order changes.
        return groupPosition;
    }

    public void setOnMyCommodityEditListener(OnMyCommodityEditListener onMyCommodityEditListener) {
        this.onMyCommodityEditListener = onMyCommodityEditListener;
    }

    @Override
    public void setRhColor(RHColor mRhColor) {
        this.mRhColor = mRhColor;
    }

    public interface OnMyCommodityEditListener {
        public void onMarketSticky(int groupPosition);
    }
}
