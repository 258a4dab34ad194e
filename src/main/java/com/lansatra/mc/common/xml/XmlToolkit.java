package com.lansatra.mc.common.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for reading and writing the XML state of components.
 */
public final class XmlToolkit {

	private XmlToolkit() {
	}

	/**
	 * Creates a new element and adds it as the last child of the parent.
	 * 
	 * @param parent
	 *            The element to add to.
	 * @param tag
	 *            The tag of the new element.
	 * @return Element The new element.
	 */
	public static Element createElement(Element parent, String tag) {
		Element element = parent.getOwnerDocument().createElement(tag);
		parent.appendChild(element);
		return element;
	}

	/**
	 * Stores a setting in an element. A null value stores nothing, so the setting reads back as
	 * the default given to {@link #getSetting(Element, String, String)}.
	 * 
	 * @param element
	 *            The element to store in.
	 * @param key
	 *            The name of the setting.
	 * @param value
	 *            The value, or null.
	 */
	public static void setSetting(Element element, String key, String value) {
		if (value == null) {
			element.removeAttribute(key);
		} else {
			element.setAttribute(key, value);
		}
	}

	/**
	 * Reads a setting from an element.
	 * 
	 * @param element
	 *            The element to read from.
	 * @param key
	 *            The name of the setting.
	 * @param defaultValue
	 *            The value to return if the setting was never stored.
	 * @return String The stored value or the default value.
	 */
	public static String getSetting(Element element, String key, String defaultValue) {
		return element.hasAttribute(key) ? element.getAttribute(key) : defaultValue;
	}

	/**
	 * Returns the direct child elements of an element that have the given tag.
	 * 
	 * @param element
	 *            The element whose children to search.
	 * @param tag
	 *            The tag to look for.
	 * @return List The matching child elements, in document order.
	 */
	public static List<Element> getChildNodesByTag(Element element, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && tag.equals(((Element) child).getTagName())) {
				list.add((Element) child);
			}
		}
		return list;
	}
}
