/*
 * Pairs a numeric state ID with its display text; neither can change after construction.
 */
package gnnt.MEBS.Sale.m6.vo;

/**
 * 状态编号和它的显示文字
 */
public class StateItem {
    private int id;
    private String value;

    public StateItem(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getID() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
