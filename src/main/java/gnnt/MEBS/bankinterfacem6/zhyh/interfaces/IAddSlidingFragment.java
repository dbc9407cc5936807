/*
 * A single callback that hands an implementer a list of support fragments.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

import android.support.v4.app.Fragment;

import java.util.List;

public interface IAddSlidingFragment {
    /**
     * 通知
     */
    void AddSlidingFragment(List<Fragment> fragmentList);
}
