/*
 * Turns a java.util.regex-style pattern into a dk.brics.automaton RunAutomaton and searches text
 * with it. parsePattern walks the pattern once, building an ExpressionTokenizer tree with a stack
 * of open groups; meta escapes such as \d become bracket classes and \x escapes become literal
 * characters. setPattern compiles the tree's rebuilt string after removing a leading ^ and
 * trailing $ and recording them as flags, which find enforces by checking each match's position.
 * Until setPattern has been called, find returns false.
 */
package edu.talnolor.crawl.contentMatcher;

import dk.brics.automaton.AutomatonMatcher;
import dk.brics.automaton.RegExp;
import dk.brics.automaton.RunAutomaton;

import java.util.Stack;

import net.mivabex.dev.Console;

public class PatternParser {
	private RunAutomaton toFind;
	/**
	 * Set by setPattern: whether a match must begin at index 0 and end at the text's length.
	 */
	private boolean atStart;
	private boolean atEnd;
	
	public PatternParser() {}
	
	public boolean requireFull() {
		return atEnd;
	}
	
	public boolean find(CharSequence s) {
		return this.find(s, 0, s.length());
	}
	
	public boolean find(CharSequence s, int startOffset, int endOffset) {
		if (toFind == null) return false;
		
		AutomatonMatcher matcher = toFind.newMatcher(s, startOffset, endOffset);
		
		while (true) {
			boolean found = matcher.find();
			if (!found) return false;
			
			// A match counts only if it starts at 0 when atStart is set and ends at s.length()
			// when atEnd is set; otherwise the next match is tried, so "^ab" on "xab" rejects the
			// match at 1 and returns false.
			if ((!atStart || matcher.start() == 0) && (!atEnd || matcher.end() == s.length()))
				return true;
		}
	}
	
	public void setPattern(String pattern) {
		ExpressionTokenizer tokenizer = this.parsePattern(pattern);
		String toFindPattern = tokenizer.toString();
		
		/* special start-of-string handling */
		atStart = toFindPattern.startsWith("^");
		// Only a ^ that is the first char of the rebuilt string is taken out; one anywhere else
		// stays in the automaton pattern.
		if (atStart)
			toFindPattern = toFindPattern.substring(1);
		
		/* special end-of-string handling */
		atEnd = toFindPattern.endsWith("$") && !toFindPattern.endsWith("\\$");
		if (atEnd)
			toFindPattern = toFindPattern.substring(0, toFindPattern.length() - 1);
		
		Console.logInfo("expanded " + pattern + " to " + toFindPattern);
		
		// NONE turns off the automaton's own operators (& ~ # @ < >), which java.util.regex reads
		// as plain characters.
		toFind = new RunAutomaton(new RegExp(toFindPattern, RegExp.NONE).toAutomaton());
	}
	
	/**
	 * Before scanning, two-char escapes \n, \t, \r, \0, \f and \b are replaced by the real
	 * characters, so \b becomes a backspace, and each is then read like any other literal char.
	 */
	private ExpressionTokenizer parsePattern(String pattern) {
		/* for string literals like "\n" */
		pattern = pattern.replace("\\n", "\n").replace("\\t", "\t").replace("\\r", "\r")
				.replace("\\0", "\0").replace("\\f", "\f").replace("\\b", "\b");
		
		ExpressionTokenizer tokenizer = new ExpressionTokenizer();
		Stack<GroupExpression> groupExpressions = new Stack<GroupExpression>();
		
		for (int i = 0; i < pattern.length(); i++) {
			// Reset for every char; once one branch sets it, the later branches skip this char, so
			// each char is handled by exactly one branch.
			boolean forceContinue = false;
			
			// A | opens a new alternative in the innermost open group, or in the root when none is
			// open.
			if (!forceContinue && pattern.charAt(i) == '|') {
				if (groupExpressions.size() > 0)
					groupExpressions.peek().nextOrGroup();
				else
					tokenizer.nextOrGroup();
				
				forceContinue = true;
			}
			
			if (!forceContinue && pattern.charAt(i) == '\\') {
				ConstantExpression constantExpression = new ConstantExpression();
				
				// Returns how many chars after the backslash were consumed: 1 for a class letter,
				// 3 or 7 for a \x form, or 0, in which case the backslash and the next char are
				// kept as a pair, so \. stays \.
				int jump = this.parseMetaCharacter(i + 1, pattern, constantExpression);

				if (jump == 0) {
					constantExpression.add(new CharExpression(
							pattern.charAt(i) + "" + pattern.charAt(i + 1)), 1);
					
					jump = 1;
				}
				
				// i now sits on the last consumed char and the loop's i++ moves past it; e.g. for
				// \d{3}, i moves from the backslash to d, then parseRepeat returns 5 and i lands
				// on the closing brace.
				i += jump;
				
				// A quantifier after an escape applies to the wrapping ConstantExpression.
				if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '{')
					i += this.parseRepeat(i + 1, pattern, constantExpression);
				
				if (i + 1 < pattern.length()) {
					if (pattern.charAt(i + 1) == '*') {
						i++;
						constantExpression.zeroOrMore();
					}
					else if (pattern.charAt(i + 1) == '+') {
						i++;
						constantExpression.oneOrMore();
					}
				}
				
				if (groupExpressions.size() == 0)
					tokenizer.add(constantExpression, constantExpression.length());
				else
					groupExpressions.peek().add(constantExpression, constantExpression.length());
				
				forceContinue = true;
			}
			
			// Every char up to ] becomes its own member, so [a-z] stores a, -, z and renders back
			// as [a-z]; escapes stay as pairs except \x, which becomes the literal char.
			if (!forceContinue && pattern.charAt(i) == '[') {
				BracketExpression bracketExpression = new BracketExpression();
				
				i++;
				
				while (i < pattern.length()) {
					if (pattern.charAt(i) == '\\') {
						if (pattern.charAt(i + 1) != 'x') {
							bracketExpression.add(
									new CharExpression(pattern.charAt(i) + "" + pattern.charAt(i + 1)), 1);
							i++; /* skip one */
						} else
							i += this.parseHex(i + 1, pattern, bracketExpression);
						
						// Moves past the second char of a pair or the last hex digit; if parseHex
						// returned 0, only the backslash is passed and the x is read as a member.
						i++;
						continue;
					}
					
					if (pattern.charAt(i) == ']') {
						if (i + 1 < pattern.length()) {
							if (pattern.charAt(i + 1) == '*') {
								i++;
								bracketExpression.zeroOrMore();
							}
							else if (pattern.charAt(i + 1) == '+') {
								i++;
								bracketExpression.oneOrMore();
							}
						}
						
						if (groupExpressions.size() == 0)
							tokenizer.add(bracketExpression, bracketExpression.length());
						else
							groupExpressions.peek().add(bracketExpression, bracketExpression.length());
						
						forceContinue = true;
						
						break;
					}
					
					bracketExpression.add(new CharExpression(pattern.charAt(i)), 1);
					
					i++;
				}
			}
			
			if (!forceContinue && pattern.charAt(i) == '(') {
				// A ( pushes a new group, and children go to the top of the stack until the
				// matching ).
				groupExpressions.push(new GroupExpression());
				forceContinue = true;
			}
			
			// A ) with no open group falls through to the literal branch; otherwise any quantifier
			// is applied to the group before it is popped.
			if (!forceContinue && groupExpressions.size() > 0 && pattern.charAt(i) == ')') {
				if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '{')
					i += this.parseRepeat(i + 1, pattern, groupExpressions.peek());
				
				if (i + 1 < pattern.length()) {
					if (pattern.charAt(i + 1) == '*') {
						i++;
						groupExpressions.peek().zeroOrMore();
					}
					else if (pattern.charAt(i + 1) == '+') {
						i++;
						groupExpressions.peek().oneOrMore();
					}
				}
				
				// A closed group joins the group around it, or the root when it is the outermost.
				GroupExpression groupExpression = groupExpressions.pop();
				if (groupExpressions.size() == 0)
					tokenizer.add(groupExpression, groupExpression.length());
				else
					groupExpressions.peek().add(groupExpression, groupExpression.length());
				forceContinue = true;
			}
			
			// A ^ or $ anywhere becomes a zero-width marker node rendered back in place.
			if (!forceContinue && pattern.charAt(i) == '^') {
				StartExpression startExpression = new StartExpression();
				
				if (groupExpressions.size() == 0)
					tokenizer.add(startExpression, startExpression.length());
				else
					groupExpressions.peek().add(startExpression, startExpression.length());
				
				forceContinue = true;
			}
			
			if (!forceContinue && pattern.charAt(i) == '$') {
				EndExpression endExpression = new EndExpression();
				
				if (groupExpressions.size() == 0)
					tokenizer.add(endExpression, endExpression.length());
				else
					groupExpressions.peek().add(endExpression, endExpression.length());
				
				forceContinue = true;
			}
			
			if (!forceContinue) {
				// Any other char becomes a one-char constant that can carry its own {n,m}, * or +.
				ConstantExpression constantExpression = new ConstantExpression();
				// The automaton reads a double quote as the start of a string, so it is escaped.
				constantExpression.add(new CharExpression(pattern.charAt(i) == '"' ? "\\\"" : pattern.charAt(i) + ""), 1);
				
				if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '{')
					i += this.parseRepeat(i + 1, pattern, constantExpression);
				
				if (i + 1 < pattern.length()) {
					if (pattern.charAt(i + 1) == '*') {
						i++;
						constantExpression.zeroOrMore();
					}
					else if (pattern.charAt(i + 1) == '+') {
						i++;
						constantExpression.oneOrMore();
					}
				}
				
				if (groupExpressions.size() == 0)
					tokenizer.add(constantExpression, constantExpression.length());
				else
					groupExpressions.peek().add(constantExpression, constantExpression.length());
				
				forceContinue = true;
			}
		}
		
		return tokenizer;
	}
	
	/**
	 * Maps a class letter to a BracketExpression, so \d renders [0-9] and \D [^0-9], added with
	 * length 1; \x goes to parseHex, and unsupported letters return 0 and add nothing.
	 */
	private int parseMetaCharacter(int i, String pattern, AbstractExpression expression) {
		BracketExpression bracketExpression = new BracketExpression();

		switch (pattern.charAt(i)) {
		case 'x': return this.parseHex(i, pattern, expression);
		
		case 'D': bracketExpression.add(new CharExpression("^0-9"), 1); break;
		case 'd': bracketExpression.add(new CharExpression("0-9"), 1); break;
		case 'H': bracketExpression.add(new CharExpression("^ \t"), 1); break;
		case 'h': bracketExpression.add(new CharExpression(" \t"), 1); break;
		case 'S': bracketExpression.add(new CharExpression("^ \t\n\r"), 1); break;
		case 's': bracketExpression.add(new CharExpression(" \t\n\r"), 1); break;
		case 'V': bracketExpression.add(new CharExpression("^\n\r"), 1); break;
		case 'v': bracketExpression.add(new CharExpression("\n\r"), 1); break;
		case 'W': bracketExpression.add(new CharExpression("^a-zA-Z0-9_"), 1); break;
		case 'w': bracketExpression.add(new CharExpression("a-zA-Z0-9_"), 1); break;
		
		default:return 0; /* no other meta characters supported */
		}
		
		expression.add(bracketExpression, 1);
		
		return 1;
	}
	
	/**
	 * Reads x{HHHH}, exactly four hex digits consuming 7 chars, or xHH, padded with 00 and
	 * consuming 3; e.g. x{00e9} and xe9 both add the char 0xE9 as a literal. Returns 0 if the char
	 * is not x, too few chars follow, or the digits are not hex.
	 */
	private int parseHex(int i, String pattern, AbstractExpression expression) {
		if (pattern.charAt(i) != 'x') return 0;
		
		String hexCode = null;
		int jump = 0;
		
		if (pattern.charAt(i + 1) == '{' && i + 6 < pattern.length() && pattern.charAt(i + 6) == '}') {
			hexCode = pattern.substring(i + 2, i + 6);
			jump = 7;
		} else if (i + 2 < pattern.length()) {
			hexCode = "00" + pattern.substring(i + 1, i + 3);
			jump = 3;
		}
		
		if (hexCode != null) {
			try {
				char unicode = (char)Integer.parseInt(hexCode, 16);
				
				expression.add(new CharExpression(unicode), 1);
			} catch (NumberFormatException e) {
				jump = 0;
			}
		}
		
		return jump;
	}
	
	/**
	 * Reads {n}, {n,} or {n,m} starting at i and returns the characters consumed including braces,
	 * e.g. {2,5} gives 5, or 0 if the text is not numeric. {n} sets the maximum to n, and {n,}
	 * leaves it at -1, unbounded.
	 */
	private int parseRepeat(int i, String pattern, AbstractExpression expression) {
		int start = i + 1;
		int end = start;
		
		// Finds the first } from i; if there is none, end stays at start, the empty text fails
		// parseInt and 0 is returned, leaving the { to be read as a literal.
		for (int seek = i; seek < pattern.length(); seek++) {
			if (pattern.charAt(seek) == '}') {
				end = seek;
				break;
			}
		}
		
		String[] startEnd = pattern.substring(start, end).split(",");
		
		// split drops trailing empty strings, so 2, yields just one element, which is why the
		// endsWith(",") check sets the maximum to -1.
		if (startEnd.length <= 0 || startEnd.length > 2)
			return 0;
		
		try {
			int startVal = Integer.parseInt(startEnd[0]);
			int endVal = pattern.substring(start, end).endsWith(",") ? -1 : startVal;
			
			if (startEnd.length == 2)
				endVal = Integer.parseInt(startEnd[1]);
			
			expression.repeat(startVal, endVal);
		} catch (NumberFormatException e) {
			return 0;
		}
		
		// Returns the consumed count, e.g. 2,5 has length 3, plus two braces gives 5, so the
		// caller's i lands on the }.
		return pattern.substring(start, end).length() + 2;
	}
}
