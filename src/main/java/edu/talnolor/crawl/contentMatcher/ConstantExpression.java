/*
 * Holds a run of children in alternative 0, rendered back to back with no brackets and then its
 * quantifier; its length is the sum of the lengths passed to add.
 */
package edu.talnolor.crawl.contentMatcher;

public class ConstantExpression extends AbstractExpression {

	protected ConstantExpression() {}
	
	@Override
	public void toString(StringBuilder builder) {
		for (AbstractExpression expression: expressions.get(0))
			expression.toString(builder);
		
		this.appendNumMatches(builder);
	}
	
	@Override
	protected void add(AbstractExpression expression, int length) {
		expressions.get(0).add(expression);
		
		this.length.set(0, this.length.get(0) + length);
	}

	@Override
	protected void nextOrGroup() {
		/* do not separate values by | in constant expressions */
	}
}
