package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 点绘制单元，x = y = -1 表示无点
 */
public class PointPaintUnit {
    /**
     * Check for x = y = -1 before drawing.
     */
    public float x;
    public float y;
    public int color;
}
