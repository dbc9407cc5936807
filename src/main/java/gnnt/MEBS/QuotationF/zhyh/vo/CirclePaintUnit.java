/*
 * Holds the center, radius and color of one circle to draw.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 圆形绘制单元
 */
public class CirclePaintUnit {
    public float x;
    public float y;
    public float radius;
    public int color;
}
