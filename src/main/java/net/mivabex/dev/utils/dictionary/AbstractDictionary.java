/*
 * Keeps word entries with tooltips and answers case-insensitive prefix searches over them. Entries
 * are sorted in descending order. A binary search finds one entry that starts with the key, and
 * findBound then widens that hit to the first and last matching indices. The result goes into one
 * shared SearchResult that each find overwrites and each change clears. ValidateAbstractDictionary
 * wrappers register as parents, and add, remove, clear, merge and fromAll mark them changed; sort
 * does not.
 */
package net.mivabex.dev.utils.dictionary;

import java.util.ArrayList;
import java.util.Comparator;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;

public abstract class AbstractDictionary {

    private ArrayList<ValidateAbstractDictionary> parents;

    private ArrayList<DictionaryEntry> entries;
    private final Comparator<DictionaryEntry> comparator;
    /**
     * Also serves as a cache: the last matched entry and its index let a later find skip the
     * binary search when that entry starts with the new key.
     */
    private SearchResult result;

    protected AbstractDictionary() {

        parents = new ArrayList<>();
        entries = new ArrayList<>();
        comparator = new Comparator<DictionaryEntry>() {

            @Override public int compare(DictionaryEntry o1, DictionaryEntry o2) {

                // Arguments are swapped, giving descending order; the binary search in find
                // depends on this, and on the letter case being ignored as it is there.
                return o2.entry.toUpperCase().compareTo(o1.entry.toUpperCase());
            }
        };

        result = new SearchResult();
    } // constructor()

    public synchronized int size() {

        return entries.size();
    }

    public synchronized DictionaryEntry getByIndex(int index) {

        if (index < 0 || index >= entries.size())
            return null;

        return entries.get(index);
    } // getByIndex(int)

    /**
     * The other dictionary's entry objects are added, not copied, and the list is re-sorted so
     * find can binary-search it.
     */
    protected synchronized void merge(AbstractDictionary other) {

        for (int i = 0; i < other.entries.size(); i++) {
            entries.add(other.entries.get(i));
        }

        sort();
        notifyParents();
    } // merge(AbstractDictionary)

    protected synchronized void fromAll(AbstractDictionary... dictionaries) {

        clear();

        for (int i = 0; i < dictionaries.length; i++)
            for (int j = 0; j < dictionaries[i].entries.size(); j++)
                entries.add(dictionaries[i].entries.get(j));

        sort();
        notifyParents();
    } // fromAll(AbstractDictionary...)

    protected synchronized void fromAll(ValidateAbstractDictionary... dictionaries) {

        clear();

        for (int i = 0; i < dictionaries.length; i++) {
            for (int j = 0; j < dictionaries[i].dictionary.entries.size(); j++) {
                entries.add(dictionaries[i].dictionary.entries.get(j));
            }
            // Each source's changed flag is reset once its entries are pulled in, so a combining
            // dictionary rebuilds only after a source changes again.
            dictionaries[i].changed = false;
        }

        sort();
        notifyParents();
    } // fromAll(ValidateAbstractDictionary...)

    /**
     * The entry is appended unsorted, so sort must run before find relies on the binary search.
     * The tooltip is the localized text for tooltipKey, wrapped as HTML.
     */
    protected synchronized void add(int mode, String entry, String tooltipKey, Object... args) {

        entries.add(new DictionaryEntry(mode, entry, HTML.wrap(Resources.__(tooltipKey, args))));
        result.clear();
        notifyParents();
    } // add(int, String, String, Object...)

    protected synchronized boolean remove(String entry) {

        find(entry);

        // Removal happens only when exactly one entry matches the key as a prefix, and that entry
        // may be longer than the key: if only "CAT" matches, remove("ca") deletes "CAT".
        if (result.end != -1 && result.start == result.end) {
            entries.remove(result.start);
            result.clear();
            notifyParents();
            return true;
        }

        return false;
    } // remove(String)

    protected synchronized void clear() {

        entries.clear();
        result.clear();
        notifyParents();
    } // clear()

    protected synchronized void sort() {

        entries.sort(comparator);
        result.clear();
    } // sort()

    protected synchronized SearchResult find(String entry) {

        int index;

        // startsWith here is case-sensitive, unlike the search itself. For example, after a hit on
        // "CAR", the key "CA" reuses its index.
        if (result.searchResult != null && result.searchResult.startsWith(entry)) {
            index = result.searchResultIndex;
        } else {
            index = find(entry, 0, entries.size() - 1);
        }

        if (index != -1) {
            result.searchResult = entries.get(index).entry;
            result.searchResultIndex = index;
            // Example with entries CAT, CAR, CAB, BEE and key "ca": the binary search hits index
            // 1, the downward bound gives 0 and the upward bound gives 2, so start is 0 and end is
            // 2.
            result.start = findBound(entry, index, 1, 0, 0, false);
            result.end = findBound(entry, index, 1, 0, 0, true);
        } else {
            result.clear();
        }

        return result;
    } // find(String)

    private synchronized int find(String entry, int min, int max) {

        if (max < min)
            return -1;

        // The midpoint is computed this way so it cannot overflow as (min + max) / 2 could.
        int middle = (max - min) / 2 + min;

        final int comparison = compareByCharacters(entries.get(middle).entry, entry);
        // A positive comparison means the key sorts before the middle entry in this descending
        // list, so the search moves to lower indices.
        if (comparison > 0) {
            return find(entry, min, middle - 1);
        } else if (comparison < 0) {
            return find(entry, middle + 1, max);
        } else {
            return middle;
        }
    } // find(String, int, int)

    /**
     * Probes offsets from start, upward when up is set and downward otherwise, clamped to the list
     * ends. At offset 1, a neighbour that does not match makes start the bound. While both the
     * probe and the entry beyond it match, the offset doubles; a probe past the matching run
     * bisects back toward min.
     */
    private synchronized int findBound(String entry, int start, int jump, int min, int max, boolean up) {

        int toCheck;
        int edge;

        if (up) {
            toCheck = Math.min(entries.size() - 1, start + jump);
            edge = Math.min(entries.size() - 1, toCheck + 1);
        } else {
            toCheck = Math.max(0, start - jump);
            edge = Math.max(0, toCheck - 1);
        }

        int comparison = compareByCharacters(entries.get(toCheck).entry, entry);
        comparison = up ? comparison : -comparison;

        if (jump == 1 && comparison != 0)
            return start;

        if (comparison > 0) {
            final int middle = (jump - min) / 2 + min;
            return findBound(entry, start, middle, min, max, up);
        } else if (comparison < 0) {
            final int middle = (max - jump) / 2 + jump;
            return findBound(entry, start, middle, jump, max, up);
        } else {
            if (edge != toCheck && compareByCharacters(entries.get(edge).entry, entry) == 0) {
                return findBound(entry, start, jump * 2, jump, jump * 2, up);
            } else {
                return toCheck;
            }
        }
    } // findBound(String, int, int, int, int, boolean)

    /**
     * Compares only the common prefix, upper-casing each character, and returns the key's
     * character minus the stored one. A stored entry shorter than the key returns 1. A stored
     * entry that begins with the key returns 0, which makes searches match by prefix.
     */
    private synchronized int compareByCharacters(String s1, String s2) {

        char[] c1 = s1.toCharArray();
        char[] c2 = s2.toCharArray();

        final int n;

        if (c2.length < c1.length) {
            n = c2.length;
        } else {
            n = c1.length;
        }

        for (int i = 0; i < n; i++) {
            final int diff = Character.toUpperCase(c2[i]) - Character.toUpperCase(c1[i]);
            if (diff != 0) {
                return diff;
            }
        }

        if (c1.length < c2.length) {
            return 1;
        } else {
            return 0;
        }
    } // compareByCharacters(String, String)

    private synchronized void addParent(ValidateAbstractDictionary parent) {

        parents.add(parent);
    }

    private synchronized void notifyParents() {

        for (ValidateAbstractDictionary parent : parents) {
            parent.changed = true;
        }
    }

    protected static class ValidateAbstractDictionary {

        protected AbstractDictionary dictionary;
        protected boolean changed;

        /**
         * Registers itself with the wrapped dictionary and starts out changed, so the first check
         * of the flag sees a change.
         */
        protected ValidateAbstractDictionary(AbstractDictionary dictionary) {

            this.dictionary = dictionary;
            dictionary.addParent(this);
            changed = true;
        } // constructor(AbstractDictionary)
    } // subclass ValidateAbstractDictionary

    public static class SearchResult {

        private String searchResult;
        private int searchResultIndex;

        private int start;
        private int end;

        /**
         * A -1 in either bound, as set by clear, means nothing matched.
         */
        public boolean found() {

            if (start == -1 || end == -1) {
                return false;
            } else {
                return true;
            }
        }

        public int start() {

            return start;
        }

        public int end() {

            return end;
        }

        protected void clear() {

            searchResult = null;
            searchResultIndex = -1;
            start = -1;
            end = -1;
        }
    } // subclass SearchResult
} // class AbstractDictionary
