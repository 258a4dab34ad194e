package com.lansatra.mc.ui.model.fields;

/**
 * A column of a field table: it names the column, gives the text of its cells and orders them.
 */
public abstract class Field {
	private final int m_identifier;

	private String m_name;

	/**
	 * @param identifier
	 *            The index of the field's value among a row's column objects.
	 */
	public Field(int identifier) {
		m_identifier = identifier;
	}

	/**
	 * @return int The index of the field's value among a row's column objects.
	 */
	public int getIdentifier() {
		return m_identifier;
	}

	/**
	 * @return String The column name.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * @param name
	 *            The column name.
	 */
	public void setName(String name) {
		m_name = name;
	}

	/**
	 * Returns the text of a cell.
	 * 
	 * @param value
	 *            The value of the cell.
	 * @return String The text to show.
	 */
	public String getText(Object value) {
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}

	/**
	 * Compares the values of two cells.
	 * 
	 * @param object1
	 *            The first value.
	 * @param object2
	 *            The second value.
	 * @param ascending
	 *            False to reverse the order.
	 * @return int Negative, zero or positive as the first value sorts before, with or after the
	 *         second.
	 */
	public abstract int compare(Object object1, Object object2, boolean ascending);
}
