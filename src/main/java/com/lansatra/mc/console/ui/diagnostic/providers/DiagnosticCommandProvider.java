/*
 * Supplies the rows of a one-column table of diagnostic command names. The viewer input is cast to
 * a String array, and each name becomes a row whose only cell is the name itself, which
 * FIELD_COMMAND then reads.
 */
package com.lansatra.mc.console.ui.diagnostic.providers;

import com.lansatra.mc.console.ui.diagnostic.sections.CommandField;
import com.lansatra.mc.ui.fields.AbstractFieldTableContentProvider;
import com.lansatra.mc.ui.fields.FieldToolkit;
import com.lansatra.mc.ui.model.fields.Field;

/**
 * Provider for available diagnostic commands.
 */
public class DiagnosticCommandProvider extends AbstractFieldTableContentProvider {

	public static int FIELD_COUNT = 0;
	/**
	 * FIELD_COUNT is post-incremented as each field is created. After FIELD_COMMAND it is 1, so
	 * getColumnObject allocates one-cell arrays.
	 */
	public static Field FIELD_COMMAND = new CommandField(FIELD_COUNT++);

	static {
		FieldToolkit.initializeFields(
				"com.lansatra.mc.console.ui.diagnostic.providers.fields", //$NON-NLS-1$
				DiagnosticCommandProvider.class);
	}

	public DiagnosticCommandProvider() {
		super();
	}

	public Object[] getColumnObject(Object inputRowElement) {
		Object[] result = new Object[FIELD_COUNT];
		result[0] = inputRowElement;
		return result;
	}

	public Object[] getRowElements(Object inputElement) {
		// An input that is not a String array fails here with a ClassCastException.
		return (String[]) inputElement;
	}

}
