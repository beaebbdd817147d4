package net.mivabex.dev.utils.commandParser.option;

/**
 * convert parses argument text; coerce is used for options with no argument, where build() passes
 * Boolean true.
 */
public interface OptionType<T> {

    /**
     * Converts the passed string value to the desired type.
     *
     * @param value
     *            the raw string value
     *
     * @return a new instance of the desired type created by the given string
     *
     * @throws BadTypeException
     *             if the conversion failed for any reason
     */
    public T convert(String value) throws BadTypeException;

    /**
     * Coerces the given value to the option's type.
     *
     * @param value
     *            the value to coerce
     *
     * @return a new instance of the desired type created by the given object; this is needed to allow options
     *         lacking parameters (that is, options requiring no arguments)
     */
    public T coerce(Object value);

    /**
     * Returns the string representation of the desired type for the purposes of generating help text.
     *
     * @return a string describing the type this OptionType will convert for
     */
    public String getDisplayType();

    public static class BadTypeException extends Exception {

        private static final long serialVersionUID = -8633608533325845634L;

        public final String value;
        public final OptionType<?> typeConverter;

        public BadTypeException(String value, OptionType<?> typeConverter) {

            // typeConverter must be non-null, because the message calls it.
            super("value '" + value + "' could not be converted to " + typeConverter.getDisplayType());

            this.value = value;
            this.typeConverter = typeConverter;
        }
    }
}
