/*
 * Supplies a builder for options whose argument is a 16-bit signed integer; every constructor
 * passes the single shared ShortType.
 */
package net.mivabex.dev.utils.commandParser.option;

public class ShortOptionBuilder extends OptionBuilder<Short> {

    public static class ShortType implements OptionType<Short> {

        private ShortType() {}

        /**
         * Any parse failure becomes a BadTypeException naming this type, including a value outside
         * -32768..32767 such as "40000".
         */
        @Override public Short convert(String value) throws BadTypeException {

            try {
                return Short.parseShort(value);
            } catch (Exception e) {
                throw new BadTypeException(value, this);
            }
        }

        /**
         * Only a Short survives the cast, so build rejects a short option without an argument,
         * because its probe value is a Boolean.
         */
        @Override public Short coerce(Object value) {

            return (Short)value;
        }

        @Override public String getDisplayType() {

            return "short";
        }

    }
    public static final ShortType TYPE = new ShortType();

    public ShortOptionBuilder() {

        super(TYPE);
    }

    public ShortOptionBuilder(boolean required) {

        super(TYPE, required);
    }

    public ShortOptionBuilder(boolean required, boolean hasArgument) {

        super(TYPE, required, hasArgument);
    }

    public ShortOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {

        super(TYPE, required, hasArgument, tokenShort);
    }

    public ShortOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {

        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
