/*
 * Extends the drag-sort list so that one optional listener is told after every layout pass,
 * letting outside code react once the child views have been positioned.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

public class CustomDragListView extends DragSortListView {
    private OnCustomLayoutChangedListener mOnCustomLayoutChangedListener;

    public CustomDragListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The superclass runs first, so children are already placed when the listener is called. The
     * listener runs on every layout pass, whether or not changed is true.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.mOnCustomLayoutChangedListener != null) {
            this.mOnCustomLayoutChangedListener.onLayoutChanged();
        }
    }

    public void setOnCustomLayoutChangedListener(OnCustomLayoutChangedListener onCustomLayoutChangedListener) {
        this.mOnCustomLayoutChangedListener = onCustomLayoutChangedListener;
    }

    public interface OnCustomLayoutChangedListener {
        void onLayoutChanged();
    }
}
