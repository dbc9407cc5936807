/*
 * A parameterless callback that notifies an implementer of an update.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

public interface IBaseFragmentWatcher {
    /**
     * 通知
     */
    void baseFragmentUpdate();
}
