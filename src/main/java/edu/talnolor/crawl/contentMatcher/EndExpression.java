/*
 * Zero-width end marker: it renders only $, ignores children and quantifiers and has length 0;
 * PatternParser.setPattern removes a trailing $ and checks the end of the text itself.
 */
package edu.talnolor.crawl.contentMatcher;

public class EndExpression extends AbstractExpression {

	protected EndExpression() {
		this.length.set(0, 0);
	}
	
	@Override
	public void toString(StringBuilder builder) {
		builder.append("$");
	}

	@Override
	protected void add(AbstractExpression expression, int length) {}

	@Override
	protected void zeroOrMore() {}
	
	@Override
	protected void oneOrMore() {}
	
	@Override
	protected void repeat(int min, int max) {}
	
	@Override
	protected void nextOrGroup() {
		/* do not separate values by | in End-of-line expressions */
	}
}
