/*
 * Holds the end points and color of one line segment for drawing.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 直线绘制单元
 */
public class BeeLinePaintUnit {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public int color;
}
