package gnnt.MEBS.Widget;

/**
 * 行情；只有 Sale 的 QuotationSerialization 用到其中的 {@link Quotation}（按 String 字段序列化）
 */
public class QuotationView {

    /**
     * 一条行情（没有用到任何字段）
     */
    public static class Quotation {

        /**
         * The class has no fields, so every instance carries the same content.
         */
        public Quotation() {
        }
    }
}
