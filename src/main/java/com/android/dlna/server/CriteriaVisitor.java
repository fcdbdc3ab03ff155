package com.android.dlna.server;

/**
 * A very simple visitor interface.
 */
public interface CriteriaVisitor {
  /** Visits a node of type search-expression. */
  void visit(SearchCriteria search);  
}
