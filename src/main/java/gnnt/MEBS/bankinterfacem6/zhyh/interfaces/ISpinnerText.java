/*
 * Implemented by items that supply the text shown for them.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

public interface ISpinnerText {
    //获取实体类显示的字段
    String getDisplayTextId();
}
