/*
 * Keeps the parser that threw it, whose current token still shows where parsing stopped.
 */
package com.android.dlna.server;

public final class SearchParseException extends Exception {

  final SearchCriteriaParser parser;

  public SearchParseException(SearchCriteriaParser parser, String str)
  {
    super(str);
    this.parser = parser;
  }

}
