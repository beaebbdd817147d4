/*
 * Parenthesised node: each alternative is rendered with | between them inside ( and ), followed by
 * its quantifier, and its inherited length() is the shortest alternative's.
 */
package edu.talnolor.crawl.contentMatcher;

public class GroupExpression extends AbstractExpression {
	
	protected GroupExpression() {}
	
	@Override
	public void toString(StringBuilder builder) {
		builder.append("(");
		
		for (int i = 0; i < expressions.size(); i++) {
			for (AbstractExpression expression: expressions.get(i))
				expression.toString(builder);
			
			if (i < expressions.size() - 1)
				builder.append("|");
		}
		
		builder.append(")");
		
		this.appendNumMatches(builder);
	}

	@Override
	protected void add(AbstractExpression expression, int length) {
		// Adds to the current alternative and grows that alternative's length total.
		expressions.get(currOrGroup).add(expression);
		
		this.length.set(currOrGroup, this.length.get(currOrGroup) + length);
	}
}
