/*
 * Feeds an auto-complete field with the items whose toString contains the typed text. The
 * constructor keeps two copies of the given list. One backs the adapter and is rewritten on every
 * filter pass. The other, mAllList, stays whole and is what each pass searches, so shortening the
 * input brings earlier matches back.
 */
package gnnt.MEBS.Sale.m6.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动完成输入框的适配器：列出包含所输入内容的项
 */
public class ActvSearchAdapter<T> extends ArrayAdapter<T> {
    private List<T> mAllList;
    private Filter mFilter;

    public ActvSearchAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, new ArrayList<T>(list));
        mAllList = new ArrayList<T>(list);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> result = new ArrayList<T>();
                    for (T item : mAllList) {
                        // Matching is a case-sensitive substring test. A null constraint keeps
                        // every item.
                        if (constraint == null || item.toString().contains(constraint)) {
                            result.add(item);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    filterResults.count = result.size();
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    clear();
                    addAll((List<T>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
