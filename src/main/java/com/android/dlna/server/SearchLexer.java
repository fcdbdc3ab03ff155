/*
 * Splits a search-criteria string into tokens one call at a time: each nextToken call skips
 * whitespace, reads one token starting at pos and returns its code, setting intValue and
 * stringValue for the caller to read before the next call. Symbol operators get codes from
 * SearchCriteriaParser, while word operators get their index in OPERATORS plus 101. Null input
 * counts as empty, so the first call returns 1.
 */
package com.android.dlna.server;

/**
 * Tokenizer for UPnP ContentDirectory search criteria, e.g.
 * {@code upnp:class derivedfrom "object.item.audioItem" and dc:title contains "a"}.
 * Token codes: 1 end, 2 "*", 4 "(", 5 ")", 6 binary operator, 7 quoted string, 8 boolean,
 * 9 exists, 10 and, 11 or, 12 property; 0 is an unexpected character or an unterminated string.
 */
final class SearchLexer {
	/**
	 * Indexed by token code, so the order must match the codes listed above.
	 */
	private static final String[] TOKEN_NAMES = { "unknown", "end of input", "'*'", "?", "'('",
			"')'", "binary operator", "quoted string", "boolean", "exists", "and", "or",
			"property" };
	private static final String[] OPERATORS = { "=", "!=", "<=", "<", ">=", ">", "contains",
			"doesNotContain", "derivedfrom" };

	private final String input;
	private int pos = 0;
	private int intValue = 0;
	private String stringValue = null;

	SearchLexer(String str) {
		input = str == null ? "" : str;
	}

	static String tokenName(int token) {
		return token >= 0 && token < TOKEN_NAMES.length ? TOKEN_NAMES[token] : "unknown";
	}

	/** Operator codes start at 101 ("=") in the order of OPERATORS. */
	static String operatorName(int code) {
		int i = code - 101;
		return i >= 0 && i < OPERATORS.length ? OPERATORS[i] : null;
	}

	int intValue() {
		return intValue;
	}

	String stringValue() {
		return stringValue;
	}

	int nextToken() {
		// Both are cleared on each call, so a token that sets neither, such as "(", never carries
		// an earlier token's value.
		intValue = 0;
		stringValue = null;
		while (pos < input.length() && Character.isWhitespace(input.charAt(pos)))
			pos++;
		if (pos >= input.length())
			return 1;
		char c = input.charAt(pos);
		switch (c) {
		case '*':
			pos++;
			return 2;
		case '(':
			pos++;
			return 4;
		case ')':
			pos++;
			return 5;
		case '"':
			return quoted();
		case '=':
		case '!':
		case '<':
		case '>': {
			// A following '=' makes a two-character operator: "<=" has length 2, while "<" alone
			// has length 1.
			int len = pos + 1 < input.length() && input.charAt(pos + 1) == '=' ? 2 : 1;
			String op = input.substring(pos, pos + len);
			if (op.equals("!"))
				return 0;
			pos += len;
			intValue = SearchCriteriaParser.toOperatorCode(op);
			stringValue = op;
			return 6;
		}
		default:
			break;
		}
		int start = pos;
		while (pos < input.length()) {
			char ch = input.charAt(pos);
			if (Character.isWhitespace(ch) || "()\"=!<>".indexOf(ch) >= 0)
				break;
			pos++;
		}
		if (start == pos) {
			pos++;
			return 0;
		}
		String word = input.substring(start, pos);
		stringValue = word;
		// Starts at 6 because the first six entries are symbols matched above; "contains" gets 101
		// + 6 = 107.
		for (int i = 6; i < OPERATORS.length; i++) {
			if (OPERATORS[i].equalsIgnoreCase(word)) {
				intValue = 101 + i;
				stringValue = OPERATORS[i];
				return 6;
			}
		}
		if (word.equalsIgnoreCase("and"))
			return 10;
		if (word.equalsIgnoreCase("or"))
			return 11;
		if (word.equalsIgnoreCase("exists"))
			return 9;
		if (word.equalsIgnoreCase("true") || word.equalsIgnoreCase("false")) {
			// "true" gives 202 and "false" gives 201.
			intValue = word.equalsIgnoreCase("true") ? 202 : 201;
			return 8;
		}
		return 12;
	}

	/** A quoted string; \" and \\ are escapes. The value is returned without the quotes. */
	private int quoted() {
		StringBuilder sb = new StringBuilder();
		for (int i = pos + 1; i < input.length(); i++) {
			char ch = input.charAt(i);
			// A backslash that is the last character has nothing to escape, so it is kept as a
			// plain character.
			if (ch == '\\' && i + 1 < input.length()) {
				sb.append(input.charAt(++i));
			} else if (ch == '"') {
				pos = i + 1;
				stringValue = sb.toString();
				return 7;
			} else {
				sb.append(ch);
			}
		}
		// With no closing quote, the rest of the input is consumed, so the next call returns 1.
		pos = input.length();
		return 0;
	}
}
