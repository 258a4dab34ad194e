package com.lansatra.mc.ui.sections;

import com.lansatra.mc.ui.fields.AbstractFieldTableContentProvider;
import com.lansatra.mc.ui.fields.FieldTableViewer;
import com.lansatra.mc.ui.model.fields.Field;

import java.util.Arrays;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A section holding a table with a column for each field. The table's selection goes to the
 * other parts of the managed form.
 */
public abstract class FieldTableViewerSectionPart extends MCSectionPart {
	private static final int COLUMN_WIDTH = 250;

	private final Field[] m_fields;

	private FieldTableViewer m_tableViewer;

	/**
	 * @param parent
	 *            The composite to create the section in.
	 * @param toolkit
	 *            The toolkit to create widgets with.
	 * @param style
	 *            The style of the section.
	 * @param tableId
	 *            The name of the table.
	 * @param fields
	 *            The fields of the columns, in column order.
	 * @param dialogSettings
	 *            The settings of the table.
	 */
	public FieldTableViewerSectionPart(Composite parent, FormToolkit toolkit, int style, String tableId,
			Field[] fields, IDialogSettings dialogSettings) {
		super(parent, toolkit, style);
		m_fields = fields;
	}

	@Override
	protected void initializePart() {
		Table table = getFormToolkit().createTable(getSection(), SWT.SINGLE | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		for (Field field : m_fields) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(field.getName());
			column.setWidth(COLUMN_WIDTH);
		}
		m_tableViewer = new FieldTableViewer(table);
		m_tableViewer.addSelectionChangedListener(
				event -> getManagedForm().fireSelectionChanged(this, event.getSelection()));
		getSection().setClient(table);
	}

	/**
	 * @return FieldTableViewer The viewer of the table.
	 */
	public FieldTableViewer getTableViewer() {
		return m_tableViewer;
	}

	/**
	 * @return Field[] The fields of the columns, in column order.
	 */
	public Field[] getFields() {
		return m_fields;
	}

	/**
	 * Sorts the table by a field.
	 * 
	 * @param field
	 *            The field to sort by.
	 * @param ascending
	 *            False to sort in reverse order.
	 */
	public void setSortColumn(final Field field, final boolean ascending) {
		Table table = m_tableViewer.getTable();
		table.setSortColumn(table.getColumn(Arrays.asList(m_fields).indexOf(field)));
		table.setSortDirection(ascending ? SWT.UP : SWT.DOWN);
		m_tableViewer.setComparator(new ViewerComparator() {
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				AbstractFieldTableContentProvider provider = (AbstractFieldTableContentProvider) m_tableViewer
						.getContentProvider();
				return field.compare(provider.getColumnObject(e1)[field.getIdentifier()],
						provider.getColumnObject(e2)[field.getIdentifier()], ascending);
			}
		});
	}
}
