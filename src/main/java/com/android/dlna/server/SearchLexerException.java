/*
 * Carries the message plus the lexer that raised it, so handlers can reach the lexer's state.
 */
package com.android.dlna.server;

final class SearchLexerException extends Exception {
  final SearchLexer lexer ;

  public SearchLexerException(SearchLexer lexer, String str)
  {
    super(str);
    this.lexer = lexer;
  }
}
