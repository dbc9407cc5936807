package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

import android.view.View;
import android.widget.AdapterView;

import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * Wraps item selection with the exception logging used for clicks; unlike a click, a selection is
 * never dropped, so the handler always follows the item the spinner shows.
 */
public abstract class OnSpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        try {
            onItemSelect(parent, v, position, id);
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(OnSpinnerItemSelectListener.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    public abstract void onItemSelect(AdapterView<?> parent, View v, int position, long id) ;
}
