package com.lansatra.mc.console.ui.misc;

import javax.management.openmbean.CompositeData;

/**
 * Base class for objects that read their values from a CompositeData.
 */
public class CompositeSupport {
	private final CompositeData m_compositeData;

	/**
	 * @param compositeData
	 *            The data to read from.
	 */
	public CompositeSupport(CompositeData compositeData) {
		m_compositeData = compositeData;
	}

	/**
	 * Returns the text of an item. A null item gives the text "null".
	 * 
	 * @param key
	 *            The name of the item.
	 * @return String The text of the item.
	 */
	public String getString(String key) {
		return String.valueOf(m_compositeData.get(key));
	}

	/**
	 * Returns an item as a boolean.
	 * 
	 * @param key
	 *            The name of the item.
	 * @return boolean True if the item is true or the text "true".
	 */
	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
