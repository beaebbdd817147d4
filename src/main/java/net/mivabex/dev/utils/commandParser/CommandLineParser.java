/*
 * Walks an argument array against an OptionMap, storing each option's value inside its Option
 * object and throwing a checked exception at the first bad token. parse first clears earlier
 * values through resetForParse. It then sorts each token into one of four cases: a long
 * assignment, a bundle of single-letter flags, a flag, or an option whose value is the next token.
 * Once the loop ends it checks the required options. Callers read results back through the
 * OptionMap getters after parse returns false; a true return means a help token was seen and the
 * remaining tokens and checks were skipped.
 */
package net.mivabex.dev.utils.commandParser;

import java.util.Iterator;

import net.mivabex.dev.utils.commandParser.option.Option;
import net.mivabex.dev.utils.commandParser.option.OptionType;

public final class CommandLineParser {
    private CommandLineParser() {
        throw new AssertionError();
    }

    /**
     * Returns true as soon as a help token appears, before any required-option check, and false
     * after a full successful pass. Every token from startFrom on must be an option or an option's
     * value, so a bare word such as "file.txt" throws UnknownOptionException, because strip gives
     * null for it and neither lookup in isOption can match.
     */
    public static boolean parse(String[] args, int startFrom, OptionMap options) throws UnknownOptionException, MissingArgumentException, MissingOptionException, OptionType.BadTypeException, MultipleDefinitionException {
        // A negative start is treated as zero rather than rejected.
        if (startFrom < 0) startFrom = 0;
        // Clearing first lets the same map be parsed again without values from an earlier call
        // tripping the duplicate checks below.
        options.resetForParse();

        for (int i = startFrom; i < args.length; ++i) {
            // For "--size=10", strip gives "size=10" and stripArg gives "10"; the trim below keeps
            // 7 - 2 - 1 = 4 characters, "size". Only the first "=" splits, so "--a=b=c" sets
            // option "a" to "b=c".
            String stripped = Option.strip(args[i]);
            String strippedArg = Option.stripArg(args[i]);
            
            // if there is an argument on a long single flag option, we need to trim the token to only be the identifier
            if (strippedArg != null)
                stripped = stripped.substring(0, stripped.length() - strippedArg.length() - 1);

            // unknown option
            if (!isOption(args[i], stripped, options) || (strippedArg != null && Option.wasShort(args[i], stripped)))
                throw new UnknownOptionException(args[i]);

            // if it's a help option, we're done parsing
            if (options.isHelp(stripped) == true)
                return true;

            // if it's an assignment statement, set the option's argument
            if (strippedArg != null) {
                // Non-null here: stripArg only yields a value for "--" tokens, which can never
                // pass as a flag bundle, so isOption must have found the long token itself.
                Option<?> option = options.get(stripped);
                // Duplicates are judged on the explicitly set value only, so a default never
                // counts as a first definition; setArgument may throw BadTypeException when the
                // text doesn't convert.
                if (option.getArgumentNoDefault() != null)
                    throw new MultipleDefinitionException(stripped);
                option.setArgument(strippedArg);
            } else if (parseCompoundFlags(args[i], stripped, options) == false) {
                // this is just an option
                Option<?> option = options.get(stripped);
                
                // Options that take a value must use "--name=value" in long form: "--size 10"
                // fails here, while "-s 10" goes on to read the next token.
                if (option.hasArgument() && Option.wasShort(args[i], stripped) == false)
                    throw new MissingArgumentException(args[i]);
                
                if (option.hasArgument() == false) {
                    // try to coerce as a boolean, if it fails, then we have a bad type on the option
                    try {
                        // The cast inside coerce acts as the type test: for the non-Boolean types
                        // defined here it throws ClassCastException, which is reported as
                        // BadTypeException.
                        option.getType().coerce(Boolean.TRUE);
                        
                        if (option.getArgumentNoDefault() != null)
                            throw new MultipleDefinitionException(stripped);
                        else
                            option.setArgument("true");
                    } catch (ClassCastException e) {
                        throw new OptionType.BadTypeException(stripped, option.getType());
                    }
                } else {
                    // A next token that is itself a known option or flag bundle can't be the
                    // value. "-5" is still accepted as a value when no option "5" exists, since it
                    // then fails both lookups.
                    String nextToken = (i < args.length - 1) ? args[i + 1] : null;
                    String strippedToken = (nextToken != null) ? Option.strip(nextToken) : null;

                    if (nextToken == null || isOption(nextToken, strippedToken, options))
                        throw new MissingArgumentException(args[i]);
                    
                    if (option.getArgumentNoDefault() != null)
                        throw new MultipleDefinitionException(stripped);
                    else
                        option.setArgument(nextToken);

                    // Skips the consumed value so the loop doesn't read it as an option.
                    i++;
                }
            }
        }
        
        // check the option map for required options who weren't satisfied
        for (Option<?> option : options.getOptions()) {
            // Required options can't carry defaults, because Option's constructor rejects that
            // combination, so the explicit value is the only thing checked.
            if (option.isRequired() && option.getArgumentNoDefault() == null)
                throw new MissingOptionException(option);
        }

        // if we made it here, we parsed the arguments fine, and they were all satisfied
        return false;
    }
    
    // returns true if the token was a compound flag and has been parsed, false otherwise
    private static boolean parseCompoundFlags(String token, String stripped, OptionMap options) throws OptionType.BadTypeException, MultipleDefinitionException {
        // Every letter of a bundle such as "-vq" is set to true. A letter that is already set
        // raises MultipleDefinitionException, and a letter whose type isn't Boolean raises
        // BadTypeException naming the whole bundle "vq".
        if (isCompoundFlag(token, stripped, options)) {
            for (int i = 0; i < stripped.length(); ++i) {
                Option<?> option = options.get(stripped.charAt(i) + "");
                
                try {
                    option.getType().coerce(Boolean.TRUE);
                    
                    if (option.getArgumentNoDefault() != null)
                        throw new MultipleDefinitionException(stripped.charAt(i) + "");
                    else
                        option.setArgument("true");
                } catch (ClassCastException e) {
                    throw new OptionType.BadTypeException(stripped, option.getType());
                }
            }
            
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A bundle needs the one-dash form, at least two letters, and each letter registered as its
     * own option without an argument. "-vq" qualifies when "v" and "q" are such options, while
     * "-v" or "--vq" never do. parse tests for a bundle before the plain lookup, so a registered
     * token "vq" would still be split into letters.
     */
    private static boolean isCompoundFlag(String token, String stripped, OptionMap options) {
        // check to see if it is a compound option or not
        if (token == null || stripped == null || stripped.length() < 2 ||
            Option.wasShort(token, stripped) == false) {
            return false;
        } else {
            // ensure we have a bunch of valid no-argument options one after another
            for (int i = 0; i < stripped.length(); ++i) {
                Option<?> option = options.get(stripped.charAt(i) + "");
                
                if (option == null || option.hasArgument()) {
                    return false;
                }
            }
            
            return true;
        }
    }
    
    /**
     * A token counts as an option when its stripped text is registered or it forms a valid bundle.
     * parse also uses this to decide whether a following token can serve as a value.
     */
    private static boolean isOption(String token, String stripped, OptionMap options) {
        if (token == null)
            return false;

        Option<?> option = options.get(stripped);
        if (option == null && isCompoundFlag(token, stripped, options) == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The parser's exceptions have private constructors, so only this class raises them; each
     * keeps the offending token or option in a public field for callers.
     */
    public static class UnknownOptionException extends Exception {
        private static final long serialVersionUID = -8861800081454842412L;
        public final String token;
        private UnknownOptionException(String token) {
            super("unrecognized command: " + token);
            this.token = token;
        }
    }
    
    public static class MissingArgumentException extends Exception {
        private static final long serialVersionUID = 8551170025122609692L;
        public final String token;
        private MissingArgumentException(String token) {
            super("missing argument: " + token);
            this.token = token;
        }
    }
    
    /**
     * Carries the Option itself, and its message lists the option's tokens through getTokens, e.g.
     * "-s, --size <arg>".
     */
    public static class MissingOptionException extends Exception {
        private static final long serialVersionUID = -8815998552688754516L;
        public final Option<?> option;
        private MissingOptionException(Option<?> option) {
            super("required but missing: " + option.getTokens());
            this.option = option;
        }
    }
    
    public static class MultipleDefinitionException extends Exception {
        private static final long serialVersionUID = -1106956430755619796L;
        public final String token;
        private MultipleDefinitionException(String token) {
            super("multiple definitions: " + token);
            this.token = token;
        }
    }
}
