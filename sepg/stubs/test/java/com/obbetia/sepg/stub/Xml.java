/*
 * XML writing for the TV-guide server stand-in's replies: the service's parser reads root children
 * status and msg, other root children as extras, and models by tag name below the root.
 */
package com.obbetia.sepg.stub;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Xml {

    private Xml() {
    }

    /** A whole reply: <response><status/><msg/>inner</response>. */
    public static String reply(int status, String msg, String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><status>" + status + "</status><msg>"
                + esc(msg) + "</msg>" + inner + "</response>";
    }

    /** A successful reply. */
    public static String ok(String inner) {
        return reply(200, "", inner);
    }

    /** <tag>text</tag>, the text escaped. */
    public static String el(String tag, Object text) {
        return "<" + tag + ">" + esc(String.valueOf(text)) + "</" + tag + ">";
    }

    /** <tag>inner</tag>, the inner XML as given. */
    public static String wrap(String tag, String inner) {
        return "<" + tag + ">" + inner + "</" + tag + ">";
    }

    /** <tag k="v"...>inner</tag>, or <tag k="v".../> when inner is empty; null values are left out. */
    public static String tag(String tag, String inner, Object... keysAndValues) {
        StringBuilder sb = new StringBuilder("<").append(tag);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                sb.append(' ').append(keysAndValues[i]).append("=\"").append(esc(String.valueOf(keysAndValues[i + 1]))).append('"');
            }
        }
        return inner == null || inner.isEmpty() ? sb.append("/>").toString() : sb.append('>').append(inner).append("</").append(tag).append('>').toString();
    }

    /** One element per named key of the record, keys missing from it left out. */
    public static String fields(Map<String, String> rec, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (rec.get(k) != null) {
                sb.append(el(k, rec.get(k)));
            }
        }
        return sb.toString();
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Reads a posted XML body: one record per element with the tag, holding its attributes and the
     * text of its element children.
     */
    public static List<Map<String, String>> records(String xml, String tag) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            Map<String, String> rec = new LinkedHashMap<>();
            NamedNodeMap attrs = e.getAttributes();
            for (int a = 0; a < attrs.getLength(); a++) {
                rec.put(attrs.item(a).getNodeName(), attrs.item(a).getNodeValue());
            }
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof Element) {
                    rec.put(c.getNodeName(), c.getTextContent().trim());
                }
            }
            out.add(rec);
        }
        return out;
    }
}
