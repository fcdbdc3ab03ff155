package com.android.dlna.server;

/** 
 * A search criteria visitor that looks for "upnp:class" criteria whose value
 * matches one of the given classes.
 */
final class ClassMatchVisitor implements CriteriaVisitor {

  /**
   * Creates the visitor.
   * @param criteria the criteria being searched
   * @param matchClasses the class values to match, ignoring case
   * @param matched the array whose index 0 is set to true if an "upnp:class"
   *    criterion with one of the given class values was found.
   */
  ClassMatchVisitor(SearchCriteria criteria, String[] matchClasses, Object[] matched) {
    this.criteria = criteria;
    this.classNames = matchClasses;
    this.matched = matched;
  }
  
  final SearchCriteria criteria;
  private final String[] classNames;
  private final Object[] matched;
  
  /** @inheritedDoc */
  @Override
  public final void visit(SearchCriteria search) {
    // The property name must match exactly while the class value ignores case; the operator is not
    // checked.
    if(search.left != null && search.left.value.equals("upnp:class")) {
      for (String clazz : classNames) {
        if (search.right.value.equalsIgnoreCase(clazz)) {
          // The flag is only ever set to true, so a later leaf cannot clear an earlier match.
          matched[0] = true;
        }
      }
    }
  }
}
