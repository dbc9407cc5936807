/*
 * A wheel picker restyled for trade screens. It fills the base view's protected centre and shadow
 * drawables with its own look when the hook below runs, and it sets a white background.
 */
package gnnt.MEBS.TransactionManagement.zhyh.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.WheelView.WheelView;

/**
 * 交易里面用的 wheel ，改变了它的樣式
 *
 */
public class TradeWheelView extends WheelView {

	/**
	 * The ARGB colours go from opaque white to fully transparent white. The edge shadows therefore
	 * fade into the white background, not into a tint.
	 */
	protected static final int[] SHADOWS_COLORS = new int[] { 0xFFFFFFFF, 0x00FFFFFF,
			0x00FFFFFF };

	public TradeWheelView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public TradeWheelView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public TradeWheelView(Context context){
        super(context);
    }
    
    @Override
    protected void initResourcesIfNecessary() {
		// Each drawable is built only while it is still null, so repeat calls keep the existing
		// ones. The background, however, is set again on every call.
		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(R.drawable.t_wheel_val_statelist);
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		}
		
		setBackgroundResource(android.R.color.white);
    }
}
