/* Stand-in for the host program's FlNumberUtil: formats numbers to a number of significant digits. */
package com.zentaria.util.methods;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class FlNumberUtil {
    private FlNumberUtil() {
    }

    /**
     * value rounded to precision significant digits: plain notation when the decimal exponent
     * is in [-4, precision), else mantissa + "E" + exponent (1234567 -> "1.2346E6" for 5 digits).
     */
    public static String formatReal(double value, int precision) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        if (value == 0) {
            return "0";
        }
        BigDecimal rounded = BigDecimal.valueOf(value).round(new MathContext(Math.max(1, precision), RoundingMode.HALF_UP));
        int exponent = rounded.precision() - rounded.scale() - 1;
        if (exponent >= -4 && exponent < Math.max(1, precision)) {
            return rounded.stripTrailingZeros().toPlainString();
        }
        String mantissa = rounded.movePointLeft(exponent).stripTrailingZeros().toPlainString();
        return mantissa + "E" + exponent;
    }

    /** re and im formatted with formatReal and joined as "re+imi" or "re-imi" (unit "i"). */
    public static String formatComplex(double re, double im, String unit, int precision) {
        String sign = im < 0 || (im == 0 && 1 / im < 0) ? "-" : "+";
        return formatReal(re, precision) + sign + formatReal(Math.abs(im), precision) + unit;
    }
}
