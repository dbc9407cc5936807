/*
 * Sort settings for a list: sort mode, direction, column tag and market id.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 排序方式
 */
public class SortType {
    public byte mSortType = 0;
    // 0 升序 1 降序
    public byte mSequenceType = 0;
    public int mSortTag = TitleTagVO.CODE;
    public String marketId = "";
}
