package net.nordazo.common.utils;

public class StringUtils {

    /**
     * Null counts as empty; a string of only spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isPhone(String str) {
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /**
     * 6 to 16 characters without spaces, with at least one letter and one digit.
     */
    public static boolean checkPasswordSecurity(String str) {
        // Both lookaheads scan the whole string; the \S{6,16} part must then cover all of it.
        return str != null && str.matches("(?=.*[A-Za-z])(?=.*\\d)\\S{6,16}");
    }
}
