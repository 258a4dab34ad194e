/*
 * A form section that lists the available diagnostic command names in a one-column table. The
 * constructor only stores the model. initializePart reads the command names from the model and
 * wires up the viewer: a content provider, the names as input, a label provider that adds severity
 * icons, a preselected command, and then sorting on the command column.
 */
package com.lansatra.mc.console.ui.diagnostic.sections;

import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticCommands;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel;
import com.lansatra.mc.console.ui.diagnostic.providers.DiagnosticCommandLabelProvider;
import com.lansatra.mc.console.ui.diagnostic.providers.DiagnosticCommandProvider;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.fields.FieldLabelProvider;
import com.lansatra.mc.ui.model.fields.Field;
import com.lansatra.mc.ui.sections.FieldTableViewerSectionPart;
import com.lansatra.mc.ui.sections.MCSectionPart;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Section for the commands.
 */
public class CommandSectionPart extends FieldTableViewerSectionPart {
	/**
	 * Column prototypes handed to the base table section. Only the command column exists, which
	 * matches the single cell that DiagnosticCommandProvider builds per row.
	 */
	private static final Field[] FIELD_PROTOTYPES = {DiagnosticCommandProvider.FIELD_COMMAND};
	private final DiagnosticModel m_diagnosticModel;

	public CommandSectionPart(Composite parent, FormToolkit toolkit, String tableId, IDialogSettings dialogSettings, DiagnosticModel model) {
		super(
				parent,
				toolkit,
				MCSectionPart.getAccessibilityDescriptionStyle(),
				tableId,
				FIELD_PROTOTYPES,
				dialogSettings);
		m_diagnosticModel = model;
	}

	@Override
	protected void initializeSection(Section section) {
		section.setText(Messages.CommandSectionPart_AVAILABLE_DIAGNOSTIC_COMMANDS);
		// In accessibility mode the title is repeated as the description, so the section still has
		// a description.
		if (UIPlugin.getDefault().getAccessibilityMode()) {
			section.setDescription(section.getText());
		}
	}

	@Override
	protected void initializePart() {
		super.initializePart();
		getTableViewer().setContentProvider(new DiagnosticCommandProvider());
		// The content provider is set before the input because the viewer queries it for rows as
		// soon as input is assigned.
		getTableViewer().setInput(m_diagnosticModel.getCommandNames());
		getTableViewer().setLabelProvider(new FieldLabelProvider(getFields(), new DiagnosticCommandLabelProvider()));
		// Only an element equal to DIAGNOSTIC_COMMAND_PRINT_THREDS passes this filter, so that
		// command is the one picked for the initial selection.
		getTableViewer().setSelection(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				return DiagnosticCommands.DIAGNOSTIC_COMMAND_PRINT_THREDS.equals(element);
			}
		}, true);
		// Sorting on this column goes through CommandField.compare, so rows are grouped by
		// severity before they are ordered by name.
		setSortColumn(DiagnosticCommandProvider.FIELD_COMMAND, true);
	}
}
