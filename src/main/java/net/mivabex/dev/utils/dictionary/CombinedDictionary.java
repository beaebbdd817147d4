package net.mivabex.dev.utils.dictionary;

/**
 * Union of other dictionaries, rebuilt lazily inside find.
 */
public class CombinedDictionary extends AbstractDictionary {

    /** The dictionaries to combine. */
    private ValidateAbstractDictionary[] dictionaries;

    /**
     * Constructs a new {@code CombinedDictionary}.
     *
     * @param dictionaries
     *            the dictionaries to combine
     */
    public CombinedDictionary(AbstractDictionary... dictionaries) {

        super();

        this.dictionaries = new ValidateAbstractDictionary[dictionaries.length];

        for (int i = 0; i < dictionaries.length; i++)
            this.dictionaries[i] = new ValidateAbstractDictionary(dictionaries[i]);
    } // constructor(AbstractDictionary...)

    /**
     * @see net.mivabex.dev.utils.dictionary.AbstractDictionary#find(java.lang.String)
     */
    @Override
    public synchronized SearchResult find(String entry) {

        for (int i = 0; i < dictionaries.length; i++) {
            // Any changed source triggers a full rebuild, and fromAll resets every flag.
            if (dictionaries[i].changed) {
                fromAll(dictionaries);
                break;
            }
        }
        return super.find(entry);
    } // find(String)
} // class CombinedDictionary
