package kotlin.text;

import java.io.IOException;
import java.util.List;

/**
 * Every method here passes its arguments to StringsKt__StringsKt, StringsKt__StringsJVMKt,
 * StringsKt__StringNumberConversionsKt or StringsKt__AppendableKt and returns that result. A set
 * bit of mask stands for a left-out argument, which then takes the function's default (bit 1 the
 * first argument after the receiver, bit 2 the second, bit 4 the third), as in the stdlib's own
 * $default methods. Nothing else is checked or converted in this class, so what happens on null,
 * empty or out-of-range input is decided by the target.
 */
public final class e_2 extends StringsKt___StringsKt {
    public static List M(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.split(sequence, delimiters, (mask & 2) == 0 && ignoreCase,
                (mask & 4) != 0 ? 0 : limit);
    }

    public static kotlin.sequences.Sequence<String> Q(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.splitToSequence(sequence, delimiters,
                (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static boolean S(CharSequence sequence, char ch, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.startsWith(sequence, ch, (mask & 2) == 0 && ignoreCase);
    }

    public static String V(String text, char delimiter, String fallback, int mask, Object marker) {
        return StringsKt__StringsKt.substringBeforeLast(text, delimiter,
                (mask & 2) != 0 ? text : fallback);
    }

    public static CharSequence W(CharSequence sequence) {
        return StringsKt__StringsKt.trim(sequence);
    }

    /**
     * An IOException from the target call is passed on to the caller, not caught here.
     */
    public static <T> void a(Appendable appendable, T element, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform)
            throws IOException {
        StringsKt__AppendableKt.appendElement(appendable, element, transform);
    }

    public static Integer b(String text) {
        return StringsKt__StringNumberConversionsKt.toIntOrNull(text);
    }

    public static String d(String text) {
        return StringsKt__StringsJVMKt.capitalize(text);
    }

    public static boolean g(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean h(CharSequence sequence) {
        return StringsKt__StringsJVMKt.isBlank(sequence);
    }

    public static String l(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.replace(text, oldChar, newChar,
                (mask & 4) == 0 && ignoreCase);
    }

    public static String m(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.replace(text, oldValue, newValue,
                (mask & 4) == 0 && ignoreCase);
    }

    public static boolean p(CharSequence sequence, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.contains(sequence, other, (mask & 2) == 0 && ignoreCase);
    }

    public static int x(CharSequence sequence, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.indexOf(sequence, ch, (mask & 2) != 0 ? 0 : startIndex,
                (mask & 4) == 0 && ignoreCase);
    }
}
