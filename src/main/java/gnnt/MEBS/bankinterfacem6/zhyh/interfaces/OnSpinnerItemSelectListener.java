package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

import android.view.View;
import android.widget.AdapterView;

import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.util.ClickSpace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * Wraps item selection with the same click-interval gate and exception logging used for clicks.
 */
public abstract class OnSpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        try {
            // Selections that come too soon after the last accepted click are dropped without a
            // trace, including ones made in code.
            if (ClickSpace.isCanableClick()) {
                onItemSelect(parent, v, position, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(OnSpinnerItemSelectListener.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    public abstract void onItemSelect(AdapterView<?> parent, View v, int position, long id) ;
}
