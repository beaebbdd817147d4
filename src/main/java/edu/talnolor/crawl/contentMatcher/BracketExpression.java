/*
 * Renders its children inside square brackets as one character class, then its quantifier; it
 * counts as one character however many members it holds.
 */
package edu.talnolor.crawl.contentMatcher;

public class BracketExpression extends AbstractExpression {

	protected BracketExpression() {
		length.set(0, 1);
	}
	
	@Override
	public void toString(StringBuilder builder) {
		builder.append("[");
		
		for (AbstractExpression expression: expressions.get(0))
			expression.toString(builder);
				
		builder.append("]");
		
		this.appendNumMatches(builder);
	}

	@Override
	protected void add(AbstractExpression expression, int length) {
		// The length argument is ignored, and every member goes to alternative 0, so the length
		// set in the constructor stays 1.
		expressions.get(0).add(expression);
	}
	
	@Override
	protected void nextOrGroup() {
		/* cannot separate values by | inside a bracket expression */
	}

}
