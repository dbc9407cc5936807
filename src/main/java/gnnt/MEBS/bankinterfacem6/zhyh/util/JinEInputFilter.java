/*
 * Restricts an amount field to digits and one decimal point, with at most two decimals and a value
 * no higher than Integer.MAX_VALUE. In the InputFilter contract, returning "" blocks the typed
 * text, and returning other text replaces it.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额EditText 输入过滤器
 */
public class JinEInputFilter implements InputFilter {

	// 金额最大值
	private static final int MAX_VALUE = Integer.MAX_VALUE;
	// 小数点后两位
	private static final int POINTER_LENGTH = 2;
	private static final String POINTER = ".";
	private static final String ZERO = "0";
	

	/**
	 * Matches any run of digits and dots, including the empty string; it screens characters only,
	 * not format.
	 */
	Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// An empty source is a deletion, and returning "" lets it happen. An empty field accepts
		// the first input as is, without the character checks below.
		String sourceText = source.toString();
		String destText = dest.toString();

		// 验证非法字符
		if (TextUtils.isEmpty(sourceText)) {
			/** 输入内容为空 */
			return "";
		} else if (destText.length() == 0) {
			/** 控件的内容为空 */
			return sourceText;
		} else {

			// When the field holds only "0", only a "." can follow, giving for example "0."; any
			// other input is blocked.
			if (destText.length() == 1 && destText.equals(ZERO)) {
				/** 控件的内容为 0 */
				if (sourceText.equals(POINTER)) {// 如果输入的第一个字符为 . 返回
													// .123
					return sourceText;
				} else {
					return "";
				}
			}

			Matcher matcher = mPattern.matcher(source);
			if (destText.contains(POINTER)) {
				/** 控件的内容包含 . 的情况 */
				if (!matcher.matches()) {// 输入非正则的字符，例如中文
					return "";
				} else {
					// A field that already has a point rejects a second one.
					if (POINTER.equals(source)) { // 只能输入0-9数字
						return "";
					}
					// 小数点后的输入不超过两位
					if ((dend - destText.indexOf(POINTER)) > POINTER_LENGTH) {
						// Blocks input once two digits follow the point. For "1.23" with the
						// cursor at the end, dend 4 minus point index 1 is 3, which is above 2, so
						// dest.subSequence(4, 4), an empty string, is returned. Typing before the
						// point gives a negative difference and passes.
						return dest.subSequence(dstart, dend);
					}
				}
			} else {
				/** 控件的内容不包含 . 的情况 */
				if (!matcher.matches()) {// 输入非正则的字符，例如中文
					return "";
				} else {
					if (POINTER.equals(source) || ZERO.equals(source)) {// 首字符不能输入
																		// 小数点
																		// 和
																		// 0
						if (TextUtils.isEmpty(destText)) {
							return "";
						}
					}
				}
			}

			// 输入后的金额
			double sumText = Double.parseDouble(destText + sourceText);
			// The candidate value is the old text with the input appended at the end, whatever the
			// cursor position. If it is above Integer.MAX_VALUE, the input is dropped.
			if (sumText > MAX_VALUE) {// 超出最大值
				return dest.subSequence(dstart, dend);
			}

			// For a plain insertion dstart equals dend, so this returns just the source. For a
			// replaced selection, the selected text is kept in front of it.
			return dest.subSequence(dstart, dend) + sourceText;
		}
	}

	/**
	 * 金额验证
	 *
	 * @param money
	 * @return true:正则   false:非正则
	 */
	public static boolean isMatches(String money){
		// The integer part is 0, or 1 to 10 digits without a leading zero, followed by an optional
		// point and one or two decimals. "0.5" and "12.34" match; "01" and "1." do not.
		String patternString = "^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$"; // 小数点两位验证
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(money);
		return matcher.matches();
	}

}
