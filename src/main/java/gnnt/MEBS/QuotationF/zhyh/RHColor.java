/*
 * Color and icon set for quotation charts and lists, chosen once in the constructor. All colors
 * are opaque ARGB ints. Every field is public and mutable, so a caller can override single values
 * after construction.
 */
package gnnt.MEBS.QuotationF.zhyh;

/**
 * 行情颜色风格：0 黑底（默认），1 白底；未知风格按 0 处理
 */
public class RHColor {
	/**
	 * Kept exactly as passed, so an unknown style such as 5 stays stored while the fields hold the
	 * style-0 colors.
	 */
	public int style;

	/* 图表 */
	public int clBackGround;
	public int clDivider;
	public int clItem;
	public int clNumber;
	public int clTitle;
	public int clPageNumber;
	public int clIncrease;
	public int clDecrease;
	public int clEqual;
	public int clVolume;
	// 阳线、阴线、平线的颜色必须互不相同，K线按颜色区分画法
	public int clKLineUp;
	public int clKLineDown;
	public int clKLineEqual;
	public int clUSALine;
	public int clPolyLine;
	// 指标线颜色
	public int[] clIndicator;

	/* 列表 */
	public int clCode;
	public int clProductName;
	public int clNormal;
	public int clMarketName;
	public int clMarketBackground;
	public int clDivider_list;
	public int clReserve_list;
	public int clVolume_list;

	/* 图标（资源ID） */
	public int iconCommodityDelete = R.drawable.hq_ic_commodity_delete;
	/**
	 * The icon resource IDs are set at declaration and the constructor never touches them, so both
	 * styles share the same icons.
	 */
	public int iconDrag = R.drawable.hq_ic_drag;
	public int iconToTop = R.drawable.hq_ic_to_top;

	public RHColor(int style) {
		this.style = style;
		// Only 1 selects the white-background set; 0 and any other value fall to the else branch.
		if (style == 1) {
			clBackGround = 0xFFFFFFFF;
			clDivider = 0xFFB0B0B0;
			clItem = 0xFF333333;
			clNumber = 0xFF1A4D8F;
			clTitle = 0xFF000000;
			clPageNumber = 0xFF666666;
			clIncrease = 0xFFE02020;
			clDecrease = 0xFF008A00;
			clEqual = 0xFF333333;
			clVolume = 0xFF8A6D00;
			clKLineUp = 0xFFE02020;
			clKLineDown = 0xFF008A00;
			clKLineEqual = 0xFF555555;
			clUSALine = 0xFF1A4D8F;
			clPolyLine = 0xFF1A4D8F;
			// Both styles define six indicator colors, so code indexing clIndicator must stay
			// below 6 or a style change must keep the lengths equal.
			clIndicator = new int[]{0xFF333333, 0xFFD08000, 0xFFB000B0, 0xFF008A00, 0xFF0060D0, 0xFFE02020};
			clCode = 0xFF666666;
			clProductName = 0xFF000000;
			clNormal = 0xFF333333;
			clMarketName = 0xFF333333;
			clMarketBackground = 0xFFEFEFEF;
			clDivider_list = 0xFFDDDDDD;
			clReserve_list = 0xFF8A6D00;
			clVolume_list = 0xFF8A6D00;
		} else {
			clBackGround = 0xFF000000;
			clDivider = 0xFF8B0000;
			clItem = 0xFFC0C0C0;
			clNumber = 0xFF6CA6F0;
			clTitle = 0xFFFFFFFF;
			clPageNumber = 0xFFC0C0C0;
			clIncrease = 0xFFFF3232;
			clDecrease = 0xFF00D200;
			clEqual = 0xFFFFFFFF;
			clVolume = 0xFFFFFF00;
			clKLineUp = 0xFFFF3232;
			clKLineDown = 0xFF00D2D2;
			clKLineEqual = 0xFFFFFFFF;
			clUSALine = 0xFF6CA6F0;
			clPolyLine = 0xFFFFFFFF;
			clIndicator = new int[]{0xFFFFFFFF, 0xFFFFFF00, 0xFFFF00FF, 0xFF00FF00, 0xFF00BFFF, 0xFFFF8000};
			clCode = 0xFF9A9A9A;
			clProductName = 0xFFFFFFFF;
			clNormal = 0xFFE0E0E0;
			clMarketName = 0xFFE0E0E0;
			clMarketBackground = 0xFF202020;
			clDivider_list = 0xFF303030;
			clReserve_list = 0xFFFFFF00;
			clVolume_list = 0xFFFFFF00;
		}
	}
}
