/*
 * Builds a list of selectable markets, shows it in a draggable grid with a search box, and turns
 * the checked ones back into JSON. initData merges the markets held in memory with the previously
 * saved selection. Saved markets that still exist come first and are checked, in their saved
 * order. The remaining markets follow unchecked. Typing filters by name or by first letters
 * through searchKey and contains, and tapping an item toggles it through the adapter.
 * getCheckedMarketJson reads the checked flags from mAllList, so it returns something other than
 * "" only after onCreateView has loaded data.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.DragGridView.DragGridView;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationSetMarketAdapter;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class ProdamationSetMarketFragment extends BaseFragment implements View.OnClickListener{

    private Context mContext;
    private SharedPreferenceUtils mShareUtils;

    private DragGridView mGvDrag;
    /**
     * Full list shown whenever the search box is empty. Checked saved markets come first, then
     * unchecked ones.
     */
    private List<ProdamationSetMarketAdapter.MarketInfoItem> mAllList;
    /**
     * Reused for every search: it is cleared and refilled, and the same instance is passed to the
     * adapter each time.
     */
    private List<ProdamationSetMarketAdapter.MarketInfoItem> mSearchList;
    private ProdamationSetMarketAdapter mAdapter;

    private EditText mEdtSearch;
    private ImageButton mImgBtnClear;
    private View mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mShareUtils = new SharedPreferenceUtils(mContext);
        View rootView = inflater.inflate(R.layout.np_fragment_set_market, container, false);
        mEdtSearch = (EditText) rootView.findViewById(R.id.edt_set_market_search);
        mImgBtnClear = (ImageButton) rootView.findViewById(R.id.imgBtn_search_clear);
        mGvDrag = (DragGridView) rootView.findViewById(R.id.dragGrid_setmarket);

        // Requires the host activity to be a ProdamationSetActivity, or this cast throws
        // ClassCastException.
        mAdapter = new ProdamationSetMarketAdapter((ProdamationSetActivity) mContext);
        mEmptyView = rootView.findViewById(R.id.ll_search_fail);

        mEdtSearch.addTextChangedListener(onTextChangeListener);
        mImgBtnClear.setOnClickListener(this);
        mGvDrag.setOnItemClickListener(onMarketItemClickListener);
        mGvDrag.setAdapter(mAdapter);
        // Shown when the adapter has no items, for example when a search matches nothing.
        mGvDrag.setEmptyView(mEmptyView);
        // Runs after the adapter is attached, so its setList call fills the grid directly.
        initData();
        return rootView;
    }

    private void initData() {
        mAllList = new ArrayList<>();
        // Copy, because matched entries are removed from this list below and the in-memory source
        // must stay intact.
        final List<NewsNoticeVO.MarketInfo> totalList =
                new ArrayList<NewsNoticeVO.MarketInfo>(NPMemoryData.getInstance().getSupportNoticeMarketList());
        // With no markets, mAllList stays empty and getCheckedMarketJson later returns "".
        if (totalList.size() == 0){
            Toast.makeText(getActivity(), "加载市场信息失败", Toast.LENGTH_SHORT).show();
            return;
        }

        String checkedJson = mShareUtils.getProdamationChooseMarket();
        // Null when Gson finds no JSON content, which skips the whole saved-selection block.
        List<NewsNoticeVO.MarketInfo> checkedList = new Gson().fromJson(checkedJson,
                new TypeToken<List<NewsNoticeVO.MarketInfo>>(){}.getType());
        if (checkedList != null){//移除无效市场
            // Walks backwards so removing index i does not shift entries not yet visited. Example:
            // saved [A,X,B], total [A,B,C]. B matches and leaves total, X matches nothing and is
            // dropped, then A matches. The result is checked [A,B] and remaining total [C].
            for (int i = checkedList.size() -1; i >= 0; i--){
                boolean isRemove = true;
                Iterator<NewsNoticeVO.MarketInfo> iterator = totalList.iterator();
                while (iterator.hasNext()){
                    NewsNoticeVO.MarketInfo totalInfo = iterator.next();
                    if (checkedList.get(i).getMarketID() == totalInfo.getMarketID()){
                        isRemove = false;
                        // Keeps the saved position but takes the current market object, so updated
                        // fields such as the name are used.
                        checkedList.set(i, totalInfo);//更新名字
                        // Taking the match out of totalList stops the same market being added
                        // again as unchecked below.
                        iterator.remove();
                        break;
                    }
                }
                if (isRemove){
                    checkedList.remove(i);
                }
            }
            for (NewsNoticeVO.MarketInfo info : checkedList){
                ProdamationSetMarketAdapter.MarketInfoItem item = new ProdamationSetMarketAdapter.MarketInfoItem();
                item.marketInfo = info;
                item.isChecked = true;
                mAllList.add(item);
            }
        }

        for (NewsNoticeVO.MarketInfo info : totalList){
            ProdamationSetMarketAdapter.MarketInfoItem item = new ProdamationSetMarketAdapter.MarketInfoItem();
            item.marketInfo = info;
            item.isChecked = false;
            mAllList.add(item);
        }
        mAdapter.setList(mAllList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtn_search_clear) {
            mEdtSearch.setText("");
        }
    }

    TextWatcher onTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows the filtered list, and dragging is turned off while that list
            // is shown.
            if (s.length() > 0) {
                String content = s.toString();
                mAdapter.setList(searchKey(content));
                mGvDrag.setCanDrag(false);
            } else {
                mGvDrag.setCanDrag(true);
                mAdapter.setList(mAllList);
                // The clear button is hidden only here; searchKey is what makes it visible.
                mImgBtnClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    private List<ProdamationSetMarketAdapter.MarketInfoItem> searchKey(String keyStr) {
        if (mSearchList == null) {
            mSearchList = new ArrayList<>();
        }
        mSearchList.clear();
        // The clear button becomes visible only when there are markets to search.
        if (mAllList != null && !mAllList.isEmpty()) {
            mImgBtnClear.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(keyStr)) {
                for (int i = 0; i < mAllList.size(); i++) {
                    ProdamationSetMarketAdapter.MarketInfoItem info = mAllList.get(i);
                    if (contains(info.marketInfo.getName(), keyStr)) {
                        // Adds the same item object held in mAllList, not a copy.
                        mSearchList.add(info);
                    }
                }
            }
        }
        return mSearchList;
    }

    AdapterView.OnItemClickListener onMarketItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Toggles the tapped item through the adapter, then hides the soft keyboard if the
            // search box is attached to a window.
            mAdapter.setCheckChanged(view, position);
            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder binder = mEdtSearch.getWindowToken();
            if(binder != null && manager != null) {
                manager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    /**
     * Returns a JSON array of checked markets in mAllList order, or "" when nothing is loaded or
     * nothing is checked.
     */
    public String getCheckedMarketJson(){
        Gson gson = new Gson();
        if (mAllList != null && mAllList.size() > 0){
            List<NewsNoticeVO.MarketInfo> list = new ArrayList<>();
            for (ProdamationSetMarketAdapter.MarketInfoItem item : mAllList){
                if (item.isChecked){
                    list.add(item.marketInfo);
                }
            }
            if (list.size() > 0){
                return gson.toJson(list);
            }
        }
        return "";
    }

    /**
     * 是否包含(支持汉字或拼音)
     * @param total 母串
     * @param flag	检测的字符串
     */
    public static  boolean  contains(String total,String flag){

        // An empty or null name never matches.
        if(TextUtils.isEmpty(total)){
            return false;
        }else{//搜索拼音以及汉字
            // Plain substring test on the name, which is case-sensitive.
            boolean  flag1= total.contains(flag);
            // Fallback for search text shorter than 20 characters. The search is matched against
            // the name's first letters, ignoring case; for example, if getFirstLetter gave "HJ",
            // typing "hj" would match.
            if(!flag1 && flag.length()<20){//搜索拼音
                ChineseSpelling.getInstance();
                //获取拼音首字母
                String focus= FirstLetterUtil.getFirstLetter(total);
                // Replaces each punctuation character, and any '+', with a fixed run of letters
                // before the text is compiled as a regex, so those characters are not read as
                // regex syntax.
                String inString = flag.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");
                // 编译正则表达式. CASE_INSENSITIVE：不区分大小写的匹配
                Pattern pattern = Pattern.compile(inString,Pattern.CASE_INSENSITIVE);

                // find() accepts a match anywhere in the first-letter string, not only at its
                // start.
                return pattern.matcher(focus).find();
            }
            return flag1;
        }

    }

}
