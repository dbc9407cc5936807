/*
 * Lists commodities for a search screen in two modes. In search mode, each row can add or remove
 * its commodity from the shared self-selection list in MemoryData. In history mode, a left swipe
 * reveals a delete button, and an optional clear-all button is appended as an extra last row.
 * History is stored in SharedPreferences under mTag as commodity IDs, each followed by ';', newest
 * first. getHistory turns the stored string into items through MemoryData's commodity map, while
 * saveHistory and deleteOne rewrite it. The mode flags must be set before the list refreshes.
 */
package gnnt.MEBS.Sale.m6.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.Sale.m6.vo.CommodityBasicInfo;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCommodityAdapter extends BaseAdapter {
    public List<CommodityBasicInfo> mCommodityList;
    /**
     * When true, getHistory also keeps commodities whose status is 2.
     */
    private boolean mContainWillDelisting;
    private boolean mCanSelfSelect;
    private boolean mIsHistory = false;
    private boolean mIsShowClearBtn;
    private Activity mActivity;
    private int mItemLayoutID;
    private LayoutInflater mInflater;
    private String mTag;
    private SharedPreferenceUtils mSpUtils;
    // 删除历史
    private float mDownX;
    private float mUpX;
    /**
     * Delete button shown on the currently swiped row, kept so that a later touch or rebind can
     * hide it first. At most one is open at a time.
     */
    private TextView mBtnCurDel;

    // 自定义监听器
    private OnItemDeletedListener onItemDeletedListener;
    private OnClearListener onClearListener;
    private OnItemClickListener onItemClickListener;

    public SearchCommodityAdapter(Activity activity, int vResourcesID,
                                  String tag) {
        mActivity = activity;
        mItemLayoutID = vResourcesID;
        mTag = tag;
        mInflater = activity.getLayoutInflater();
        mSpUtils = new SharedPreferenceUtils(activity);
    }

    @Override
    public int getCount() {
        int nCount = mCommodityList == null ? 0 : mCommodityList.size();
        // The clear button adds one row after the items, but only in history mode with the flag on
        // and at least one item. So 3 history items give 4 rows, and an empty history gives 0.
        return mIsHistory && mIsShowClearBtn && nCount > 0 ? nCount + 1 : nCount;
    }

    @Override
    public Object getItem(int position) {
        return mCommodityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a commodity row and type 1 the clear button, so recycled views are never mixed
        // between the two.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The clear button sits at the index equal to the list size, just past the last item; with
        // 3 items that is position 3.
        return mIsHistory && mIsShowClearBtn && position == mCommodityList.size() ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The button is built in code rather than inflated. A recycled type 1 view is returned
        // unchanged, since it holds no per-row data.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                Button btnClear = new Button(mActivity);
                btnClear.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                btnClear.setText(R.string.sm6_btn_clear_history);
                btnClear.setTextColor(mActivity.getResources().getColor(R.color.sm6_blue));
                btnClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                btnClear.setBackgroundColor(mActivity.getResources().getColor(R.color.sm6_transparent));
                btnClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClearListener != null) {
                            onClearListener.onClear();
                        }
                    }
                });
                return btnClear;
            } else {
                return convertView;
            }
        }

        final ViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            // The holder caches the four child views on the row's tag, so rebinding skips
            // findViewById.
            view = mInflater.inflate(mItemLayoutID, null);
            holder.tvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
            holder.tvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
            holder.tvDelete = (TextView) view.findViewById(R.id.txtDelete);
            holder.imgBtnAddOrRemove = (ImageButton) view.findViewById(R.id.imgBtn_add_or_remove);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final CommodityBasicInfo commodity = mCommodityList.get(position);

        // In search mode, a delete button left open from history mode is hidden. The add/remove
        // icon shows whether the ID is in the self-selection list.
        if (!mIsHistory) {
            if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE)
                mBtnCurDel.setVisibility(View.GONE);
            if (mCanSelfSelect && holder.imgBtnAddOrRemove != null) {
                holder.imgBtnAddOrRemove.setVisibility(View.VISIBLE);
                if (MemoryData.getInstance().getSelfSelectionList().contains(commodity.getId()))
                    holder.imgBtnAddOrRemove.setImageResource(R.drawable.sm6_search_remove);
                else
                    holder.imgBtnAddOrRemove.setImageResource(R.drawable.sm6_search_add);

                // Final copy of the holder for the click listener. The listener is replaced on
                // each bind, so it always captures the current commodity.
                final ViewHolder h = holder;
                // 增加删除自选
                holder.imgBtnAddOrRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click edits the shared list in place, swaps the icon right away, and
                        // then persists the list with saveSelfSelection. A toast appears only when
                        // adding.
                        List<String> selfSelectionList = MemoryData.getInstance().getSelfSelectionList();
                        if (selfSelectionList.contains(commodity.getId())) {
                            h.imgBtnAddOrRemove.setImageResource(R.drawable.sm6_search_add);
                            selfSelectionList.remove(commodity.getId());
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.sm6_succeed_add_self_selection), Toast.LENGTH_SHORT).show();
                            h.imgBtnAddOrRemove.setImageResource(R.drawable.sm6_search_remove);
                            selfSelectionList.add(commodity.getId());
                        }
                        MemoryData.getInstance().saveSelfSelection();
                    }
                });
            }
        } else if (holder.imgBtnAddOrRemove != null) {
            holder.imgBtnAddOrRemove.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(view, position);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swipe handling is off in search mode; returning false leaves normal clicks
                // working.
                if (!mIsHistory) return false;

                ViewHolder holder = (ViewHolder) v.getTag();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    // A tap while a delete button is open only closes it and consumes the event,
                    // so the tap does not also trigger the row click.
                    if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                        mBtnCurDel.setVisibility(View.GONE);
                        return true;
                    }
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    mUpX = event.getX();
                    // A left swipe of more than 20 pixels reveals this row's delete button; for
                    // example, down at 200 and up at 170 gives 30. Returning true consumes the
                    // release.
                    if (holder.tvDelete != null && mDownX - mUpX > 20) {
                        holder.tvDelete.setVisibility(View.VISIBLE);
                        mBtnCurDel = holder.tvDelete;
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        String commodityID = commodity.getId();
        String commodityName = commodity.getName();

        holder.tvCommodityID.setText(commodityID);
        holder.tvCommodityName.setText(commodityName);

        // Removes the entry both from storage, through deleteOne, and from the shown list at this
        // position, then reports the new size to the listener.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                    mBtnCurDel.setVisibility(View.GONE);
                }
                deleteOne(mCommodityList.get(position));
                mCommodityList.remove(position);
                notifyDataSetChanged();
                if (onItemDeletedListener != null) {
                    onItemDeletedListener.onDeleted(mCommodityList.size());
                }
            }
        });
        return view;
    }

    public void setContainWillDelisting(boolean hasDeList) {
        mContainWillDelisting = hasDeList;
    }

    /**
     * 查询是否包含
     *
     * @param commodity CommodityInfo
     * @param queryStr  String
     * @return boolean
     */
    public boolean contains(CommodityBasicInfo commodity, String queryStr) {
        // Matches if the ID plus name contains the query as typed. Otherwise, for queries under 20
        // characters, it tries a case-insensitive regex built by ChineseSpelling from the query
        // against the first letters of the text produced by FirstLetterUtil.
        String commodityID = commodity.getId();
        String commodityName = commodity.getName();
        String allInfo = commodityID + commodityName;
        if (TextUtils.isEmpty(allInfo))
            return false;

        boolean doesContain = allInfo.contains(queryStr);
        if ((!doesContain) && (queryStr.length() < 20)) {
            ChineseSpelling local = ChineseSpelling.getInstance();
            allInfo = FirstLetterUtil.getFirstLetter(allInfo); // 获取汉字首字母
            // Each punctuation character or + in the query is replaced before the query is turned
            // into a regex.
            queryStr = queryStr.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");
            local.setResource(queryStr);
            Pattern pattern = Pattern.compile(local.getSpelling(), Pattern.CASE_INSENSITIVE); //正则大小写不敏感
            Matcher matcher = pattern.matcher(allInfo);
            doesContain = matcher.find();
        }
        return doesContain;
    }

    /**
     * 获取查询历史记录
     */
    public List<CommodityBasicInfo> getHistory() {
        List<CommodityBasicInfo> commodityInfoList = new ArrayList<>();
        // Reads the stored ID string for this adapter's tag. The string is split on ';', and a
        // trailing separator adds no empty entry because split drops trailing empty strings.
        String commodityHistory = mSpUtils.getHistoryCommodity(mTag);
        if (!TextUtils.isEmpty(commodityHistory)) {
            String[] commodityIDs = commodityHistory.split(";");
            if (commodityIDs != null && commodityIDs.length > 0) {
                for (String ID : commodityIDs) {
                    CommodityQueryRepVO.M_CommodityInfo commodityInfo = MemoryData.getInstance().getCommodityMap().get(ID);
                    // IDs missing from MemoryData's commodity map are also skipped. Names are
                    // taken from that map, not from the stored text.
                    if ((commodityInfo != null) && (commodityInfo.getStatus() != 1)) {            // 历史记录里有已下架合约，需滤除
                        if (mContainWillDelisting || (commodityInfo.getStatus() != 2)) {    // 滤除待下架品种
                            String localCommodityName = commodityInfo.getCommodityName();
                            commodityInfoList.add(new CommodityBasicInfo(ID, localCommodityName));
                        }
                    }
                }

            }
        }
        return commodityInfoList;
    }

    /**
     * 保存查询数据
     */
    public void saveHistory(CommodityBasicInfo commodity) {
        // Writing happens only when a stored value is present, that is, not null.
        String localCommodityHistory = mSpUtils.getHistoryCommodity(mTag);
        if (localCommodityHistory != null) {
            // An ID already in the string is removed first, so it moves to the front instead of
            // appearing twice. For example, B;C; saved with C becomes C;B;.
            if (localCommodityHistory.contains(commodity.getId())) {
                deleteOne(commodity);
            }
            // Read again because deleteOne may have rewritten the stored string.
            localCommodityHistory = mSpUtils.getHistoryCommodity(mTag);
            StringBuffer sb = new StringBuffer(localCommodityHistory);
            sb.insert(0, commodity.getId() + ";");
            mSpUtils.setHistoryCommodity(sb.toString(), mTag);
        }
    }

    /**
     * 删除数据
     */
    public void deleteOne(CommodityBasicInfo commodity) {
        // Works from getHistory, so the rewritten string holds only the IDs that getHistory keeps,
        // in the same order, with the first match of the given ID removed.
        List<CommodityBasicInfo> localCommodityInfoList = getHistory();
        if (localCommodityInfoList != null) {
            for (int i = 0; i < localCommodityInfoList.size(); i++) {
                if (localCommodityInfoList.get(i).getId().equals(commodity.getId())) {
                    localCommodityInfoList.remove(i);
                    break;
                }
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < localCommodityInfoList.size(); i++) {
                // Appends each ID with its ';', so items A and C rebuild as A;C;.
                sb.insert(sb.length(), localCommodityInfoList.get(i).getId() + ";");
            }
            mSpUtils.setHistoryCommodity(sb.toString(), mTag);
        }
    }

    public void setWhetherIsHistory(boolean isHistory) {
        mIsHistory = isHistory;
    }

    public void showClearBtn(boolean enable) {
        mIsShowClearBtn = enable;
    }

    public void setWhetherCanSelfSelect(boolean canSelfSelect) {
        mCanSelfSelect = canSelfSelect;
    }

    public void setDataList(List<CommodityBasicInfo> dataList){
        mCommodityList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Only acts when a list is set. It also drops back to search mode, so the clear button and
     * swipe-to-delete stop until setWhetherIsHistory(true) is called again.
     */
    public void clearData() {
        if (mCommodityList != null) {
            mIsHistory = false;
            mCommodityList.clear();
            notifyDataSetChanged();
        }
    }

    public void clearHistory() {
        // Empties the stored history for this tag only; the displayed list is left unchanged.
        mSpUtils.setHistoryCommodity("", mTag);
    }

    /**
     * Per-row cache of child views, stored as the row's tag and read back by the touch listener.
     */
    class ViewHolder {
        TextView tvCommodityID;
        TextView tvCommodityName;
        TextView tvDelete;
        ImageButton imgBtnAddOrRemove;
    }

    public void setOnItemDeletedListener(OnItemDeletedListener l){
        onItemDeletedListener = l;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public interface OnItemDeletedListener{
        /**
         * Receives the list size after the removal.
         */
        void onDeleted(int currentSize);
    }

    public interface OnClearListener{
        void onClear();
    }

    public interface OnItemClickListener{
        /**
         * position is the row index that getView was called with.
         */
        void onClick(View view, int position);
    }
}
