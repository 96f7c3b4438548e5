/*
 * Null-tolerant string helpers used across the package. They cover emptiness checks with defaults,
 * case-insensitive comparison, literal splitting with trimming, and UTF-8 form encoding.
 */
package GalteTor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

class Strings {

	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	static String orDefault(String s, String def) {
		return isEmpty(s) ? def : s;
	}

	static boolean toBoolean(String s, boolean def) {
		// Only null or empty text falls back to def; any other text is true only for "true" in any
		// case, so "yes" gives false.
		return isEmpty(s) ? def : s.equalsIgnoreCase("true");
	}

	static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	static String messageOf(Throwable ex) {
		// Falls back to the exception's class name when the message is null, so callers always get
		// non-null text.
		return ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName();
	}

	/**
	 * Splits around each literal separator and trims the parts; null when s is null or empty.
	 */
	static String[] split(String s, String sep) {
		if (isEmpty(s))
			return null;
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		int at;
		// Each separator ends a part, so "a; b;" split on ";" gives "a", "b" and a final empty
		// part.
		while ((at = s.indexOf(sep, start)) >= 0) {
			parts.add(s.substring(start, at).trim());
			start = at + sep.length();
		}
		parts.add(s.substring(start).trim());
		return parts.toArray(new String[0]);
	}

	static String[] splitChar(String s, char ch) {
		return split(s, String.valueOf(ch));
	}

	static String replace(String s, String a, String b) {
		return s == null ? null : s.replace(a, b);
	}

	static String normalize(String s) {
		return s == null ? null : s.trim().toLowerCase();
	}

	static String urlEncode(String s) {
		// Uses form encoding, so a space becomes '+' and ':' becomes %3A, as the REST builder
		// tests expect in timestamps.
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
