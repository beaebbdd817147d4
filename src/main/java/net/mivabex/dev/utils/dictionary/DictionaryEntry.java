/*
 * Holds one dictionary word with its mode value and HTML tooltip text, all as mutable public
 * fields.
 */
package net.mivabex.dev.utils.dictionary;

public class DictionaryEntry {

    public int mode;
    public String entry;
    public String tooltip;

    protected DictionaryEntry(int mode, String entry, String tooltip) {

        this.mode = mode;
        this.entry = entry;
        this.tooltip = tooltip;
    }
}
