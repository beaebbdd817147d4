/*
 * Collects the settings for one command-line option of value type T and turns them into an Option
 * through build. Each constructor chains to the one with one fewer parameter. Tokens given to a
 * constructor pass through the same validating setters as the fluent calls, so a bad token fails
 * at construction. The setters return this for chaining. build checks that a flag taking no
 * argument has a type that accepts a Boolean.
 */
package net.mivabex.dev.utils.commandParser.option;

import java.util.regex.Pattern;

public class OptionBuilder<T> {

    /**
     * Long tokens need two or more characters, each a letter, digit or underscore; short tokens
     * are exactly one ASCII letter.
     */
    private static final Pattern VALID_LONG = Pattern.compile("[a-zA-Z_0-9]+");
    private static final Pattern VALID_SHORT = Pattern.compile("[a-zA-Z]");

    private boolean required;
    private boolean hasArgument;
    private T defaultArgument;
    private String tokenShort;
    private String tokenLong;
    private String description;

    private final OptionType<T> type;

    public OptionBuilder(OptionType<T> type) {

        this.type = type;
    }

    public OptionBuilder(OptionType<T> type, boolean required) {

        this(type);
        this.required = required;
    }

    public OptionBuilder(OptionType<T> type, boolean required, boolean hasArgument) {

        this(type, required);
        this.hasArgument = hasArgument;
    }

    public OptionBuilder(OptionType<T> type, boolean required, boolean hasArgument, String tokenShort) {

        this(type, required, hasArgument);
        tokenShort(tokenShort);
    }

    public OptionBuilder(OptionType<T> type, boolean required, boolean hasArgument, String tokenShort, String tokenLong) {

        this(type, required, hasArgument, tokenShort);
        tokenLong(tokenLong);
    }

    /**
     * With hasArgument false, coerce(true) probes the type, because a flag's value is a Boolean. A
     * type whose coerce casts to something else, such as Short, throws ClassCastException here,
     * and build reports that flags must be Boolean. With an argument, a ClassCastException raised
     * while building the Option is reported as a type mismatch.
     */
    public Option<T> build() {

        try {
            if (!hasArgument)
                type.coerce(true);

            return new Option<>(type, required, hasArgument, defaultArgument, tokenShort, tokenLong, description);
        } catch (ClassCastException e) {
            if (!hasArgument) {
                throw new RuntimeException("options without flags must be of type Boolean");
            } else {
                e.printStackTrace();
                throw new RuntimeException("illegal/mismatched option type");
            }
        }
    }

    public OptionBuilder<T> required(boolean required) {

        this.required = required;
        return this;
    }

    public OptionBuilder<T> hasArgument(boolean hasArgument) {

        this.hasArgument = hasArgument;
        return this;
    }

    public OptionBuilder<T> defaultArgument(T defaultArgument) {

        this.defaultArgument = defaultArgument;
        return this;
    }

    public OptionBuilder<T> tokenShort(String tokenShort) {

        // Null leaves any earlier short token in place rather than clearing it.
        if (tokenShort == null)
            return this;

        // Length is checked first, so "ab" gets the too-long message; the pattern then rejects
        // digits, symbols and the empty string.
        if (tokenShort.length() > 1) {
            throw new RuntimeException('\'' + tokenShort + '\'' + " is too long; short-form tokens can only be a single character");
        } else if (!VALID_SHORT.matcher(tokenShort).matches()) {
            throw new RuntimeException("illegal format for '" + tokenShort + "'; only alphabet characters are permitted");
        }

        this.tokenShort = tokenShort;
        return this;
    }

    public OptionBuilder<T> tokenLong(String tokenLong) {

        if (tokenLong == null)
            return this;

        // An empty or one-character token fails here: "v" is refused, while "v2" or "max_size"
        // passes.
        if (tokenLong.length() < 2) {
            throw new RuntimeException('\'' + tokenLong + '\'' + " is too short; long-form tokens must be at least two characters");
        } else if (!VALID_LONG.matcher(tokenLong).matches()) {
            throw new RuntimeException("illegal format for '" + tokenLong + "'; only alphanumeric characters are permitted");
        }

        this.tokenLong = tokenLong;
        return this;
    }

    public OptionBuilder<T> description(String description) {

        this.description = description;
        return this;
    }

    public static class BadClassException extends RuntimeException {

        private static final long serialVersionUID = 2111165827403087654L;

        /**
         * Holds the class that had no OptionType, for callers that catch this exception.
         */
        public final Class<?> clazz;

        @SuppressWarnings("unused")
        private BadClassException(Class<?> clazz) {
            super("class '" + clazz + "' does not have a primitive OptionType; use a custom OptionType class instead");

            this.clazz = clazz;
        }
    }
}
