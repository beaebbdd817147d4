/*
 * Serves as the base node of a tree that rebuilds a regular expression as text. Each node holds
 * one or more alternatives, each a list of child nodes, with a parallel list of their minimum
 * lengths. Subclasses decide where add puts a child and how toString renders the children, and
 * appendNumMatches writes the node's quantifier after them.
 */
package edu.talnolor.crawl.contentMatcher;

import java.util.ArrayList;

public abstract class AbstractExpression {

	protected static final int EXACT = 0, ZERO_OR_MORE = 1, ONE_OR_MORE = 2;
	
	/**
	 * Kept parallel to length: index k of length is the summed length of the children added to
	 * alternative k, and currOrGroup is the index add writes to; the constructor seeds index 0, so
	 * neither list is empty.
	 */
	protected ArrayList<ArrayList<AbstractExpression>> expressions = new ArrayList<ArrayList<AbstractExpression>>();
	protected ArrayList<Integer> length;
	protected int currOrGroup;
	
	private int mode;
	private int repeatMin;
	private int repeatMax;
	
	protected AbstractExpression() {
		length = new ArrayList<Integer>();
		
		expressions.add(new ArrayList<AbstractExpression>());
		length.add(0);
		
		currOrGroup = expressions.size() - 1;
		
		mode = EXACT;
		// -1 marks that no {min,max} was parsed; appendNumMatches and length() test repeatMin >=
		// 0.
		repeatMin = -1;
		repeatMax = -1;
	}
	
	public abstract void toString(StringBuilder builder);
	
	protected abstract void add(AbstractExpression expression, int length);
	
	/**
	 * Takes the minimum over alternatives: a repeat multiplies the alternative's length by
	 * repeatMin, * gives 0, + gives 1, and exact mode gives the length itself; e.g. alternatives
	 * of 3 and 5 under {2,4} give min(6, 10) = 6.
	 */
	public int length() {
		int minLength = Integer.MAX_VALUE;
		
		for (int i = 0; i < length.size(); i++) {
			if (repeatMin >= 0)
				minLength = Math.min(minLength, length.get(i) * repeatMin);
			else {
				switch (mode) {
				case AbstractExpression.ZERO_OR_MORE: minLength = Math.min(minLength,  0); break;
				case AbstractExpression.ONE_OR_MORE: minLength = Math.min(minLength,  1); break;
				default: minLength = Math.min(minLength, length.get(i));
				}
			}
		}
		
		return minLength;
	}
	
	protected void zeroOrMore() {
		mode = ZERO_OR_MORE;
	}
	
	protected void oneOrMore() {
		mode = ONE_OR_MORE;
	}
	
	protected void repeat(int min, int max) {
		repeatMin = min;
		repeatMax = max;
	}
	
	protected void nextOrGroup() {
		expressions.add(new ArrayList<AbstractExpression>());
		length.add(0);
		
		currOrGroup = expressions.size() - 1;
	}
	
	/**
	 * Writes {n,} when repeatMax is -1, {n,m} when m > n, and {n} otherwise, e.g. 2 and 2 give
	 * {2}; a * or + mode is appended after it.
	 */
	protected void appendNumMatches(StringBuilder builder) {
		if (repeatMin >= 0) {
			builder.append("{");
			builder.append(repeatMin);
			
			if (repeatMax < 0)
				builder.append(",");
			else if (repeatMax > repeatMin)
				builder.append("," + repeatMax);
			
			builder.append("}");
		}
		
		if (this.isZeroOrMore())
			builder.append("*");
		else if (this.isOneOrMore())
			builder.append("+");
	}
	
	private boolean isZeroOrMore() {
		if (mode == ZERO_OR_MORE)
			return true;
		
		return false;
	}
	
	private boolean isOneOrMore() {
		if (mode == ONE_OR_MORE)
			return true;
		
		return false;
	}
}
