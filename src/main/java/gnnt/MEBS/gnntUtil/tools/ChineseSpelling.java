/*
 * Converts a string to toneless lowercase pinyin through one shared instance whose format is fixed
 * in the private constructor. The input is held in a field, so setResource must come right before
 * getSpelling, and a setResource from another caller in between replaces the text that gets
 * converted.
 */
package gnnt.MEBS.gnntUtil.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：先 setResource 设置汉字串，再 getSpelling 取得拼音
 */
public class ChineseSpelling {

    private static ChineseSpelling instance;

    // 小写、不带声调、ü 写作 v
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    // 要转换的字符串
    private String resource;

    private ChineseSpelling() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * synchronized keeps two first callers from each creating their own instance.
     */
    public static synchronized ChineseSpelling getInstance() {
        if (instance == null) {
            instance = new ChineseSpelling();
        }
        return instance;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * 返回资源串的拼音：每个汉字取第一个读音，其他字符原样保留
     */
    public String getSpelling() {
        StringBuilder spelling = new StringBuilder();
        // resource must be set first; a null value makes toCharArray throw NullPointerException.
        for (char c : resource.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 上面的格式组合是合法的，不会走到这里
            }
            // pinyin4j gives null for characters that have no reading, so "中a" becomes "zhonga".
            if (pinyins != null && pinyins.length > 0) {
                spelling.append(pinyins[0]);
            } else {
                spelling.append(c);
            }
        }
        return spelling.toString();
    }
}
