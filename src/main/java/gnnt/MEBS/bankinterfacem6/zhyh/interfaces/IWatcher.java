/*
 * A parameterless notification callback for observers of some change.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

public interface IWatcher {
    /**
     * 通知
     */
    void update();
}
