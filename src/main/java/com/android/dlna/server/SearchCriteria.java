package com.android.dlna.server;

import java.util.Locale;
import java.util.Map;
import java.util.Stack;

/** Represents a CDS search criteria. */
public final class SearchCriteria {

  /** Map of Upnp property names and the respective DB column names of the provider.
      SUPPORT on phone: title, album, artist, composer, year, duration, _size, _id
   */
  public static final String[][] propertyMap = {
      {"dc:title", "title"},
      {"upnp:album", "album"},
      {"upnp:artist", "artist"},
      {"dc:creator", "composer"},
      {"dc:date", "year"},
      {"res@size", "_size"},
      {"res@duration", "duration"},
      {"@refID", "_id"}
    };

  /** List of all Upnp properties that offer a mapping in the above property map. */
  public static final String allProperties =  new String(
      "*,upnp:class," +
      "dc:title,upnp:album,upnp:artist,dc:creator,dc:date,res@size,res@duration,@refID"); 
  
  /** Default list of Upnp properties that offer a mapping in the above property map. */
  public static final String defaultProperties = new String(
      "dc:title,upnp:album,upnp:artist,dc:date,res@size,res@duration");

  /** The search criteria value or operand value. */
  String value;
  
  /** The operand to the left. */
  SearchCriteria left;
  
  /** The operand to the right. */
  SearchCriteria right;
  
  /** The search criteria operator. */
  String operator;
  
  public SearchCriteria() {
    value = null;
    left = null;
    right = null;
    operator = null;
  }

  /**
   * Creates a search criteria from a single value.
   * @param value the search criteria.
   */
  public SearchCriteria(String value) {
    this.value = value;
    left = null;
    right = null;
    operator = null;
  }

  /**
   * Creates a search criteria from a full expression.
   * @param left the left operand value
   * @param operator the operator
   * @param right the right operand value
   */
  public SearchCriteria(String left, String operator, String right) {
    // Plain strings become terminal operands, so this node counts as a leaf and traverse will
    // visit it.
    this.left = new SearchCriteria(left);
    this.right = new SearchCriteria(right);
    this.operator = operator;
    value = null;
  }

  /**
   * Creates a search criteria from a full expression of search criteria.
   * @param left the left operand
   * @param operator the operator
   * @param right the right operand
   */
  public SearchCriteria(SearchCriteria left, String operator, SearchCriteria right) {
    // Operands are copied deeply, so later changes to the passed trees do not reach this one.
    this.left = new SearchCriteria(left);
    this.right = new SearchCriteria(right);
    this.operator = operator;
    value = null;
  }

  /**
   * Creates a copy of this search criteria.
   * @param other the criteria to copy.
   */
  public SearchCriteria(SearchCriteria other) {
    // Terminal is tested first, so a "*" value is copied as a plain value; every other node copies
    // its children recursively.
    if (other.isTerminal()) {
      value = other.value;
      left = null;
      right = null;
      operator = null;
    } else if(other.isLeaf()) {
      value = null;
      left = new SearchCriteria(other.left);
      right = new SearchCriteria(other.right);
      operator = other.operator;
    } else {
      left = new SearchCriteria(other.left);
      right = new SearchCriteria(other.right);
      operator = other.operator;
      value = null;
    }
  }

  /** Visits all leafs of the criteria tree using a visitor. */
  private void traverse(CriteriaVisitor visitor) {
    Stack<SearchCriteria> stack = new Stack<SearchCriteria>();
    // Visitors receive nodes of a copy, never nodes of this tree.
    stack.push(new SearchCriteria(this));
    
    while(!stack.isEmpty()) {
      SearchCriteria criteria = stack.pop();
      if(criteria.isLeaf()) {
        visitor.visit(criteria);
      } else if(criteria.isLeaf() || criteria.isTerminal()) {
        continue;
      } else {
        // Right is pushed before left, so the left subtree is popped and visited first; terminal
        // children are never pushed.
        if(!criteria.right.isTerminal()) {
          stack.push(criteria.right);
        }
        if(!criteria.left.isTerminal()) {
          stack.push(criteria.left);
        }
      }
    }    
  }
  
  /** tells if this criteria is element of the condition term. */
  private boolean isLeaf() {
    // isTerminal guarantees value is non-null before trim is called.
    if(isTerminal() && "*".equals(value.trim())) {
      return true;
    } else if(left == null || right == null || isBlank(operator) || !(isBlank(value))) {
      return false;
    } else if(left.isTerminal() && right.isTerminal()) {
      return true;
    }
    return false;
  }

  /** tells if this criteria is a terminal operand without any operator. */
  private boolean isTerminal() {
    // An empty-string value still counts as terminal; only a null value does not.
    return this.left == null && this.right == null && isBlank(operator) && this.value != null;
  }
  
  private static boolean isBlank(String s) {
    return s == null || s.trim().length() == 0;
  }
  
  /**
   * tells if the search criteria has one or more of the given classes in
   * an expression "upnp:class = class_value".
   * @param classValues the different classes by which to search
   * @return true if there is at least one criterion such as "upnp:class = cls" with cls in classValues
   */
  public final boolean hasClassIn(String[] classValues) {
    // A one-slot array lets the visitor hand back its result; it stays false when no leaf matches.
    Object[] found = new Object[1];
    found[0] = false;
    ClassMatchVisitor classMatchVisitor = new ClassMatchVisitor(this, classValues, found);
    traverse(classMatchVisitor);
    return (Boolean) found[0];
  }
  
  /**
   * Looks up the comparison operator and value for a given property.
   * 
   * @param property the property name.
   * @return an array of size 2 with the operator [0] and value[1]; null if no
   *         entry for the given property was found.
   */
  public final String[] lookupProperty(String property) {
    String[] propertyOperatorValue = new String[2];
    if(property != null) {
      PropertyLookupVisitor visitor = new PropertyLookupVisitor(this, property, propertyOperatorValue);
      traverse(visitor);
    }
    // Both operator and value must be set, otherwise null is returned; with several matches the
    // last one visited wins.
    return (propertyOperatorValue[0] != null && propertyOperatorValue[1] != null) ? propertyOperatorValue : null;
  }
  
  /**
   * Tells if an object meets this criteria, given the values of its properties by UPnP name. Text
   * compares ignoring case; a property the object lacks meets only "exists false".
   */
  public final boolean matches(Map properties) {
    if (isTerminal()) {
      return "*".equals(value.trim());
    } else if (!isLeaf()) {
      return "or".equals(operator) ? left.matches(properties) || right.matches(properties)
          : left.matches(properties) && right.matches(properties);
    }
    String actual = (String) properties.get(left.value);
    if ("exists".equals(operator)) {
      return (actual != null) == "true".equals(right.value);
    } else if (actual == null) {
      return false;
    }
    String a = actual.toLowerCase(Locale.ROOT);
    String b = right.value.toLowerCase(Locale.ROOT);
    if ("contains".equals(operator) || "doesNotContain".equals(operator)) {
      return a.contains(b) == "contains".equals(operator);
    } else if ("derivedfrom".equals(operator)) {
      return a.startsWith(b);
    }
    int c;
    try {
      c = Long.valueOf(a.trim()).compareTo(Long.valueOf(b.trim()));
    } catch (NumberFormatException e) {
      c = a.compareTo(b);
    }
    switch (SearchCriteriaParser.toOperatorCode(operator)) {
      case 101: return c == 0;
      case 102: return c != 0;
      case 103: return c <= 0;
      case 104: return c < 0;
      case 105: return c >= 0;
      default: return c > 0;
    }
  }

  /** @inheritedDoc */
  @Override
  public final String toString() {
    if (left != null && right != null && operator != null && !operator.trim().equals("")) {
      // Example: new SearchCriteria("dc:title", "=", "x") prints "( dc:title  =  x )", since each
      // operand adds its own padding spaces.
      return "(" + left.toString() + " " + operator + " " + right + ")";
    } else if (value != null && !value.trim().equals("")) {
      // Terminal values are padded with one space on each side.
      return " " + value + " ";
    } else {
      return null;
    }
  }
}
