package com.lansatra.mc.common.xml;

import org.w3c.dom.Element;

/**
 * A component that can store its state in an XML element and restore it from one.
 */
public interface XmlEnabled {
	/**
	 * Writes the state of this component as a new child element of the given node.
	 * 
	 * @param parentNode
	 *            The element to write under.
	 */
	void exportToXml(Element parentNode);

	/**
	 * Returns the tag of the element that this component writes.
	 * 
	 * @return String The component tag.
	 */
	String getComponentTag();

	/**
	 * Restores the state of this component from the element it once wrote.
	 * 
	 * @param node
	 *            The element of this component.
	 * @throws Exception
	 *             If the state could not be read.
	 */
	void initializeFromXml(Element node) throws Exception;
}
