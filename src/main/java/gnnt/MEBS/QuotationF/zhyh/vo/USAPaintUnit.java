/*
 * Each bar is drawn from three segments, numbered 1 to 3 in the field names, and all three share
 * one color.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 美国线绘制单元：左横线（开盘）、右横线（收盘）、竖线（最高到最低）
 */
public class USAPaintUnit {
    public float startX1;
    public float startY1;
    public float endX1;
    public float endY1;
    public float startX2;
    public float startY2;
    public float endX2;
    public float endY2;
    public float startX3;
    public float startY3;
    public float endX3;
    public float endY3;
    public int color;
}
