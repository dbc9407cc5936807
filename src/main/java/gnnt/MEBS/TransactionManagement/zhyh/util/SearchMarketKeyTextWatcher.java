/*
 * Filters a market list by a search key. A market matches when its name contains the key, or, for
 * keys shorter than 20 characters, when a pattern built from the key by ChineseSpelling is found
 * in the first letters of the name. The TextWatcher callbacks are empty, and searchKey is
 * protected so subclasses can call it. One result list is reused and cleared on each search, so a
 * list returned earlier changes on the next call.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchMarketKeyTextWatcher implements TextWatcher {
    private List<MarketVO> mAllList;     // 所有市场
    /**
     * Shared result buffer that searchKey refills; callers receive this same instance every time.
     */
    private List<MarketVO> mAllMarketMKList;

    public SearchMarketKeyTextWatcher(List<MarketVO> allList) {
        mAllList = allList;
        mAllMarketMKList = new ArrayList<MarketVO>();
    }


    private boolean contains(String str, String key) {
        // A market with a null or empty name never matches.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // 1. 使用默认的contains匹配市场名
        boolean isContains = str.contains(key);
        // 2. 默认匹配不成功时，再使用拼音首字母匹配市场名
        if (!isContains && key.length() < 20) {
            ChineseSpelling finder = ChineseSpelling.getInstance();
            String firstLetter = FirstLetterUtil.getFirstLetter(str);
            // Punctuation in the key is replaced with a run of letters before the key goes to
            // ChineseSpelling, whose output is compiled as a regular expression below.
            key = key.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");//和普通正则有区别，普通正则中 "+" 表示一次或多次, "?" 表示一次或零次, "*" 表示零次或多次, 而此处[\\p{Punct}+]却可以当做普通的字符处理
            finder.setResource(key);
            String patternStr = finder.getSpelling();
            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            // Uses find, so the pattern may match anywhere in the first-letter string, ignoring
            // case.
            isContains = pattern.matcher(firstLetter).find();
        }
        return isContains;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    protected List<MarketVO> searchKey(String s) {
        mAllMarketMKList.clear();
        if (mAllList != null && !mAllList.isEmpty()) {
            // An empty key leaves the result empty rather than returning all markets.
            if (!TextUtils.isEmpty(s)) {
                for (int i = 0; i < mAllList.size(); i++) {
                    if (contains(mAllList.get(i).getMarketNM(), s)) {
                        mAllMarketMKList.add(mAllList.get(i));
                    }
                }
            }
        }
        return mAllMarketMKList;
    }

}
