/*
 * Holds the text, color and position for one text draw.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 文字绘制单元
 */
public class TextPaintUnit {
    public String text;
    public int color;
    public float x;
    public float y;
}
