/*
 * One title and content pair for the funds display; setContent can replace the content, while the
 * title stays fixed.
 */
package gnnt.MEBS.Sale.m6.vo;

/**
 * 资金信息中的一项：名称和内容
 */
public class FirmItem {
    private String title;
    private String content;

    public FirmItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
