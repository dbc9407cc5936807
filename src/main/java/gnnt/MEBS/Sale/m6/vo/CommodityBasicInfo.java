/*
 * Holds a commodity's ID and name; compareTo orders by ID alone using String.compareTo, so "10"
 * sorts before "9".
 */
package gnnt.MEBS.Sale.m6.vo;

/**
 * 商品代码和名称，按代码排序
 */
public class CommodityBasicInfo implements Comparable<CommodityBasicInfo> {
    private String id;
    private String name;

    public CommodityBasicInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(CommodityBasicInfo another) {
        return id.compareTo(another.id);
    }
}
