/*
 * Describes one command-line option: its tokens, value type, whether it is required, whether it
 * takes a value, its default and its help text. It also holds the value set by the latest parse.
 * The constructor enforces the allowed combinations once, so the parser and OptionMap can rely on
 * them, and the static helpers classify raw tokens for the parser. setArgument converts text
 * through the option's type, while getArgument falls back to the default.
 */
package net.mivabex.dev.utils.commandParser.option;

public class Option<T> {
    /**
     * The only mutable field: set by setArgument, cleared by clearArgument, and null when no value
     * was given.
     */
    private T argument;
    private final OptionType<T> type;
    private final boolean required;
    private final boolean hasArgument;
    private final T defaultArgument;
    private final String tokenShort;
    private final String tokenLong;
    private final String description;
    
    /**
     * At least one non-empty token is needed. A required option must take a value and can't have a
     * default, and a default needs hasArgument. Breaking any of these rules throws
     * RuntimeException.
     */
    protected Option(OptionType<T> type, boolean required, boolean hasArgument, T defaultArgument, String tokenShort, String tokenLong, String description) {
        boolean tokenShortEmpty = tokenShort == null || tokenShort.length() == 0;
        
        if ((tokenLong == null || tokenLong.length() == 0) && tokenShortEmpty)
            throw new RuntimeException("cannot create option without a token");
        if (required && !hasArgument)
            throw new RuntimeException("binary option flags cannot be made required");
        if (defaultArgument != null && !hasArgument)
            throw new RuntimeException("cannot add a default argument to a no-argument option");
        if (defaultArgument != null && required)
            throw new RuntimeException("required options cannot have default arguments");
        
        this.type = type;
        this.required = required;
        this.hasArgument = hasArgument;
        this.defaultArgument = defaultArgument;
        this.tokenShort = tokenShort;
        this.tokenLong = tokenLong;
        this.description = description;
    }
    
    /**
     * Removes a leading "--" or "-": "--size" gives "size", "-s" gives "s", "---x" gives "-x", and
     * text without a dash gives null.
     */
    public static String strip(String token) {
        if (token.startsWith("--"))
            return token.substring(2);
        else if (token.startsWith("-"))
            return token.substring(1);
        else
            return null;
    }
    
    /**
     * Only long tokens carry an inline value, taken after the first "=": "--size=10" gives "10",
     * while "--size=", "--size" and "-s=1" give null.
     */
    public static String stripArg(String token) {
        if (token.startsWith("--")) {
            int index = token.indexOf("=");
            
            if (index == -1 || index == token.length() - 1)
                return null;
            else
                return token.substring(index + 1);
        }
        else
            return null;
    }
    
    /**
     * A length difference of one means strip removed a single dash, e.g. "-s" against "s"; null
     * inputs count as not short.
     */
    public static boolean wasShort(String token, String stripped) {
        if (token != null && stripped != null && token.length() - stripped.length() == 1)
            return true;
        else
            return false;
    }
    
    /**
     * The token list is padded to 30 columns before the first description line, and later lines,
     * split on newlines, start after 30 spaces. A longer token list isn't cut, so the text then
     * follows it directly. Without a description, only the indented tokens come back, with no
     * newline.
     */
    public String getHelp(String indent) {
        StringBuilder builder = new StringBuilder();
        builder.append(indent);
        
        if (tokenShort != null) {
            builder.append("-" + tokenShort);
            if (tokenLong != null)
                builder.append(", ");
        }
        
        if (tokenLong != null)
            builder.append("--" + tokenLong);
        
        if (description != null && description.length() > 0) {
            String[] tokens = description.split("\n");
            StringBuilder tokenBuilder = new StringBuilder();
            tokenBuilder.append(String.format("%-30s%s", builder.toString(), tokens[0]));
            tokenBuilder.append("\n");
            
            for (int i = 1; i < tokens.length; ++i) {
                tokenBuilder.append(String.format("%-30s%s", "", tokens[i]));
                tokenBuilder.append("\n");
            }
            
            return tokenBuilder.toString();
        }
        else
            return builder.toString();
    }
    
    /**
     * Builds the same token list as the help text, plus " <arg>" for options that take a value,
     * e.g. "-s, --size <arg>".
     */
    public String getTokens() {
        StringBuilder builder = new StringBuilder();
        
        if (tokenShort != null) {
            builder.append("-" + tokenShort);
            if (tokenLong != null)
                builder.append(", ");
        }
        
        if (tokenLong != null)
            builder.append("--" + tokenLong);
        
        if (hasArgument) builder.append(" <arg>");
        return builder.toString();
    }
    
    public OptionType<T> getType() {
        return type;
    }
    
    public boolean isRequired() {
        return required;
    }
    
    public boolean hasArgument() {
        return hasArgument;
    }
    
    public boolean hasDefaultArgument() {
        if (defaultArgument != null)
            return true;
        else
            return false;
    }
    
    public String getTokenShort() {
        return tokenShort;
    }
    
    public String getTokenLong() {
        return tokenLong;
    }

    /**
     * The default is used only when no value was set; no-argument options can't have a default
     * anyway.
     */
    public T getArgument() {
        if (argument == null && hasArgument)
            return defaultArgument;
        else
            return argument;
    }
    
    /**
     * Used by the parser for its duplicate and required checks, where a default must not count.
     */
    public T getArgumentNoDefault() {
        return argument;
    }
    
    public void clearArgument() {
        argument = null;
    }
    
    /**
     * If convert throws BadTypeException, the previous value is kept, since the field is assigned
     * only after convert returns.
     */
    public void setArgument(String argument) throws OptionType.BadTypeException {
        this.argument = type.convert(argument);
    }
}
