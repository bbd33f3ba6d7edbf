package kotlin.text;

import java.io.IOException;
import java.util.List;

/**
 * Every method here passes its arguments unchanged to StringsKt__StringsKt, n, m or f and returns
 * that result. Nothing is checked or converted in this class, so what happens on null, empty or
 * out-of-range input is decided by the target.
 */
public final class e_2 extends p {
    public static List M(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.M(sequence, delimiters, ignoreCase, limit, mask, marker);
    }

    public static kotlin.q.b_2 Q(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.Q(sequence, delimiters, ignoreCase, limit, mask, marker);
    }

    public static boolean S(CharSequence sequence, char ch, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.S(sequence, ch, ignoreCase, mask, marker);
    }

    public static String V(String text, char delimiter, String fallback, int mask, Object marker) {
        return StringsKt__StringsKt.V(text, delimiter, fallback, mask, marker);
    }

    public static CharSequence W(CharSequence sequence) {
        return StringsKt__StringsKt.W(sequence);
    }

    /**
     * An IOException from the target call is passed on to the caller, not caught here.
     */
    public static <T> void a(Appendable appendable, T element, kotlin.jvm.b.l<? super T, ? extends CharSequence> transform)
            throws IOException {
        f.a(appendable, element, transform);
    }

    public static Integer b(String text) {
        return m.b(text);
    }

    public static String d(String text) {
        return n.d(text);
    }

    public static boolean g(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return n.g(text, prefix, ignoreCase, mask, marker);
    }

    public static boolean h(CharSequence sequence) {
        return n.h(sequence);
    }

    public static String l(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return n.l(text, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String m(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return n.m(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean p(CharSequence sequence, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.p(sequence, other, ignoreCase, mask, marker);
    }

    public static int x(CharSequence sequence, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.x(sequence, ch, startIndex, ignoreCase, mask, marker);
    }
}
