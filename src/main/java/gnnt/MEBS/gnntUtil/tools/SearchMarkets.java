/*
 * Filters a set of markets by name against user input. A name matches when it contains the input
 * as a plain substring, or when a case-insensitive regex of the input matches the string that
 * FirstLetterUtil.getFirstLetter returns for it. The full set is held in saData and can be
 * replaced with setData. Each inputMatch call rebuilds and returns the shared matchesData array.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从数据中查找合约相关信息
 */
public class SearchMarkets {

    // 所有合约数据
    private SparseArray<SimpleMarket> saData = new SparseArray<>();
    // 匹配的合约数据
    private SparseArray<SimpleMarket> matchesData = new SparseArray<>();

    /**
     * A null argument becomes an empty set, so inputMatch never reads a null saData.
     */
    public SearchMarkets(SparseArray<SimpleMarket> marketsData) {
        if (marketsData != null) {
            saData = marketsData;
        } else {
            saData = new SparseArray<>();
        }
        matchesData = new SparseArray<>();
    }

    public SearchMarkets(){
        this(null);
    }

    /**
     * A null argument clears the current array in place, which also empties the SparseArray that
     * was passed in earlier, because saData is that same instance.
     */
    public void setData(SparseArray<SimpleMarket> marketsData) {
        if (marketsData != null) {
            saData = marketsData;
        } else {
            saData.clear();
        }
    }

    /**
     * Returns the same instance on every call, and the next call clears it, so callers must copy
     * it to keep results. input must not be null. Matches are keyed 0, 1, 2 and so on, in the
     * order they are found.
     */
    public SparseArray<SimpleMarket> inputMatch(String input) {
        // 清除原有的匹配数据
        matchesData.clear();
        // 替换所有标点符号，避免作为正则表达式匹配时出错
        String inputData = input.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");
        // 数据总数
        int dataSize = saData.size();
        if (!TextUtils.isEmpty(inputData)) {
            SimpleMarket sm;
            String name;
            int mnum = 0;
            for (int i = 0; i < dataSize; i++) {
                // SparseArray.get looks up by key, not by index, so saData is expected to hold the
                // keys 0 to size-1.
                sm = saData.get(i);
                name = sm.getMarketName();
                // 名称匹配
                if (contains(name, inputData)) {
                    matchesData.append(mnum++, sm);
                }
            }
        }

        return matchesData;
    }

    /**
     * 字符串查找匹配
     *
     * @param mString
     * @param str     查找的目标字符串
     * @return
     */
    public static boolean contains(String mString, String str) {
        if (TextUtils.isEmpty(mString))
            return false;
        boolean isCon = mString.contains(str);
        // 当上面没找到且长度小于20时，按首字母匹配
        if (!isCon && str.length() < 20) {
            String acronyms = FirstLetterUtil.getFirstLetter(mString);
            // Repeats the punctuation replacement because contains is public and may receive raw
            // input; without it, characters such as ( or [ would make Pattern.compile throw.
            str = str.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");
            Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(acronyms);
            isCon = m.find();
        }
        return isCon;
    }

    public static class SimpleMarket {
        private String marketName;  // 合约名称
        private int srcPos;   // 在原始数据中的位置

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public int getSrcPos() {
            return srcPos;
        }

        public void setSrcPos(int srcPos) {
            this.srcPos = srcPos;
        }
    }
}
