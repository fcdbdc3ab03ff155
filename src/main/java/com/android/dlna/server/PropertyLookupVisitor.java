package com.android.dlna.server;

/** 
 * A search criteria and group visitor that looks for a certain property and
 * its value.
 */
final class PropertyLookupVisitor implements CriteriaVisitor {

  /**
   * Creates the visitor.
   * @param criteria the criteria from which to fetch property value
   * @param property the property to look for
   * @param returnValue the array in which to write the operator at index 0
   *    and the property value at index 1.
   */
  PropertyLookupVisitor(SearchCriteria criteria, String property, String[] returnValue) {
    this.criteria = criteria;
    this.propertyName = property;
    this.result = returnValue;
  }
  
  final SearchCriteria criteria;
  private final String propertyName;
  private final String[] result;
  
  /** @inheritedDoc */
  @Override
  public final void visit(SearchCriteria search) {
    // Names are compared case-sensitively and the operator is not checked.
    if(search.left != null && search.left.value.equals(propertyName)) {
      // Each match overwrites the previous one, so the last leaf visited, the rightmost, wins.
      result[0] = search.operator;
      result[1] = search.right.value;
    }
  }
}
