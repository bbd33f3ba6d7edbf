/*
 * Pins fixed input and output pairs for two helper classes under the Robolectric runner. The calls
 * that need a context get a light AppCompat theme.
 */
package com.afollestad.materialdialogs.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.afollestad.materialdialogs.GravityEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import kotlin.text.e_2;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void a2GivesColoursAndGravity() {
        // The expected colours and gravity below hold for this light AppCompat theme, because the
        // context's theme attributes are read through it.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        assertEquals(Color.argb(102, 255, 0, 0), a_2.a(Color.RED, 0.4f));
        assertTrue(a_2.g(Color.RED));
        assertFalse(a_2.g(Color.rgb(128, 128, 128)));
        ColorStateList list = a_2.b(context, Color.BLUE);
        assertEquals(Color.BLUE, list.getDefaultColor());
        // A state set holding the negated enabled attribute selects the list's colour for the
        // disabled state.
        assertEquals(Color.argb(102, 0, 0, 255),
                list.getColorForState(new int[]{-android.R.attr.state_enabled}, 0));
        // A light theme has dark text, so the divider colour is black at 30%
        assertEquals(Color.argb(77, 0, 0, 0), a_2.d(context));
        assertEquals(GravityEnum.END, a_2.r(context, android.R.attr.gravity, GravityEnum.END));
    }

    @Test
    public void e2GivesTheStdlibResults() throws Exception {
        assertEquals(Arrays.asList("a", "b,c"), e_2.M("a,b,c", new String[]{","}, false, 2, 0, null));
        assertEquals(Arrays.asList("a", "b", "c"), e_2.M("a,b,c", new String[]{","}, false, 2, 4, null));
        assertTrue(e_2.S("Hello", 'h', true, 0, null));
        assertFalse(e_2.S("Hello", 'h', true, 2, null));
        assertEquals("a.b", e_2.V("a.b.c", '.', "none", 0, null));
        assertEquals("none", e_2.V("abc", '.', "none", 0, null));
        assertEquals("abc", e_2.V("abc", '.', "none", 2, null));
        assertEquals("x", e_2.W("  x ").toString());
        assertEquals(Integer.valueOf(42), e_2.b("42"));
        assertNull(e_2.b("4x"));
        assertEquals("Launcher", e_2.d("launcher"));
        assertTrue(e_2.g("QLauncher", "ql", true, 0, null));
        assertFalse(e_2.g("QLauncher", "ql", true, 2, null));
        assertTrue(e_2.h(" \t"));
        assertEquals("b-b", e_2.l("a-A", 'a', 'b', true, 0, null));
        assertEquals("b-A", e_2.l("a-A", 'a', 'b', true, 4, null));
        assertEquals("xx", e_2.m("abAB", "ab", "x", true, 0, null));
        assertTrue(e_2.p("Theme shop", "SHOP", true, 0, null));
        assertEquals(3, e_2.x("abca", 'a', 1, false, 0, null));
        assertEquals(0, e_2.x("abca", 'a', 1, false, 2, null));
        StringBuilder out = new StringBuilder();
        e_2.a(out, 7, null);
        assertEquals("7", out.toString());
        // SequencesKt.toList collects the returned sequence into a List so it can be compared with
        // Arrays.asList.
        assertEquals(Arrays.asList("a", "b"), kotlin.sequences.SequencesKt.toList(
                e_2.Q("a b", new String[]{" "}, false, 0, 0, null)));
    }
}
