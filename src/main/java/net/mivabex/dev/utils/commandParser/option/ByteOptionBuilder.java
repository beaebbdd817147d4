/*
 * Supplies the byte value type and a builder whose constructors pass that type on to
 * OptionBuilder.
 */
package net.mivabex.dev.utils.commandParser.option;

public class ByteOptionBuilder extends OptionBuilder<Byte> {
    public static class ByteType implements OptionType<Byte> {
        private ByteType() {}
        
        @Override
        public Byte convert(String str) throws BadTypeException {
            try {
                return Byte.parseByte(str);
            } catch (Exception e) {
                throw new BadTypeException(str, this);
            }
        }

        @Override
        public Byte coerce(Object value) {
            return (Byte)value;
        }

        @Override
        public String getDisplayType() {
            return "byte";
        }
    }
    
    /**
     * The only instance of the type, shared by the builders and by OptionMap.getByte.
     */
    public static final ByteType TYPE = new ByteType();
    
    public ByteOptionBuilder() {
        super(TYPE);
    }
    
    public ByteOptionBuilder(boolean required) {
        super(TYPE, required);
    }
    
    public ByteOptionBuilder(boolean required, boolean hasArgument) {
        super(TYPE, required, hasArgument);
    }
    
    public ByteOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {
        super(TYPE, required, hasArgument, tokenShort);
    }
    
    public ByteOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {
        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
