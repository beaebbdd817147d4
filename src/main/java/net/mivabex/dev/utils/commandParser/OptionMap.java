/*
 * Holds the options a parser knows, indexes them by every token, and later serves their parsed
 * values in typed form. Each option sits in an insertion-ordered list, used for help text, resets
 * and the required check. It is also stored in a hash map under both its short and long token, so
 * both spellings resolve to the same Option object. CommandLineParser writes values into those
 * Option objects, and the typed getters read them back, falling back to an option's default when
 * no value was given.
 */
package net.mivabex.dev.utils.commandParser;

import java.util.ArrayList;
import java.util.HashMap;

import net.mivabex.dev.utils.commandParser.option.BooleanOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.ByteOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.CharacterOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.DoubleOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.FloatOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.IntegerOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.LongOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.Option;
import net.mivabex.dev.utils.commandParser.option.OptionBuilder;
import net.mivabex.dev.utils.commandParser.option.OptionType;
import net.mivabex.dev.utils.commandParser.option.ShortOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.StringOptionBuilder;

public class OptionMap {
    /**
     * Keeps registration order, which is the order the help text lists options in.
     */
    private ArrayList<Option<?>> options;
    /**
     * Short and long tokens share this map, so one option's short "v" and another's long "v"
     * collide.
     */
    private HashMap<String, Option<?>> optionMap;
    private final String helpOptionShort;
    private final String helpOptionLong;
    
    /**
     * When given, the help option is registered like any other and its tokens are remembered so
     * isHelp can recognise them; with null, both stay null and isHelp returns false for every
     * token.
     */
    public OptionMap(Option<?> helpOption) {
        this.options = new ArrayList<Option<?>>();
        this.optionMap = new HashMap<String, Option<?>>();
        
        if (helpOption != null) {
            put(helpOption);
            helpOptionShort = helpOption.getTokenShort();
            helpOptionLong = helpOption.getTokenLong();
        } else {
            helpOptionShort = null;
            helpOptionLong = null;
        }
    }
    
    public OptionMap(OptionBuilder<?> helpOptionBuilder) {
        this(helpOptionBuilder.build());
    }
    
    public OptionMap() {
        this((Option<?>)null);
    }
    
    /**
     * A token already present in the map throws RuntimeException. Null tokens are skipped, so an
     * option with only a short token is indexed once.
     */
    public void put(Option<?> option) {
        if (option.getTokenLong() != null) {
            if (optionMap.get(option.getTokenLong()) != null)
                throw new RuntimeException("option '" + option.getTokenLong() + "' already exists in the option map");
            else
                optionMap.put(option.getTokenLong(), option);
        }
        
        if (option.getTokenShort() != null) {
            if (optionMap.get(option.getTokenShort()) != null)
                throw new RuntimeException("option '" + option.getTokenShort() + "' already exists in the option map");
            else
                optionMap.put(option.getTokenShort(), option);
        }
        
        options.add(option);
    }
    
    public void put(OptionBuilder<?> optionBuilder) {
        put(optionBuilder.build());
    }
    
    public Boolean getBoolean(String token) {
        return getValue(token, BooleanOptionBuilder.TYPE);
    }
    
    public Byte getByte(String token) {
        return getValue(token, ByteOptionBuilder.TYPE);
    }
    
    public Character getChar(String token) {
        return getValue(token, CharacterOptionBuilder.TYPE);
    }
    
    public Double getDouble(String token) {
        return getValue(token, DoubleOptionBuilder.TYPE);
    }
    
    public Float getFloat(String token) {
        return getValue(token, FloatOptionBuilder.TYPE);
    }
    
    public Integer getInt(String token) {
        return getValue(token, IntegerOptionBuilder.TYPE);
    }
    
    public Long getLong(String token) {
        return getValue(token, LongOptionBuilder.TYPE);
    }
    
    public Short getShort(String token) {
        return getValue(token, ShortOptionBuilder.TYPE);
    }
    
    public String getString(String token) {
        return getValue(token, StringOptionBuilder.TYPE);
    }
    
    /**
     * The token must be registered, since the lookup result is used without a null check. The
     * stored value, explicit or default, is cast by type.coerce, so asking for the wrong type,
     * e.g. getInt on a string option, throws ClassCastException. Null comes back when there is
     * neither a value nor a default.
     */
    public <T> T getValue(String token, OptionType<T> type) {
        Object toReturn = optionMap.get(token).getArgument();
        
        if (toReturn == null)
            return null;
        else
            return type.coerce(toReturn);
    }
    
    public Boolean getBoolean(Option<Boolean> option) {
        return getValue(option);
    }
    
    public Byte getByte(Option<Byte> option) {
        return getValue(option);
    }
    
    public Character getChar(Option<Character> option) {
        return getValue(option);
    }
    
    public Double getDouble(Option<Double> option) {
        return getValue(option);
    }
    
    public Float getFloat(Option<Float> option) {
        return getValue(option);
    }
    
    public Integer getInt(Option<Integer> option) {
        return getValue(option);
    }
    
    public Long getLong(Option<Long> option) {
        return getValue(option);
    }
    
    public Short getShort(Option<Short> option) {
        return getValue(option);
    }
    
    public String getString(Option<String> option) {
        return getValue(option);
    }
    
    /**
     * Looks up by the option's long token, or its short one when there is none, so it returns
     * whatever option this map has registered under that token.
     */
    public <T> T getValue(Option<T> option) {
        if (option.getTokenLong() != null)
            return getValue(option.getTokenLong(), option.getType());
        else
            return getValue(option.getTokenShort(), option.getType());
    }
    
    /**
     * Called by the parser at the start of each parse; defaults survive, because only explicit
     * values are cleared.
     */
    public void resetForParse() {
        for (int i = 0; i < options.size(); ++i) {
            options.get(i).clearArgument();
        }
    }
    
    /**
     * Each option's help text is indented by two spaces and followed by a newline, in registration
     * order.
     */
    public String getHelp() {
        StringBuilder builder = new StringBuilder();
        
        for (int i = 0; i < options.size(); ++i)
            builder.append(options.get(i).getHelp("  ") + "\n");
        
        return builder.toString();
    }
    
    /**
     * Protected so the parser in this package can call it; the token is compared against both help
     * tokens.
     */
    protected boolean isHelp(String token) {
        if (token.equals(helpOptionShort) || token.equals(helpOptionLong))
            return true;
        else
            return false;
    }
    
    /**
     * Returns null for a null token instead of looking it up, which covers the null that strip
     * gives for words without a dash.
     */
    protected Option<?> get(String token) {
        if (token == null)
            return null;
        else
            return optionMap.get(token);
    }
    
    /**
     * Hands out the live list rather than a copy, so a caller's changes affect this map.
     */
    protected ArrayList<Option<?>> getOptions() {
        return options;
    }
}
