/*
 * Holds a candle body's rectangle, the top and bottom of its wick, and its color.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 蜡烛线绘制单元：实体矩形及上下影线
 */
public class CandlePaintUnit {
    public float rectLeft;
    public float rectRight;
    public float rectTop;
    public float rectBottom;
    public float lineTop;
    public float lineBottom;
    public int color;
}
