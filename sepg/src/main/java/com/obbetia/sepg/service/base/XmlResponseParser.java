/*
 * Turns an XML response string into a result object using a pull parser. Direct children of the
 * root fill status, message and extras, and a request element's session attribute also lands in
 * extras. Elements whose tag matches one of the caller's XmlElement models go to parseElement,
 * which recursively copies listed attributes and text into that model's values and builds template
 * items. Models are filled in place and handed back by getModels, and a parse exception is
 * swallowed, keeping whatever was filled before it.
 */
package com.obbetia.sepg.service.base;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.util.ValueUtils;
import com.obbetia.sepg.service.model.XmlElement;

public final class XmlResponseParser {

    public String body = "";
    /**
     * Stays -1 when there is no status element directly under the root, or when the input was
     * null.
     */
    public int status = -1;
    public String message = "";
    public int errorCode;
    /**
     * Created on the first putExtra call, so it is null when nothing was stored.
     */
    public Map extras;

    /**
     * Kept by reference, so getModels returns the same instances that parsing filled.
     */
    private XmlElement[] models;

    /**
     * A null string yields an empty result with status -1 instead of throwing.
     */
    public static XmlResponseParser parse(String str, XmlElement[] models) {
        if (str == null) {
            SepgLog.logErrorIfEnabled("parseXml str null error");
            return new XmlResponseParser();
        }
        InputStream input = new ByteArrayInputStream(str.getBytes());
        return parseStream(input, models);
    }

    private static XmlResponseParser parseStream(InputStream input, XmlElement[] models) {
        XmlResponseParser dataResult = new XmlResponseParser();
        if (models != null) {
            SepgLog.logVerboseIfEnabled("response model name : " + models[0].tagName);
        }
        dataResult.models = models;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(input, "utf-8");

            // name of the element whose text is read, cleared at each end tag
            String tag = "";
            int type = parser.getEventType();
            String text = "";
            while (type != XmlPullParser.END_DOCUMENT) {
                String elementName = parser.getName();
                if (type == XmlPullParser.START_TAG) {
                    // Matched at any depth, and only the session attribute is copied into extras.
                    if (elementName.equals("request")) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String name = parser.getAttributeName(i);
                            if (name.equals("session")) {
                                String value = parser.getAttributeValue(i);
                                putExtra(dataResult, name, value);
                            }
                        }
                    }

                    // Depth 2 is a direct child of the root. status and msg there are never handed
                    // to a model. Deeper elements go to the first model with the same tag.
                    boolean directItem = parser.getDepth() == 2 && !elementName.equals("status") && !elementName.equals("msg") && models != null;
                    boolean nestedItem = parser.getDepth() > 2 && models != null;
                    // After parseElement returns, the parser sits on the matched element's end
                    // tag, so the next() at the loop's bottom moves past the whole element.
                    if (directItem || nestedItem) {
                        for (XmlElement model : models) {
                            if (elementName.equals(model.tagName)) {
                                parseElement(parser, parser.getDepth(), model);
                                break;
                            }
                        }
                    }
                    tag = elementName;
                } else if (type == XmlPullParser.END_TAG) {
                    // Clearing here keeps text that follows a closing tag from being credited to
                    // the element that just closed.
                    tag = "";
                } else if (type == XmlPullParser.TEXT) {
                    text = parser.getText().trim();
                    // Whitespace between tags trims to empty and is dropped. The continue must
                    // advance the parser itself because it skips the loop's final next().
                    if (text.equals("") || tag.equals("")) {
                        type = parser.next();
                        continue;
                    }
                    // A text event reports its enclosing element's depth, so in
                    // <root><status>0</status></root> the text 0 has depth 2 and sets status to 0.
                    if (parser.getDepth() == 2) {
                        if ("status".equals(tag)) {
                            dataResult.status = ValueUtils.strInt(text);
                        } else if ("msg".equals(tag)) {
                            dataResult.message = text.trim();
                        } else {
                            putExtra(dataResult, tag, text);
                        }
                    } else if (models != null) {
                        for (XmlElement model : models) {
                            if (model.columnTypes != null && model.columnTypes.containsKey(tag)) {
                                model.values.put(tag, text);
                            }
                        }
                    }
                }
                type = parser.next();
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return dataResult;
    }

    private static void putExtra(XmlResponseParser result, String key, String value) {
        if (result.extras == null) {
            result.extras = new HashMap();
        }
        result.extras.put(key, value);
    }

    /**
     * Expects the parser on the model's start tag at the given depth and returns on that element's
     * end tag. type starts as START_TAG so the first pass handles the current tag without
     * advancing.
     */
    private static void parseElement(XmlPullParser parser, int depth, XmlElement model) {
        try {
            // name of the last started element, used for the text that follows it
            String tag = "";
            int type = XmlPullParser.START_TAG;
            while (type != XmlPullParser.END_DOCUMENT) {
                String elementName = parser.getName();
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getDepth() == depth) {
                        if (elementName.equals(model.tagName)) {
                            String name;
                            String value;
                            if (model.columnTypes != null) {
                                for (int i = 0; i < parser.getAttributeCount(); i++) {
                                    name = parser.getAttributeName(i);
                                    value = parser.getAttributeValue(i);
                                    if (model != null && model.columnTypes.containsKey(name)) {
                                        if (model.values == null) {
                                            model.values = new LinkedHashMap();
                                        }
                                        model.values.put(name, value);
                                    }
                                }
                            }
                        }
                    } else if (parser.getDepth() == depth + 1) {
                        // start of children or items
                        boolean found = false;
                        // Only direct children at depth + 1 are matched, and the first child model
                        // with the same tag parses the element recursively.
                        if (model.children != null) {
                            for (XmlElement child : model.children) {
                                if (elementName.equals(child.tagName)) {
                                    parseElement(parser, parser.getDepth(), child);
                                    found = true;
                                    break;
                                }
                            }
                        }
                        // If no child model matched, a tag equal to the template's creates a fresh
                        // instance of the template's class. That instance is filled recursively
                        // and appended, so items follow document order.
                        if (!found
                                && model.items != null
                                && model.template != null
                                && elementName.equals(model.template.tagName)) {
                            // parse items parameter of model
                            XmlElement item = (XmlElement) model.template.getClass().newInstance();
                            parseElement(parser, parser.getDepth(), item);
                            model.items.add(item);
                        }
                    }
                    tag = elementName;
                } else if (type == XmlPullParser.END_TAG) {
                    // End tags of deeper children are passed over, and only this element's own end
                    // tag stops the loop.
                    if (parser.getDepth() == depth) { // end parse of element
                        return;
                    }
                } else if (type == XmlPullParser.TEXT) {
                    String text = parser.getText().trim();
                    if (text.equals("") || tag == null || tag.equals("")) {
                        type = parser.next();
                        continue;
                    }
                    if (model.columnTypes != null) {
                        // Text at depth + 1 belongs to a direct child with no model and is stored
                        // under that child's tag. Text at the element's own depth goes under the
                        // key text: for <ch id="5">News</ch> with both listed, values gets id=5
                        // and text=News.
                        if (parser.getDepth() == depth + 1 && model.columnTypes.containsKey(tag)) {
                            model.values.put(tag, text);
                        } else if (parser.getDepth() == depth && model.columnTypes.containsKey("text")) {
                            model.values.put("text", text);
                        }
                    }
                }
                type = parser.next();
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls reset on each model before returning the same array, and returns null when parse had
     * no models.
     */
    public final XmlElement[] getModels() {
        if (this.models != null) {
            for (XmlElement model : this.models) {
                model.reset();
                SepgLog.logVerboseIfEnabled("QueryResponse getModel() name " + model.tagName);
            }
        } else {
            SepgLog.logVerboseIfEnabled("QueryResponse getModel() null");
            return null;
        }
        return models;
    }

}
