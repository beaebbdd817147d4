/*
 * Supplies the character value type and a builder whose constructors pass that type on to
 * OptionBuilder.
 */
package net.mivabex.dev.utils.commandParser.option;

public class CharacterOptionBuilder extends OptionBuilder<Character> {
    public static class CharacterType implements OptionType<Character> {
        private CharacterType() {}
        
        @Override
        public Character convert(String str) throws BadTypeException {
            if (str.length() == 1) {
                return str.charAt(0);
            } else {
                throw new BadTypeException(str, this);
            }
        }

        @Override
        public Character coerce(Object value) {
            return (Character)value;
        }

        @Override
        public String getDisplayType() {
            return "char";
        }
    }
    
    /**
     * The only instance of the type, shared by the builders and by OptionMap.getChar.
     */
    public static final CharacterType TYPE = new CharacterType();
    
    public CharacterOptionBuilder() {
        super(TYPE);
    }
    
    public CharacterOptionBuilder(boolean required) {
        super(TYPE, required);
    }
    
    public CharacterOptionBuilder(boolean required, boolean hasArgument) {
        super(TYPE, required, hasArgument);
    }
    
    public CharacterOptionBuilder(boolean required, boolean hasArgument, String tokenShort) {
        super(TYPE, required, hasArgument, tokenShort);
    }
    
    public CharacterOptionBuilder(boolean required, boolean hasArgument, String tokenShort, String tokenLong) {
        super(TYPE, required, hasArgument, tokenShort, tokenLong);
    }
}
