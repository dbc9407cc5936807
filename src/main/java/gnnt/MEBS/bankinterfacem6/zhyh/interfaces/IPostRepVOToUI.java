/*
 * Lets code that posts responses get an Activity from whatever implements this.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

import android.app.Activity;

public interface IPostRepVOToUI {
    Activity getActivity();
}
