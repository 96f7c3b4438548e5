package GalteTor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits an ALTER TABLE action into words, numbers, quoted names (without their quotes) and
 * punctuation.
 */
public class DdlParser {

	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|[\\w.]+|\\S");

	private TokenReader tokens;

	public DdlParser(String text) {
		ArrayList<String> list = new ArrayList<String>();
		Matcher m = TOKEN.matcher(text);
		while (m.find())
			list.add(m.group(1) != null ? m.group(1) : m.group());
		this.tokens = new TokenReader(list);
	}

	public TokenReader getTokens() {
		return this.tokens;
	}

	public void advance() {
		this.tokens.position++;
	}
}
