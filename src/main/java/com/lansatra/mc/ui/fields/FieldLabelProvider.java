package com.lansatra.mc.ui.fields;

import com.lansatra.mc.ui.model.fields.Field;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of a field table: the text of each cell comes from its field, the image of a row from
 * another label provider.
 */
public class FieldLabelProvider extends LabelProvider implements ITableLabelProvider {
	private final Field[] m_fields;

	private final ILabelProvider m_imageProvider;

	/**
	 * @param fields
	 *            The fields of the columns, in column order.
	 * @param imageProvider
	 *            The provider of the row images, shown in the first column.
	 */
	public FieldLabelProvider(Field[] fields, ILabelProvider imageProvider) {
		m_fields = fields;
		m_imageProvider = imageProvider;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return columnIndex == 0 ? m_imageProvider.getImage(element) : null;
	}

	public String getColumnText(Object element, int columnIndex) {
		return m_fields[columnIndex].getText(element);
	}
}
