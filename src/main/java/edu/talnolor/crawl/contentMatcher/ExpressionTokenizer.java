/*
 * Root of the expression tree: its top-level alternatives are written joined by |, with no
 * parentheses or quantifier, and toString() returns the complete pattern the automaton compiles.
 */
package edu.talnolor.crawl.contentMatcher;

public class ExpressionTokenizer extends AbstractExpression {
	
	protected ExpressionTokenizer() {}
	
	@Override
	public void toString(StringBuilder builder) {
		for (int i = 0; i < expressions.size(); i++) {
			for (AbstractExpression expression: expressions.get(i))
				expression.toString(builder);
			
			if (i < expressions.size() - 1)
				builder.append("|");
		}
	}

	@Override
	protected void add(AbstractExpression expression, int length) {
		// Adds to the alternative opened by the latest nextOrGroup call and grows that
		// alternative's length total.
		expressions.get(currOrGroup).add(expression);
		
		this.length.set(currOrGroup, this.length.get(currOrGroup) + length);
	}
	
	/**
	 * The root never takes a quantifier, so these calls are ignored.
	 */
	@Override
	protected void zeroOrMore() {
		/* assume not happening */
	}
	
	@Override
	protected void oneOrMore() {
		/* assume not happening */
	}
	
	@Override
	protected void repeat(int min, int max) {
		/* assume not happening */
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		this.toString(builder);
		
		return builder.toString();
	}
}
