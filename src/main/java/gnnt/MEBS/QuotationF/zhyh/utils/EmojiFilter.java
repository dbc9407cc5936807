/*
 * Input filter that drops a whole inserted chunk when any of its characters is a UTF-16 surrogate,
 * a Unicode "other symbol" or U+20E3, and passes the chunk through unchanged otherwise.
 * isEmojiUnicode separately tests an int code point against a fixed list of ranges and single
 * values, and filter does not call it.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // An empty source, such as during deletion, passes through.
        String returnStr = source.toString();
        if (TextUtils.isEmpty(returnStr)) {
            return returnStr;
        }
        // Only chars from start to end - 1 are inspected. One match returns "", which discards the
        // whole chunk rather than the single character, and a surrogate pair is caught at its
        // first half.
        for (int j = start; j < end; j++) {
            int type = Character.getType(source.charAt(j));
            char c = source.charAt(j);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || c == '\u20E3') {
                return "";
            }
        }
        return source;
    }

    /**
     * Takes a full code point rather than a char, so values above 0xFFFF must come from something
     * like Character.codePointAt. The checks run in order until one matches.
     */
    public final static boolean isEmojiUnicode(int unicode) {
        if (unicode >= 0x1F601 && unicode <= 0x1F64F) {
            return true;
        } else if (unicode >= 0x2702 && unicode <= 0x27B0) {
            return true;
        } else if (unicode >= 0x1F680 && unicode <= 0x1F6C0) {
            return true;
        } else if (unicode >= 0x1F170 && unicode <= 0x1F251) {
            return true;
        } else if (unicode >= 0x2194 && unicode <= 0x21AA) {
            return true;
        } else if (unicode >= 0x23AA && unicode <= 0x23F3) {
            return true;
        } else if (unicode >= 0x25AA && unicode <= 0x26FD) {
            return true;
        } else if (unicode >= 0x2B05 && unicode <= 0x2B55) {
            return true;
        } else if (unicode >= 0x1F600 && unicode <= 0x1F636) {
            return true;
        } else if (unicode >= 0x1F681 && unicode <= 0x1F6C5) {
            return true;
        } else if (unicode >= 0x1F30D && unicode <= 0x1F567) {
            return true;
        } else if (unicode == 0x24c2) {
            return true;
        } else if (unicode == 0x00A9) {
            return true;
        } else if (unicode == 0x203C) {
            return true;
        } else if (unicode == 0x2049) {
            return true;
        } else if (unicode == 0x20E3) {
            return true;
        } else if (unicode == 0x2122) {
            return true;
        } else if (unicode == 0x2139) {
            return true;
        } else if (unicode == 0x2934) {
            return true;
        } else if (unicode == 0x2935) {
            return true;
        }
        return false;
    }

}
