/*
 * Base node of a model tree: each element has a tag name, a map of column values, optional fixed
 * children and an optional list of repeated items. Subclasses set tagName and columnTypes in their
 * constructors. The typed getters read values as Strings and fall back to 0, false or "" when a
 * key is missing, null or the literal text "null". toXml writes the node's values and items as a
 * standalone document, and dump logs the whole tree.
 */
package com.obbetia.sepg.service.model;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class XmlElement implements Cloneable {
	public String tagName = "";
	public Map columnTypes = null;
	/**
	 * Keys are column names; the getters cast each value to String, so storing any other type
	 * makes them throw ClassCastException.
	 */
	public Map values = new HashMap();
	public XmlElement children[] = null;
	public ArrayList items = null;
	public XmlElement template = null;

	private void printTree(XmlElement root, int level) {
		String str = root.tagName + " ";
		if (root.values != null) {
			for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) root.values
					.entrySet())
				str += e.getKey() + " => " + e.getValue() + " , ";
			str += "\r\n";
		}
		SepgLog.logVerboseIfEnabled("echo model " + level + " " + str);
		if (root.children != null)
			for (XmlElement elem : root.children) {
				if (elem != null)
					printTree(elem, level + 1);
			}

		if (root.items != null)
			for (XmlElement elem : (ArrayList<XmlElement>) root.items) {
				printTree(elem, level + 1);
			}
	}

	/**
	 * For values {"port": "null"} this returns 0 without calling ValueUtils; only a present string
	 * other than "null" is passed to strInt.
	 */
	protected final int getInt(String key) {
		return (values != null && values.containsKey(key) == true
				&& values.get(key) != null && !((String) values.get(key))
				.equals("null")) ? ValueUtils.strInt((String) values.get(key))
				: 0;
	}

	protected void finalize() 
	{
	}

	public final void reset() {
		if (children != null)
			for (XmlElement elem : children) {
				if (elem != null)
					elem.reset();
			}
		if (items != null && items.size() > 0) {
			for (XmlElement elem : (ArrayList<XmlElement>) items)
				elem.reset();
		}
	}

	public final void dump() {
		printTree(this, 0);
	}

	protected final boolean getBoolean(String key) {
		return (values != null && values.containsKey(key) == true
				&& values.get(key) != null && !((String) values.get(key))
				.equals("null")) ? ValueUtils
				.strBool((String) values.get(key)) : false;
	}

	// Values become child elements, items become attribute-only elements.
	public final String toXml() {
		// Children are not written. For example, values {name: "a&b"} with no items give
		// <name>a&amp;b</name> between the open and close tags, with entries in HashMap iteration
		// order.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<" + tagName + ">" + "\r\n", xmlEnd = "</" + tagName + ">";
		if (values != null)
			for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) values
					.entrySet())
				xml += "  <" + e.getKey() + ">" + escapeXml(e.getValue()) + "</"
						+ e.getKey() + ">" + "\r\n";
		if (items != null) {
			for (XmlElement elem : (ArrayList<XmlElement>) items) {
				String xmlItem = "";
				xmlItem += "  <" + elem.tagName + " ";
				if (elem.values != null) {
					for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) elem.values
							.entrySet()) {
						xmlItem += e.getKey() + "=\"" + escapeXml(e.getValue()) + "\" ";
					}
				}
				xmlItem += "/>" + "\r\n";
				xml += xmlItem;
			}
		}
		xml += xmlEnd;
		return xml;
	}

	private static String escapeXml(Object value) {
		// & is replaced first so the entities added by the later replacements are not escaped
		// again; a null value becomes the text "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	protected final String getString(String key) {
		return (values != null && values.containsKey(key) == true
				&& values.get(key) != null && !((String) values.get(key))
				.equals("null"))
				? ((String) values.get(key)).toString()
				: "";
	}
}
