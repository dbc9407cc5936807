/*
 * Keeps the zoom state for drawing K-line data into a fixed-width rectangle. A virtual ratio
 * becomes the pixels per data point, and screenCount is the rectangle width divided by that.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

// 指标显示参数
public class IndicatorParams {

    // 一屏可显示的数据个数
    public int screenCount;
    // 默认缩放比例
    private int virtualRatio = 22;
    public int endPos = 0;
    public int maxPos = 0;
    // K线矩形框内最后一个数据位置
    public int end = 0;
    // K线矩形框内第一个数据位置
    public int begin = 0;
    // K线矩形框宽度
    private int kLineRectWidth = 0;
    private float ratio;

    public IndicatorParams(int rectWidth) {
        kLineRectWidth = rectWidth;
        // Up to 10 the width is fractional (10 gives 0.5 px); above 10 it is the ratio minus 10,
        // so the default 22 gives 12 px.
        ratio = virtualRatio <= 10 ? 1 / (12.0F - virtualRatio) : virtualRatio - 10;
    }

    public void calculateCurScreenCount() {
        screenCount = (int) (kLineRectWidth / ratio);
    }

    public void setNewVirtualRatio(int ratio) {
        virtualRatio = ratio;
        this.ratio = virtualRatio <= 10 ? 1 / (12.0F - virtualRatio) : (virtualRatio - 10);
        calculateCurScreenCount();
    }

    public int getVirtualRatio() {
        return virtualRatio;
    }

    public float getRatio() {
        return ratio;
    }
}
