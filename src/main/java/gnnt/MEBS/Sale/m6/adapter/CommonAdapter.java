/*
 * Base list adapter that keeps a list of items, inflates or reuses one row layout through
 * ViewHolder, and hands each row to the subclass's convert method for binding. The data methods
 * replace, append, insert or clear the list, and each of them ends by notifying the list view.
 * Rows can also carry a collapsible extra-info panel. unfoldedPos, together with the panel and
 * icon fields, records the single open panel across rebinds. A static formatter turns values into
 * display strings according to a Format kind.
 */
package gnnt.MEBS.Sale.m6.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private int mResourcesID;
    protected List<T> mDataList;
    protected int unfoldedPos = -1; // 当前展开item点，-1表示都不展开
    /**
     * Panel and arrow icon of the row that was last unfolded. The click handler collapses them
     * before opening another row, so they must be set whenever unfoldedPos is not -1.
     */
    protected LinearLayout preDisplayLinearLayout;
    protected ImageView preImageView;


    public CommonAdapter(Context context, int id) {
        mContext = context;
        mResourcesID = id;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        // A list that was never set yields zero rows, so the adapter can be attached before any
        // data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext,
                convertView, mResourcesID, position);
        // Rows are recycled, so the optional view with id line must be set on every bind: it is
        // hidden on the first row and shown on all others.
        View line = viewHolder.getConvertView().findViewById(R.id.line);
        if (line != null) {
            if (position==0)
                line.setVisibility(View.GONE);
            else
                line.setVisibility(View.VISIBLE);
        }
        // The holder's position already matches here, because ViewHolder.get updated it for this
        // bind.
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public void setDataList(List<T> dataList) {
        // Stores the caller's list itself rather than a copy, so later add and clear calls change
        // that same list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<T> dataList) {
        if (mDataList == null) {
            // With no list yet, the given list is adopted as is. Otherwise its items are appended,
            // so 3 rows plus 2 gives 5.
            mDataList = dataList;
        } else {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * @param index 在第几个位置添加元素
     * @param dataList 要添加的集合
     */
    public void addDataList(int index, List<T> dataList) {
        if (mDataList == null) {
            mDataList = dataList;
        } else {
            // Items go in before the element at index. index must lie between 0 and the current
            // size, or addAll throws.
            mDataList.addAll(index,dataList);
        }
        notifyDataSetChanged();
    }

    public void clearDataList() {
        if (mDataList == null)
            return;
        mDataList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        // Creates an empty list on demand, so callers never get null and can add to it directly.
        if (mDataList == null)
            mDataList = new ArrayList<>();
        return mDataList;
    }

    // 点击展开/收起附加信息，同一时间只展开一项
    public void setClickToShowExtraInfo(final int position, View v, final LinearLayout llExtraInfo, final ImageView imgPrompt) {

        // Called on each bind. Because rows are recycled, the panel state is restored from
        // unfoldedPos rather than kept in the view, and the open row registers its panel again as
        // the one to collapse later.
        if (position == unfoldedPos) {
            llExtraInfo.setVisibility(View.VISIBLE);
            imgPrompt.setImageResource(R.drawable.sm6_fold);
            preDisplayLinearLayout = llExtraInfo;
            preImageView = imgPrompt;
        } else {
            llExtraInfo.setVisibility(View.GONE);
            imgPrompt.setImageResource(R.drawable.sm6_unfold);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close whatever panel is open first, so that only one stays visible.
                if (unfoldedPos != -1) {
                    preDisplayLinearLayout.setVisibility(View.GONE);
                    preImageView.setImageResource(R.drawable.sm6_unfold);
                }
                // Tapping the open row closes it (-1), and tapping any other row makes that row
                // the open one. For example, with row 2 open, tapping 2 gives -1 and tapping 5
                // gives 5.
                unfoldedPos = unfoldedPos == position ? -1 : position;
                if (unfoldedPos != -1) {
                    llExtraInfo.setVisibility(View.VISIBLE);
                    imgPrompt.setImageResource(R.drawable.sm6_fold);
                    preDisplayLinearLayout = llExtraInfo;
                    preImageView = imgPrompt;
                }
            }
        });
    }

    /**
     * Sets which row opens on the next bind. It does not notify, so the list must be refreshed
     * before the change shows.
     */
    public void setUnfoldedPos(int pos) {
        unfoldedPos = pos;
    }


    /**
     * 格式化
     *
     * @param obj    Object
     * @param format Format
     * @return String
     */
    public static String getFormatResult(Object obj, Format format) {
        // Null, or a value whose text is empty, falls through to the -- placeholder at the end.
        if (obj != null && !"".equals(obj.toString()))
        {
            if (format == Format.NONE)
                return obj.toString();
            if (format == Format.DOUBLE) {

                // Drops trailing zeros without using exponent form, so 1.500 becomes 1.5 and 100
                // stays 100 rather than 1E+2.
                return  new BigDecimal(obj.toString()).stripTrailingZeros().toPlainString();
            }

            if ((format == Format.YUAN) || (format == Format.DOUBLE2) || (format == Format.USD))
            {
                // Double input goes through Arith.format with 2 places before formatting. Any
                // other type is converted from its text by StrConvertTool.
                if ((obj instanceof Double))
                    return
                            String.format(format.getInfo(),
                                    new Object[]
                                            { Double.valueOf(Arith.format(Double.parseDouble(obj.toString()), 2)) });

                return
                        String.format(format.getInfo(),
                                new Object[]
                                        { Double.valueOf(StrConvertTool.strToDouble(obj.toString())) });
            }
            if (format == Format.DOUBLE0) {
                if ((obj instanceof Double))
                    return
                            String.format(format.getInfo(),
                                    new Object[]
                                            { Double.valueOf(Double.parseDouble(obj.toString())) });

                return
                        String.format(format.getInfo(),
                                new Object[]
                                        { Double.valueOf(StrConvertTool.strToDouble(obj.toString())) });
            }
            if (format == Format.YUAN1)
            {
                // A zero amount is shown as -- instead. This parse throws NumberFormatException on
                // text that is not a number.
                if(Double.parseDouble(obj.toString())==0)
                {
                    return "--";
                }
                if ((obj instanceof Double))
                    return
                            String.format(format.getInfo(),
                                    new Object[]
                                            { Double.valueOf(Arith.format(Double.parseDouble(obj.toString()), 2)) });

                return
                        String.format(format.getInfo(),
                                new Object[]
                                        { Double.valueOf(StrConvertTool.strToDouble(obj.toString())) });
            }
            if (format == Format.INTEGER)
            {
                // Integer values are passed as they are; anything else is converted from its text.
                if ((obj instanceof Integer))
                    return
                            String.format(format.getInfo(),
                            new Object[] { obj });

                return
                        String.format(format.getInfo(),
                                new Object[]
                                        { Integer.valueOf(StrConvertTool.strToInt(obj.toString())) });
            }

            // Integer values are passed as they are; other values go in as a Double converted from
            // their text.
            if (format == Format.PERCENT)
            {
                if ((obj instanceof Integer))
                    return
                            String.format(format.getInfo(),
                                    new Object[] { obj });

                return
                        String.format(format.getInfo(),
                                new Object[]
                                        { Double.valueOf(StrConvertTool.strToDouble(obj.toString())) });
            }
            // Any other Format value falls back to the plain text.
            return obj.toString();
        }
        return "--";
    }
}
