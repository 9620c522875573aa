/*
 * Stand-in for the treasury base library's EmptyUtil: null, blank text or a zero number is empty.
 */
package kd.tmc.fbp.common.util;

import java.math.BigDecimal;

public class EmptyUtil {

    public static boolean isEmpty(Object value) {
        if (value instanceof String) {
            return ((String) value).trim().isEmpty();
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).signum() == 0;
        }
        return value == null;
    }

    public static boolean isNoEmpty(Object value) {
        return !isEmpty(value);
    }
}
