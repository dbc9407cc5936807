/*
 * A plain holder for a breed's id, name, type and parent node ID.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 品种信息
 */
public class BreedInfo {
    public int id;
    public String name;
    public int type;
    public int parentNodeID;
}
