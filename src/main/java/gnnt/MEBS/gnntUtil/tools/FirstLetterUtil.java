/*
 * Maps each Chinese character to the first letter of its first pinyin reading and copies other
 * characters unchanged, so "中A1" becomes "zA1".
 */
package gnnt.MEBS.gnntUtil.tools;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 取汉字拼音首字母
 */
public class FirstLetterUtil {

    /**
     * 把每个汉字换成其拼音的首字母（小写，多音字取第一个读音），其他字符原样保留；
     * 调用方按不区分大小写的正则匹配结果
     */
    public static String getFirstLetter(String str) {
        StringBuilder letters = new StringBuilder();
        for (char c : str.toCharArray()) {
            // 不带格式时读音形如 "zhong1"，首字符即首字母（ü 为 'u'）
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            // A null result means the character has no pinyin, so the character itself is copied.
            if (pinyins != null && pinyins.length > 0) {
                letters.append(pinyins[0].charAt(0));
            } else {
                letters.append(c);
            }
        }
        return letters.toString();
    }
}
