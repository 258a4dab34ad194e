package com.lansatra.mc.ui.fields;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content of a field table: the rows of the input and the value of each column of a row.
 */
public abstract class AbstractFieldTableContentProvider implements IStructuredContentProvider {

	/**
	 * Returns the rows of the input.
	 * 
	 * @param inputElement
	 *            The input of the table.
	 * @return Object[] The row elements.
	 */
	public abstract Object[] getRowElements(Object inputElement);

	/**
	 * Returns the column values of a row, indexed by field identifier.
	 * 
	 * @param inputRowElement
	 *            A row element.
	 * @return Object[] The column values.
	 */
	public abstract Object[] getColumnObject(Object inputRowElement);

	public Object[] getElements(Object inputElement) {
		return getRowElements(inputElement);
	}
}
