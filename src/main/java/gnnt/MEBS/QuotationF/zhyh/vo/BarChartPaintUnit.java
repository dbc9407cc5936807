/*
 * Holds the edges and color of one bar for a drawing pass.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 柱状图绘制单元
 */
public class BarChartPaintUnit {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int color;
}
