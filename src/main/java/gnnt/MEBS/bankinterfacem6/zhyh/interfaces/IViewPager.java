/*
 * A single callback asking an implementer to switch to the page at an index.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

public interface IViewPager {
    void gotoFragment(int index);
}
