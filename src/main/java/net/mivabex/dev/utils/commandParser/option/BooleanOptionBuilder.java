/*
 * Supplies the Boolean value type and a builder fixed to it. The parser relies on this type for
 * flags, since among the types here only Boolean accepts the Boolean.TRUE it checks and the "true"
 * it stores.
 */
package net.mivabex.dev.utils.commandParser.option;

public class BooleanOptionBuilder extends OptionBuilder<Boolean> {
    public static class BooleanType implements OptionType<Boolean> {
        private BooleanType() {}
        
        @Override
        public Boolean convert(String str) throws BadTypeException {
            try {
                // "true" and "false" are read in any letter case, so "TRUE" is true; any other
                // text goes on to the 1 / 0 check.
                if (!str.equalsIgnoreCase("true") && !str.equalsIgnoreCase("false"))
                    throw new IllegalArgumentException(str);
                return Boolean.parseBoolean(str);
            } catch (Exception e) {
                // maybe a 1 / 0 thing was used
                try {
                    if (Integer.parseInt(str) != 0)
                        return true;
                    else
                        return false;
                } catch (Exception e2) {
                    throw new BadTypeException(str, this);
                }
            }
        }

        @Override
        public Boolean coerce(Object value) {
            return (Boolean)value;
        }

        @Override
        public String getDisplayType() {
            return "boolean";
        }
    }
    
    /**
     * The only instance, since the constructor is private; builders and the typed getters pass it
     * as the type.
     */
    public static final BooleanType TYPE = new BooleanType();
    
    public BooleanOptionBuilder() {
        super(TYPE);
    }
    
    public BooleanOptionBuilder(boolean required) {
        super(TYPE, required);
    }
    
    public BooleanOptionBuilder(boolean required, boolean hasArgument) {
        super(TYPE, required, hasArgument);
    }
    
    public BooleanOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {
        super(TYPE, required, hasArgument, tokenShort);
    }
    
    public BooleanOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {
        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
