/*
 * Leaf holding a literal piece of pattern text, such as one character, an escape pair or a range
 * like 0-9, written out as is with its quantifier and counted as length 1.
 */
package edu.talnolor.crawl.contentMatcher;

public class CharExpression extends AbstractExpression {

	private final String expression;
	
	protected CharExpression(char character) {
		this(String.valueOf(character));
	}
	
	protected CharExpression(String characterExpression) {
		expression = characterExpression;
		
		this.length.set(0, 1);
	}
	
	@Override
	public void toString(StringBuilder builder) {
		builder.append(expression);
		this.appendNumMatches(builder);
	}

	/**
	 * A leaf takes no children, so add and nextOrGroup do nothing.
	 */
	@Override
	protected void add(AbstractExpression expression, int length) {}
	
	@Override
	protected void nextOrGroup() {}
}
