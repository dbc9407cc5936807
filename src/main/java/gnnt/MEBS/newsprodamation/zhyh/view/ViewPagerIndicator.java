/*
 * Draws a horizontal row of dot indicators for a paged view, with one non-clickable RadioButton
 * per page using a selector drawable. Checking one dot through setCurrentIndex unchecks the others
 * through RadioGroup's single-selection rule. Call initIndicator with the page count, or use the
 * int constructor, before moving the dot.
 */
package gnnt.MEBS.newsprodamation.zhyh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.R;

/**
 * <p>
 *  ViewPager的指示器
 * </p>
 *
 */
public class ViewPagerIndicator extends RadioGroup {

	// 默认点的大小(dp)
	private static final int DEFAULT_SIZE = 6;
	// 默认点之间间距(dp)
	private static final int DEFAULT_MARGIN = 3;

	/**
	 * 上下文环境
	 */
	private Context mContext;

	/**
	 * 当前游标
	 */
	private int mCurrentPosition = -1;

	/**
	 * 最大下标
	 */
	private int mMaxPosition = 0;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mContext = context;
	}

	/**
	 * 使用此构造函数的 无需再调用 initIndicator
	 * @param context
	 * @param adSize
	 */
	public ViewPagerIndicator(Context context, int adSize) {
		this(context, null);
		// mMaxPosition is set only here. The other constructors and later initIndicator calls
		// leave it at its previous value.
		mMaxPosition = adSize;
		initIndicator(mMaxPosition);
	}

	/**
	 * 初始化指示器
	 * <p>
	 * 补充怎么使用。
	 * 步骤：
	 * 1. 调用此方法初始化指示器的个数
	 * 2. 将此对象放到对应的容器中。根据情况是否调用 setVisibility(VISIBLE)
	 * 3. 调用 setCurrentIndex 移动指示器
	 */
	public void initIndicator(int size) {
		// Clearing first lets the indicator be rebuilt for a new page count, and a size of zero or
		// less leaves it empty.
		removeAllViews();
		if (size <= 0) {
			return;
		}
		for (int i = 0; i < size; i++) {
			RadioButton radioButton = new RadioButton(mContext);
			ColorDrawable sage = new ColorDrawable(0x00000000);//透明
			sage.setBounds(
					0,
					0,
					sage.getIntrinsicWidth(),
					sage.getIntrinsicHeight());
			// Each dot is 6 dp square with 3 dp on each side, which gives 6 dp between
			// neighbouring dots. The dp values are converted to pixels for this context.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					DisplayUtil.dip2px(mContext, DEFAULT_SIZE),
					DisplayUtil.dip2px(mContext, DEFAULT_SIZE));
			params.setMargins(
					DisplayUtil.dip2px(mContext, DEFAULT_MARGIN),
					0,
					DisplayUtil.dip2px(mContext, DEFAULT_MARGIN),
					0);
			radioButton.setLayoutParams(params);
			radioButton.setButtonDrawable(R.drawable.np_news_indicator_selector);
			// Dots are not clickable, so only setCurrentIndex changes which one is checked.
			radioButton.setClickable(false);
			addView(radioButton);
		}
	}

	/**
	 * 设置游标位置
	 * @param position
	 */
	public void setCurrentIndex(int position) {
		// Out-of-range positions, such as -1 or the dot count, are ignored and leave the previous
		// dot checked.
		if (position < getChildCount() && position >= 0) {
			((RadioButton) getChildAt(position)).setChecked(true);
			mCurrentPosition = position;
		}
	}

	/**
	 * 获取当前的位置
	 */
	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	/**
	 * 获取当前轮询支持的最大位置
	 */
	public int getMaxPosition() {
		return mMaxPosition;
	}
}
