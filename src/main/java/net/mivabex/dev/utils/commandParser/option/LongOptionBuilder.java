/*
 * Supplies the long value type and a builder whose constructors pass that type on to
 * OptionBuilder.
 */
package net.mivabex.dev.utils.commandParser.option;

public class LongOptionBuilder extends OptionBuilder<Long> {
    public static class LongType implements OptionType<Long> {
        private LongType() {}
        
        @Override
        public Long convert(String str) throws BadTypeException {
            try {
                return Long.parseLong(str);
            } catch (Exception e) {
                throw new BadTypeException(str, this);
            }
        }

        @Override
        public Long coerce(Object value) {
            return (Long)value;
        }

        @Override
        public String getDisplayType() {
            return "long";
        }
    }
    
    /**
     * The only instance of the type, shared by the builders and by OptionMap.getLong.
     */
    public static final LongType TYPE = new LongType();
    
    public LongOptionBuilder() {
        super(TYPE);
    }
    
    public LongOptionBuilder(boolean required) {
        super(TYPE, required);
    }
    
    public LongOptionBuilder(boolean required, boolean hasArgument) {
        super(TYPE, required, hasArgument);
    }
    
    public LongOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {
        super(TYPE, required, hasArgument, tokenShort);
    }
    
    public LongOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {
        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
