/*
 * Supplies a builder for options whose argument is kept as the raw string; every constructor
 * passes the single shared StringType.
 */
package net.mivabex.dev.utils.commandParser.option;

public class StringOptionBuilder extends OptionBuilder<String> {

    public static class StringType implements OptionType<String> {

        private StringType() {}

        /**
         * The value is returned unchanged, so this conversion never throws.
         */
        @Override public String convert(String value) throws BadTypeException {

            return value;
        }

        /**
         * Casting the Boolean probe to String fails, so build rejects a string option that takes
         * no argument.
         */
        @Override public String coerce(Object value) {

            return (String)value;
        }

        @Override public String getDisplayType() {

            return "string";
        }
    }
    public static final StringType TYPE = new StringType();

    public StringOptionBuilder() {

        super(TYPE);
    }

    public StringOptionBuilder(boolean required) {

        super(TYPE, required);
    }

    public StringOptionBuilder(boolean required, boolean hasArgument) {

        super(TYPE, required, hasArgument);
    }

    public StringOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {

        super(TYPE, required, hasArgument, tokenShort);
    }

    public StringOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {

        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
