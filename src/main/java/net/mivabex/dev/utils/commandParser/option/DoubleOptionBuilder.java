/*
 * Supplies the double value type and a builder whose constructors pass that type on to
 * OptionBuilder.
 */
package net.mivabex.dev.utils.commandParser.option;

public class DoubleOptionBuilder extends OptionBuilder<Double> {
    public static class DoubleType implements OptionType<Double> {
        private DoubleType() {}
        
        @Override
        public Double convert(String str) throws BadTypeException {
            try {
                return Double.parseDouble(str);
            } catch (Exception e) {
                throw new BadTypeException(str, this);
            }
        }

        @Override
        public Double coerce(Object value) {
            return (Double)value;
        }

        @Override
        public String getDisplayType() {
            return "double";
        }
    }
    
    /**
     * The only instance of the type, shared by the builders and by OptionMap.getDouble.
     */
    public static final DoubleType TYPE = new DoubleType();
    
    public DoubleOptionBuilder() {
        super(TYPE);
    }
    
    public DoubleOptionBuilder(boolean required) {
        super(TYPE, required);
    }
    
    public DoubleOptionBuilder(boolean required, boolean hasArgument) {
        super(TYPE, required, hasArgument);
    }
    
    public DoubleOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {
        super(TYPE, required, hasArgument, tokenShort);
    }
    
    public DoubleOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {
        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
