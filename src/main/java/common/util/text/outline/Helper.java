package common.util.text.outline;

import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * The string helpers that the compiled code shares: concatenation, the toString builders, a
 * formatted string and a stored boolean.
 */
public final class Helper {

    private Helper() {
    }

    public static String concat(String head, Object tail) {
        return head + tail;
    }

    public static StringBuilder builderOf(String head) {
        return new StringBuilder(head);
    }

    public static String finish(StringBuilder sb, Object value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    public static String format(Object[] args, int count, String format, String message) {
        return String.format(format, Arrays.copyOf(args, count));
    }

    public static void putBoolean(SharedPreferences preferences, String message, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
