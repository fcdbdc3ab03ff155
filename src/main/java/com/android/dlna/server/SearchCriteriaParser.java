/*
 * Parses a search criteria string into a SearchCriteria tree by recursive descent over tokens from
 * SearchLexer. parse creates the lexer and reads the first token. parseOrExpression then calls
 * parseAndExpression, which calls parseFactor, so "and" binds tighter than "or", and parenthesized
 * groups recurse back into parseOrExpression. Every step reads and advances per-instance state
 * (the lexer, currentToken and its values), so one parser must not run two parses at once.
 */
package com.android.dlna.server;

import java.util.Set;
import java.util.TreeSet;

public final class SearchCriteriaParser {

	static public boolean debug = false;

	SearchLexer lexer;

	private int tokenIntValue;
	private String tokenStrValue;

	private int currentToken;

	/**
	 * A property must be listed here to pass parseFactor's capability check; because this list
	 * includes "*", the constructor's set accepts any property name.
	 */
	final String allProperties = new String(
			"*,upnp:class,dc:title,upnp:album,upnp:artist,dc:creator,dc:date,res@size,res@duration,@refID");
	final String defaultProperties = new String(
			"dc:title,upnp:album,upnp:artist,dc:creator,dc:date,res@size,res@duration,@refID");

	private Set searchCapabilities = null;

	/**
	 * Copies the token's code, int value and string value together, so the three fields always
	 * describe the same token.
	 */
	private void nextToken() {
		currentToken = lexer.nextToken();
		tokenIntValue = lexer.intValue();
		tokenStrValue = lexer.stringValue();
		debugLog("scan() is called!!  token=" + currentToken
				+ ", tolkenintvlaue=" + tokenIntValue + ",tokenstrvalue="
				+ tokenStrValue);
	}

	private static void debugLog(String str) {
		if (debug) {
			System.out.println(str);
		}
	}

	/**
	 * Loops left to right, so "a or b or c" builds ((a or b) or c), and each right operand is a
	 * full and-expression.
	 */
	private SearchCriteria parseOrExpression() throws SearchParseException {
		SearchCriteria crita = parseAndExpression();

		// token 11: "or"
		while (this.currentToken == 11) {
			nextToken();
			crita = new SearchCriteria(crita, "or", parseAndExpression());
		}
		return crita;
	}

	/**
	 * Checks the current token without consuming it; callers call nextToken afterwards themselves.
	 */
	private void expectToken(int token) throws SearchParseException {
		if (currentToken != token)
			throw new SearchParseException(this, "Expecting "
					+ SearchLexer.tokenName(token));
	}

	/**
	 * Maps a trimmed comparison operator to a code, e.g. " >= " trims to ">=" and gives 105; null
	 * or any other text gives 100.
	 */
	public static int toOperatorCode(String operator) {
		if (operator != null) {
			String op = operator.trim();
			if (op.equals("=")) {
				return 101;
			} else if (op.equals("!=")) {
				return 102;
			} else if (op.equals(">")) {
				return 106;
			} else if (op.equals(">=")) {
				return 105;
			} else if (op.equals("<")) {
				return 104;
			} else if (op.equals("<=")) {
				return 103;
			}
		}
		return 100;
	}

	private SearchCriteria parseAndExpression() throws SearchParseException {
		SearchCriteria crita = parseFactor();

		// token 10: "and"
		while (currentToken == 10) {
			nextToken();
			crita = new SearchCriteria(crita, "and", parseFactor());
		}
		return crita;
	}

	/**
	 * A factor is either a parenthesized or-expression, or a property followed by a comparison and
	 * its operand, or a property followed by exists and a value. Any other token throws
	 * SearchParseException.
	 */
	private SearchCriteria parseFactor() throws SearchParseException {
		debugLog("parseFactor begin. current token=" + currentToken);
		SearchCriteria crita;

		switch (currentToken) {
		case 4: { // left parenthesis
			nextToken();
			crita = parseOrExpression();
			expectToken(5);
			nextToken();
			break;
		}
		case 12: { // property
			String property = lexer.stringValue();
			nextToken();
			if (searchCapabilities.contains(property)
					|| searchCapabilities.contains("*")) {
				debugLog("parseFactor:  after 'property' token="
						+ currentToken);
				switch (currentToken) {
				case 6: { // binary operator
					// Captured before nextToken, which would overwrite tokenIntValue with the next
					// token's value.
					int binop = tokenIntValue;
					String operator= SearchLexer.operatorName(binop);
					nextToken();
					expectToken(7);
					// Expects token 7 and takes its string as the operand, reading it before the
					// following nextToken replaces the lexer's current string.
					String str =  lexer.stringValue();
					nextToken();
					debugLog("property =" + property + ",binOp=" + binop
							+ ",string=[" + str + "],stringbinop=" + operator);
					crita = new SearchCriteria(property, operator, str);
					break;
				}
				case 9: { // exists
					nextToken();
					expectToken(8);
					int bool = lexer.intValue();
					nextToken();
					String value = "false";
					// 202 is the only value that yields "true"; every other value yields "false".
					if (bool == 202)
						value = "true";
					crita = new SearchCriteria(property, "exists", value);
					break;
				}
				default:
					throw new SearchParseException(this,
							"Expecting bin op or exists, got "
									+ SearchLexer.tokenName(currentToken));
				}
			} else {
				String msg = "'" + property
						+ "' is not a search capability.";
				throw new SearchParseException(this, msg);
			}
			break;
		}
		default:
			throw new SearchParseException(this,
					"Expecting property or left paren, got "
							+ SearchLexer.tokenName(currentToken));
		}
		return crita;
	}

	/**
	 * Splits on commas into a sorted TreeSet, which drops duplicates: "b,a,b" gives {a, b}. "a,,b"
	 * also adds the empty string, a trailing comma adds nothing, and an empty listing gives an
	 * empty set.
	 */
	private final static Set parseCapabilities(String listing) {
		Set set = new TreeSet();
		int strlen = listing.length();
		for (int start = 0; start < strlen;) {
			int ch = listing.indexOf(',', start);
			if (ch < 0)
				ch = strlen;
			set.add(listing.substring(start, ch));
			start = ch + 1;
		}
		return set;
	}

	public SearchCriteriaParser() {
		searchCapabilities = parseCapabilities(allProperties);
	}

	/**
	 * Each call replaces the lexer. For blank input no token is read, so currentToken keeps its
	 * earlier value: 0 on a fresh parser and 1 after a successful parse, and both make parseFactor
	 * throw. A lone "*" yields a match-all criteria. The final check for token 1 rejects leftover
	 * input, such as a stray right parenthesis after a complete expression.
	 */
	public final SearchCriteria parse(String str) throws SearchParseException {
		lexer = new SearchLexer(str);

		if (str != null && !str.trim().equals(""))
			nextToken();

		SearchCriteria root = null;
		// token 2: "*"
		if (currentToken == 2) {
			nextToken();
			root = new SearchCriteria("*");
		} else {
			root = new SearchCriteria(parseOrExpression());
		}

		// token 1: end of input
		expectToken(1);
		
		return (root);
	}
}
