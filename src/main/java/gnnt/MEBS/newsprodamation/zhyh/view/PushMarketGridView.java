/*
 * GridView that measures at full content height, so all its rows show when placed inside a
 * scrolling parent.
 */
package gnnt.MEBS.newsprodamation.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PushMarketGridView extends GridView {

	public PushMarketGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushMarketGridView(Context context) {
		super(context );
	}

	public PushMarketGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写该方法，达到使GridView适应ScrollView的效果
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a size this large lets every row be measured. The shift keeps the value
		// inside the size bits that MeasureSpec leaves beside its mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
