/*
 * Supplies the float value type and a builder whose constructors pass that type on to
 * OptionBuilder.
 */
package net.mivabex.dev.utils.commandParser.option;

public class FloatOptionBuilder extends OptionBuilder<Float> {
    public static class FloatType implements OptionType<Float> {
        private FloatType() {}
        
        @Override
        public Float convert(String str) throws BadTypeException {
            try {
                return Float.parseFloat(str);
            } catch (Exception e) {
                throw new BadTypeException(str, this);
            }
        }

        @Override
        public Float coerce(Object value) {
            return (Float)value;
        }

        @Override
        public String getDisplayType() {
            return "float";
        }
    }
    
    /**
     * The only instance of the type, shared by the builders and by OptionMap.getFloat.
     */
    public static final FloatType TYPE = new FloatType();
    
    public FloatOptionBuilder() {
        super(TYPE);
    }
    
    public FloatOptionBuilder(boolean required) {
        super(TYPE, required);
    }
    
    public FloatOptionBuilder(boolean required, boolean hasArgument) {
        super(TYPE, required, hasArgument);
    }
    
    public FloatOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {
        super(TYPE, required, hasArgument, tokenShort);
    }
    
    public FloatOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {
        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
