/*
 * Keeps four fixed lists of template strings in a singleton that callers read through static
 * getters. The single entry of firstTemplate is the same string as the first entry of
 * primaryTemplates, and the single entry of secondTemplate is the same as its last entry.
 */
package app.sts.ui;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class NumberTemplates {
    public static final NumberTemplates INSTANCE = new NumberTemplates();
    private static final List<String> alternateTemplates = CollectionsKt.listOf(new String[]{"\u0410\u04100000 000", "000\u0410 000"});
    /**
     * Same string as primaryTemplates' first entry; a change to one must be made to the other.
     */
    private static final List<String> firstTemplate = CollectionsKt.listOf("\u0410000\u0410\u0410 000");
    private static final List<String> primaryTemplates = CollectionsKt.listOf(new String[]{"\u0410000\u0410\u0410 000", "\u0410\u0410000 000", "0000\u0410\u0410 000"});
    /**
     * Same string as primaryTemplates' last entry.
     */
    private static final List<String> secondTemplate = CollectionsKt.listOf("0000\u0410\u0410 000");

    private NumberTemplates() {
    }

    public static final List<String> getPrimaryTemplates() {
        return primaryTemplates;
    }

    public static final List<String> getFirstTemplate() {
        return firstTemplate;
    }

    public static final List<String> getSecondTemplate() {
        return secondTemplate;
    }

    public static final List<String> getAlternateTemplates() {
        return alternateTemplates;
    }
}
