/*
 * Row view holder for adapters built on one layout. When it is created, it inflates the row and
 * stores itself as the row's tag, so get can recover it from a recycled view and only update the
 * position. Child views are looked up by ID once and cached in a SparseArray. The setter methods
 * return the holder so calls can be chained. It can also show a truncated text in full as a toast,
 * and apply AutoLayout scaling to the views already fetched.
 */
package gnnt.MEBS.Sale.m6.adapter;

import android.content.Context;
import android.text.Layout;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.AutoLayout.utils.AutoUtils;

public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;
    private Toast mToast;

    public ViewHolder(Context context, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // Inflated without a parent, so the root's layout attributes from the XML are not turned
        // into layout params here.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // 设置convertView的tag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView,
                                 int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId, position);
        }
        // A recycled row must have been created by this class, or the tag cast fails.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mPosition = position;
        return viewHolder;
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入views
     */
    public <T extends View> T getView(int viewId) {
        // On a miss, it falls back to findViewById once and caches the result. T is an unchecked
        // cast, so the caller's type must match the actual view.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int colorId) {
        TextView view = getView(viewId);
        view.setTextColor(colorId);
        return this;
    }

    /**
     * 文本被截断时，点击以toast显示完整文本
     *
     * @param viewId  控件ID
     * @param context 程序上下文
     * @return 用于链式调用
     */
    public ViewHolder setToastWhenTooLong(final int viewId, final Context context) {
        final TextView view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                Layout layout = tv.getLayout();
                // The layout is null until the text has been laid out; in that case the tap does
                // nothing.
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        int index = lines - 1;
                        // ellipsisCount>0 说明最后一行有文字被截掉；ellipsisCount=0 说明最后一行没有被隐藏
                        if (layout.getEllipsisCount(index) > 0) {
                            // One toast per holder is reused, so repeated taps replace the text
                            // instead of stacking toasts.
                            if (mToast == null) {
                                mToast = Toast.makeText(context, tv.getText().toString(), Toast.LENGTH_SHORT);
                            } else {
                                mToast.setDuration(Toast.LENGTH_SHORT);
                                mToast.setText(tv.getText().toString());
                            }
                            mToast.setGravity(Gravity.CENTER, 0, 0);
                            mToast.show();
                        }
                    }
                }
            }
        });
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    // 对已缓存的控件做AutoLayout适配
    public void setAutoLayout(){
        // Only views already fetched through getView are scaled, so call this after binding has
        // fetched them.
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.valueAt(i);
            AutoUtils.auto(view);
            AutoUtils.autoTextSize(view);
        }
    }

    public int getPosition() {
        return mPosition;
    }
}
