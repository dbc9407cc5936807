/*
 * Draws the decoration of a wheel picker: a tinted selection bar over the middle of five equal
 * rows and fading shadows at the top and bottom. The drawables are created lazily on the first
 * draw, and subclasses may set the protected fields or override initResourcesIfNecessary to
 * replace them.
 */
package gnnt.MEBS.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件：画出中间的选中条和上下两端的渐隐阴影。
 * 子类可以重写 initResourcesIfNecessary() 换掉这些图。
 */
public class WheelView extends View {

	/** 可见的行数，中间一行为选中行 */
	private static final int VISIBLE_ITEMS = 5;

	/** 阴影颜色：由边缘的不透明渐变到透明 */
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	/** 中间选中条 */
	protected Drawable centerDrawable;

	/** 顶部阴影 */
	protected GradientDrawable topShadow;

	/** 底部阴影 */
	protected GradientDrawable bottomShadow;

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context) {
		super(context);
	}

	/**
	 * 初始化选中条和阴影（只在还没有时创建）
	 */
	protected void initResourcesIfNecessary() {
		// Each drawable is created only if null, so ones set by a subclass are kept.
		if (centerDrawable == null) {
			GradientDrawable center = new GradientDrawable();
			center.setColor(0x22000000);
			center.setStroke(1, 0x66000000);
			centerDrawable = center;
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initResourcesIfNecessary();
		int width = getWidth();
		int height = getHeight();
		// E.g. height 250 gives rows of 50, a bar from 100 to 150 and shadows 75 high at each
		// edge.
		int itemHeight = height / VISIBLE_ITEMS;
		int centerTop = (height - itemHeight) / 2;
		centerDrawable.setBounds(0, centerTop, width, centerTop + itemHeight);
		centerDrawable.draw(canvas);
		// 阴影各占 1.5 行
		int shadowHeight = itemHeight * 3 / 2;
		topShadow.setBounds(0, 0, width, shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, height - shadowHeight, width, height);
		bottomShadow.draw(canvas);
	}
}
