/*
 * Keeps one process-wide stack of fragments next to the fragment manager: addFragment pushes,
 * popFragment and removeFragment drop entries without touching the screen, and
 * backPressFragmentsManagerStack pops to a target size, removing those fragments and showing the
 * new top in one transaction. onDestroy drops both stack and instance, so getInstance then builds
 * an empty one.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

import java.util.Stack;

public class FragmentsManager {
    private Stack<Fragment> stack = new Stack<Fragment>();
    private static FragmentsManager instance;

    private FragmentsManager() {
    }

    public static FragmentsManager getInstance() {
        if (instance == null) {
            synchronized (FragmentsManager.class) {
                if (instance == null) {
                    instance = new FragmentsManager();
                }
            }
        }
        return instance;
    }

    public void addFragment(Fragment fragment) {
        stack.push(fragment);
    }

    public Fragment getFragment() {

        if (!stack.isEmpty()) {
            return stack.peek();
        }
        return null;
    }

    /**
     * Counts from the bottom, 0 being the first fragment pushed; a position at or past the size
     * gives null.
     */
    public Fragment getFragment(int position) {
        if (!stack.isEmpty()) {
            if (stack.size() > position) {
                return stack.get(position);
            }
        }
        return null;
    }

    /**
     * With three entries this is index 1, the one just under the top.
     */
    public Fragment getPreviousFragment() {
        if (stack.size() > 1) {
            return getFragment(stack.size() - 2);
        }
        return null;
    }

    public Fragment popFragment() {
        if (!stack.isEmpty()) {
            return stack.pop();
        }
        return null;
    }

    public void backPressFragmentsManagerStack(FragmentManager fm, int size) {

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // With five entries and size 2 the loop pops three; if size is at or above the count
        // nothing is removed, yet the top is still shown.
        for (int i = stack.size(); i > size; i--) {
            fragmentTransaction.remove(stack.pop());
        }
        if (getFragment() != null) {
            fragmentTransaction.show(getFragment());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public Boolean removeFragment(Fragment f) {
        return stack.remove(f);
    }

    public int Size() {
        return stack.size();
    }

    public void onDestroy() {
        this.stack = null;
        instance = null;
    }


    public String getTradeMainTraderTag() {
        // Stack iterates from bottom to top, so the lowest TradeMainFragment's tag is returned.
        for (Fragment fragment : stack) {
            if (fragment instanceof TradeMainFragment) {
                return ((TradeMainFragment) fragment).getCurrentTrade().getTradeVO().getTradeUniqueTag();
            }
        }
        return null;
    }
}
