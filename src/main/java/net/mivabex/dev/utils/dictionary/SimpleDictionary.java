/*
 * Makes the protected mutators and search of AbstractDictionary public. Each method delegates to
 * its parent unchanged, so callers can fill and query a standalone dictionary.
 */
package net.mivabex.dev.utils.dictionary;

public class SimpleDictionary extends AbstractDictionary {

    /**
     * Constructs a new {@code SimpleDictionary}.
     */
    public SimpleDictionary() {

        super();
    }

    /**
     * @see net.mivabex.dev.utils.dictionary.AbstractDictionary#add(int, java.lang.String, java.lang.String,
     *      java.lang.Object[])
     */
    @Override
    public synchronized void add(int mode, String entry, String tooltipKey, Object... args) {

        // Appends without sorting; call sort after a batch of adds so that find searches an
        // ordered list.
        super.add(mode, entry, tooltipKey, args);
    }

    /**
     * @see net.mivabex.dev.utils.dictionary.AbstractDictionary#remove(java.lang.String)
     */
    @Override
    public synchronized boolean remove(String entry) {

        return super.remove(entry);
    }

    /**
     * @see net.mivabex.dev.utils.dictionary.AbstractDictionary#clear()
     */
    @Override
    public synchronized void clear() {

        super.clear();
    }

    /**
     * @see net.mivabex.dev.utils.dictionary.AbstractDictionary#sort()
     */
    @Override
    public synchronized void sort() {

        // Unlike add, remove and clear, sorting does not mark wrapping dictionaries as changed.
        super.sort();
    }

    /**
     * @see net.mivabex.dev.utils.dictionary.AbstractDictionary#find(java.lang.String)
     */
    @Override
    public synchronized SearchResult find(String entry) {

        return super.find(entry);
    }
} // class SimpleDictionary
