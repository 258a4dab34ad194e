package com.lansatra.mc.ui.fields;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Table;

/**
 * The viewer of a field table.
 */
public class FieldTableViewer extends TableViewer {

	/**
	 * @param table
	 *            The table to view.
	 */
	public FieldTableViewer(Table table) {
		super(table);
	}

	/**
	 * Selects the elements of the input that a filter accepts.
	 * 
	 * @param filter
	 *            The filter that picks the elements.
	 * @param reveal
	 *            True to scroll the selection into view.
	 */
	public void setSelection(ViewerFilter filter, boolean reveal) {
		Object[] elements = ((IStructuredContentProvider) getContentProvider()).getElements(getInput());
		setSelection(new StructuredSelection(filter.filter(this, getInput(), elements)), reveal);
	}
}
