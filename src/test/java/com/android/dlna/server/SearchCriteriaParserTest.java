/*
 * Checks the search-criteria parser directly. It covers grouping and precedence, seen through the
 * tree's string form, and how each operator, quoted value, escape and exists test is read into a
 * property lookup. It also covers the star criterion, a set of malformed inputs that must throw
 * SearchParseException, and the mapping between operator text and numeric codes.
 */
package com.android.dlna.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Rules of the ContentDirectory search criteria: tokens, precedence, values and errors. */
public class SearchCriteriaParserTest {

	private static SearchCriteria parse(String criteria) throws SearchParseException {
		return new SearchCriteriaParser().parse(criteria);
	}

	@Test
	public void andBindsTighterThanOrAndParenthesesGroup() throws Exception {
		// Without parentheses, and binds first: a or b and c groups as a or (b and c). Values
		// print without their quotes, and operators print with spaces around them.
		assertEquals("(( a  =  1 ) or (( b  =  2 ) and ( c  =  3 )))",
				parse("a = \"1\" or b = \"2\" and c = \"3\"").toString().trim());
		assertEquals("((( a  =  1 ) or ( b  =  2 )) and ( c  =  3 ))",
				parse("(a = \"1\" or b = \"2\") and c = \"3\"").toString().trim());
	}

	@Test
	public void operatorsWordsEscapesAndExistsAreRead() throws Exception {
		// The dc:title value escapes its inner quotes with backslashes, and lookupProperty reads
		// it back as say "hi".
		SearchCriteria c = parse("upnp:class derivedfrom \"object.item.videoItem\" and dc:title doesNotContain \"say \\\"hi\\\"\""
				+ " and res@size >= \"10\" and @refID exists false and dc:date != \"x\"");
		// lookupProperty returns the operator and the unquoted value as a two-element array, or
		// null when the property is absent.
		assertArrayEquals(new String[] { "derivedfrom", "object.item.videoItem" }, c.lookupProperty("upnp:class"));
		assertArrayEquals(new String[] { "doesNotContain", "say \"hi\"" }, c.lookupProperty("dc:title"));
		assertArrayEquals(new String[] { ">=", "10" }, c.lookupProperty("res@size"));
		assertArrayEquals(new String[] { "exists", "false" }, c.lookupProperty("@refID"));
		assertArrayEquals(new String[] { "!=", "x" }, c.lookupProperty("dc:date"));
		assertNull(c.lookupProperty("upnp:album"));
		// hasClassIn ignores case: the upper-case name matches the derivedfrom value.
		assertTrue(c.hasClassIn(new String[] { "OBJECT.ITEM.VIDEOITEM" }));
		assertFalse(c.hasClassIn(new String[] { "object.item.audioItem" }));
		assertArrayEquals(new String[] { "exists", "true" }, parse("upnp:artist exists true").lookupProperty("upnp:artist"));
	}

	@Test
	public void starMatchesEverything() throws Exception {
		assertEquals("*", parse(" * ").toString().trim());
	}

	@Test
	public void malformedCriteriaAreRejected() {
		// In order: missing value, missing operator, unclosed parenthesis, unterminated quote,
		// trailing and, a lone ! as operator, missing property, and two terms with no and or or
		// between them.
		String[] bad = { "dc:title = ", "dc:title \"x\"", "(dc:title = \"x\"", "dc:title = \"unterminated",
				"dc:title = \"x\" and", "dc:title ! \"x\"", "= \"x\"", "dc:title = \"x\" dc:date = \"y\"" };
		for (String criteria : bad) {
			try {
				parse(criteria);
				fail("accepted: " + criteria);
			} catch (SearchParseException expected) {
			}
		}
	}

	@Test
	public void operatorTextMapsToCodes() {
		// Operator text is trimmed before lookup. >= has code 105, and operatorName maps 105 back
		// to >=.
		assertEquals(105, SearchCriteriaParser.toOperatorCode(" >= "));
		assertEquals(">=", SearchLexer.operatorName(105));
		assertEquals(100, SearchCriteriaParser.toOperatorCode("contains"));
		// Null text gives the same code, 100, as contains.
		assertEquals(100, SearchCriteriaParser.toOperatorCode(null));
	}
}
