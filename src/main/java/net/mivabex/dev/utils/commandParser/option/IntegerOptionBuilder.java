/*
 * Supplies the integer value type and a builder whose constructors pass that type on to
 * OptionBuilder.
 */
package net.mivabex.dev.utils.commandParser.option;

public class IntegerOptionBuilder extends OptionBuilder<Integer> {
    public static class IntegerType implements OptionType<Integer> {
        private IntegerType() {}
        
        @Override
        public Integer convert(String str) throws BadTypeException {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                throw new BadTypeException(str, this);
            }
        }

        @Override
        public Integer coerce(Object value) {
            return (Integer)value;
        }

        @Override
        public String getDisplayType() {
            return "integer";
        }
    }
    
    /**
     * The only instance of the type, shared by the builders and by OptionMap.getInt.
     */
    public static final IntegerType TYPE = new IntegerType();
    
    public IntegerOptionBuilder() {
        super(TYPE);
    }
    
    public IntegerOptionBuilder(boolean required) {
        super(TYPE, required);
    }
    
    public IntegerOptionBuilder(boolean required, boolean hasArgument) {
        super(TYPE, required, hasArgument);
    }
    
    public IntegerOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {
        super(TYPE, required, hasArgument, tokenShort);
    }
    
    public IntegerOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {
        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
