/*
 * Cursor over a token list whose package-visible position is advanced by callers. current gives
 * null past the end, so matches is then true only for a null word.
 */
package GalteTor;

import java.util.ArrayList;

public class TokenReader {

	private ArrayList<String> tokens;
	int position;

	TokenReader(ArrayList<String> tokens) {
		this.tokens = tokens;
	}

	public String current() {
		return atEnd() ? null : this.tokens.get(this.position);
	}

	public boolean atEnd() {
		return this.position >= this.tokens.size();
	}

	public boolean matches(String word) {
		return Strings.equalsIgnoreCase(current(), word);
	}
}
