/*
 * Rounding and multiple checks on doubles, done through BigDecimal instead of binary arithmetic.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点运算
 */
public class Arith {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double format(double v, int scale) {
        // valueOf uses the double's decimal string, so 2.675 at scale 2 gives 2.68.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * a 是否为 b 的整数倍（如价格是否符合最小变动价位）
     */
    public static boolean divideExactly(double a, double b) {
        // compareTo ignores scale, so a remainder of 0.0 counts as zero: 10.5 and 0.5 give true; a
        // b of 0 throws ArithmeticException.
        return BigDecimal.valueOf(a).remainder(BigDecimal.valueOf(b)).compareTo(BigDecimal.ZERO) == 0;
    }
}
