/*
 * Shows the parameters of one diagnostic command in a form section and lets the user edit and run
 * it. When another form part selects a command name, the command is looked up in the model. The
 * old content is disposed and a new scrolled form is built: a description, an execute button, one
 * label and input row per parameter, and a reset button. Listeners on the inputs write values
 * straight into the parameter objects and then recompute whether the execute and reset buttons are
 * enabled. Running a command first passes a severity check, which may ask for confirmation
 * depending on console preference flags.
 */
package com.lansatra.mc.console.ui.diagnostic.sections;

import com.lansatra.mc.console.ui.ConsolePlugin;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticCommand;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticCommands;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticParameter;
import com.lansatra.mc.console.ui.diagnostic.providers.DiagnosticCommandLabelProvider;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.accessibility.SimpleTraverseListener;
import com.lansatra.mc.ui.sections.MCClientSectionPart;
import com.lansatra.mc.ui.sections.MCSectionPart;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.IPartSelectionListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Each time a command is shown, the button and control fields are replaced with widgets for that
 * command, so listeners always refer to the command currently on screen.
 */
public class ParameterSectionPart extends MCClientSectionPart implements IPartSelectionListener {
	/**
	 * Set once in the constructor and used both to resolve selected command names and to run
	 * commands.
	 */
	private final DiagnosticModel m_diagnosticModel;
	/**
	 * Null until the first command is shown, and recreated for every shown command.
	 */
	private Button m_executeButton;
	private Composite m_contentHolder;
	/**
	 * Only created when the shown command has at least one parameter; otherwise it keeps its
	 * earlier value.
	 */
	private Button m_resetButton;

	/**
	 * Index-aligned with the shown command's getParameters() array: a Button for boolean
	 * parameters and a Text for all others. The reset listener depends on this alignment.
	 */
	private Control[] m_parameterControls;

	/**
	 * Copies edited text into its parameter and refreshes the enabled state of both buttons.
	 */
	public class TextParameterModifier implements ModifyListener {
		private final DiagnosticParameter m_parameter;
		private final DiagnosticCommand m_command;

		public TextParameterModifier(DiagnosticCommand command, DiagnosticParameter param) {
			m_parameter = param;
			m_command = command;
		}

		public void modifyText(ModifyEvent e) {
			String s = ((Text) e.widget).getText();
			// The equality check makes programmatic setText calls a no-op when the parameter
			// already holds the new value. Reset depends on this, since it sets the parameter
			// before the widget.
			if (!s.equals(m_parameter.getValue())) {
				m_parameter.setValue(s);
				getExecuteButton().setEnabled(m_command.isExecutable());
				getResetButton().setEnabled(!m_command.hasDefaultServerParemeterValues());
			}
		}
	}

	/**
	 * Stores the checkbox state as the string "true" or "false" on every toggle.
	 */
	public class CheckParameterModifier extends SelectionAdapter {
		private final DiagnosticParameter m_parameter;
		private final DiagnosticCommand m_command;

		public CheckParameterModifier(DiagnosticCommand command, DiagnosticParameter param) {
			m_parameter = param;
			m_command = command;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			Button checkButton = (Button) e.widget;
			m_parameter.setValue(checkButton.getSelection() ? Boolean.TRUE.toString()
					: Boolean.FALSE.toString());
			getExecuteButton().setEnabled(m_command.isExecutable());
			getResetButton().setEnabled(!m_command.hasDefaultServerParemeterValues());
		}
	}

	/**
	 * The section style comes from MCSectionPart's accessibility description style; the model is
	 * only stored here.
	 */
	public ParameterSectionPart(Composite parent, FormToolkit toolkit, String sectionIdentifier,
			DiagnosticModel model) {
		super(parent, toolkit, MCSectionPart.getAccessibilityDescriptionStyle(), sectionIdentifier);
		m_diagnosticModel = model;
	}

	@Override
	protected void initializeSection(Section section) {
	}

	/**
	 * Builds a one-column grid client holding a placeholder message until a command is selected.
	 */
	@Override
	protected Composite createClient(IManagedForm form, FormToolkit formToolkit, Composite section) {
		Composite client = getFormToolkit().createComposite(section, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginTop = 7;
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		client.setLayout(layout);
		/* create the initial content of the section */
		m_contentHolder = createInitialialContent(client);
		updateContentHolderLayout();
		return client;
	}

	/**
	 * The 50-pixel hints keep the holder's preferred size independent of how many parameters it
	 * shows, and the grab flags stretch it to fill the section. The recursive layout makes a newly
	 * swapped holder visible.
	 */
	private void updateContentHolderLayout() {
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.widthHint = 50;
		gd.heightHint = 50;
		m_contentHolder.setLayoutData(gd);
		getSection().layout(true, true);
	}

	/**
	 * Placeholder shown before any selection, with a single wrapping label telling the user that
	 * no diagnostic commands were found.
	 */
	public Composite createInitialialContent(Composite parent) {
		ScrolledForm container = getFormToolkit().createScrolledForm(parent);
		getFormToolkit().paintBordersFor(container);
		container.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		Label label = getFormToolkit().createLabel(container.getBody(),
				Messages.ParameterSectionPart_LABEL_NO_DIAGNOSTIC_COMMANDS_FOUND_TEXT);
		label.setLayoutData(new TableWrapData());
		container.getBody().setLayout(new TableWrapLayout());
		return container;
	}

	/**
	 * Expects the first selected element to be a command name String. An empty selection leaves
	 * the current content unchanged.
	 */
	public void selectionChanged(IFormPart part, ISelection selection) {
		if (!selection.isEmpty()) {
			String commandName = (String) ((IStructuredSelection) selection).getFirstElement();
			DiagnosticCommand command = m_diagnosticModel.getCommand(commandName);

			updateSection(command);
		}
	}

	/**
	 * The old holder is disposed before the new one is created, because both would otherwise sit
	 * as children in the client's grid layout.
	 */
	private void updateSection(DiagnosticCommand command) {

		if ((m_contentHolder != null) && !m_contentHolder.isDisposed()) {
			m_contentHolder.dispose();
		}
		m_contentHolder = createParameterWidgetHolder((Composite) getSection().getClient(), command,
				2);
		updateContentHolderLayout();
	}

	/**
	 * Uses a fixed two-column table-wrap layout: labels go in the left column, and inputs and
	 * buttons go in the right.
	 */
	private Composite createParameterWidgetHolder(Composite parent, DiagnosticCommand command,
			int span) {
		ScrolledForm sform = getFormToolkit().createScrolledForm(parent);
		sform.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		sform.getBody().setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 2;
		sform.getBody().setLayout(layout);
		createParameterWidgets(sform.getBody(), command, layout.numColumns);
		getFormToolkit().paintBordersFor(sform.getBody());
		return sform;
	}

	/**
	 * Used as the execute button's tooltip; the severity is looked up by command name through
	 * DiagnosticCommands.
	 */
	public static String getSeverityClassText(String commandName) {
		int severity = DiagnosticCommands.getSeverity(commandName);
		// The normal, advanced and internal severities map to their texts. Every other value,
		// including the unknown severity, gets the unknown text.
		switch (severity) {
			case DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_NORMAL:
				return Messages.ParameterSectionPart_NORMAL_DIAGNOSTIC_COMMAND_DESCRIPTION;
			case DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_ADVANCED:
				return Messages.ParameterSectionPart_ADVANCED_DIAGNOSTIC_COMMAND_DESCRIPTION;
			case DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_JROCKIT_INTERNAL:
				return Messages.ParameterSectionPart_INTERNAL_DIAGNOSTIC_COMMAND_DESCRIPTION;
			default:
				return Messages.ParameterSectionPart_UNKNOWN_DIAGNOSTIC_COMMAND_DESCRIPTION;
		}
	}

	/**
	 * In accessibility mode the description is set to the same text as the title, so that it is
	 * exposed to assistive tools as well.
	 */
	private void updateSectionText(DiagnosticCommand command) {
		getSection().setText(
				MessageFormat.format(Messages.ParameterSectionPart_COMMAND_TITLE_X,
						command.getName()));
		if (UIPlugin.getDefault().getAccessibilityMode()) {
			getSection().setDescription(getSection().getText());
		}
	}

	/**
	 * Fills the two columns in row order: description and execute button, then a separator, then
	 * each parameter row followed by its own separator, then a final row. For example, three
	 * parameters give 1 + 1 + 3 × 2 + 1 = 9 rows.
	 */
	private void createParameterWidgets(Composite parent, DiagnosticCommand command, int span) {
		updateSectionText(command);

		TableWrapData descriptionData = new TableWrapData(TableWrapData.FILL_GRAB,
				TableWrapData.TOP);
		descriptionData.colspan = 1;
		descriptionData.indent = 5;
		Label descriptionLabel = createDescriptionLabel(parent, command);
		descriptionLabel.setLayoutData(descriptionData);

		TableWrapData executeData = new TableWrapData(TableWrapData.FILL_GRAB,
				TableWrapData.TOP);
		executeData.align = TableWrapData.RIGHT;
		m_executeButton = createExecuteButton(parent, command);
		m_executeButton.setLayoutData(executeData);
		createRowSeparator(parent);

		DiagnosticParameter[] params = command.getParameters();
		// Sized to the parameter count before the rows are built, so createParameterRow can store
		// each input at its index.
		m_parameterControls = new Control[params.length];
		for (int n = 0; n < params.length; n++) {
			createParameterRow(parent, command, params[n], n);
			createRowSeparator(parent);
		}

		// With no parameters, a message spanning both columns replaces the reset button, and
		// m_resetButton is not reassigned.
		if (params.length == 0) {
			TableWrapData labelData = new TableWrapData(TableWrapData.FILL_GRAB,
					TableWrapData.FILL_GRAB);
			labelData.colspan = 2;
			labelData.valign = TableWrapData.MIDDLE;
			Label label = getFormToolkit().createLabel(parent,
					Messages.ParameterSectionPart_LABEL_NO_PARAMETERS_TEXT);
			label.setLayoutData(labelData);
		}
		else {
			// The arguments are rowspan 1 and colspan 2, so the right-aligned reset button
			// occupies the whole last row.
			TableWrapData resetData = new TableWrapData(TableWrapData.RIGHT,
					TableWrapData.TOP, 1, 2);
			m_resetButton = createResetButton(parent, command);
			m_resetButton.setLayoutData(resetData);
		}
	}

	/**
	 * Adds the label cell and the input cell for parameter number n and records the input in
	 * m_parameterControls.
	 */
	private void createParameterRow(Composite parent, DiagnosticCommand command,
			DiagnosticParameter param, int n) {
		TableWrapData parameterLabelData = new TableWrapData(TableWrapData.FILL_GRAB,
				TableWrapData.TOP);
		parameterLabelData.indent = 5;
		Label parameterLabel = createParameterLabel(parent, param);
		parameterLabel.setLayoutData(parameterLabelData);

		TableWrapData parameterInputData = new TableWrapData(TableWrapData.FILL,
				TableWrapData.TOP);
		Control parameterInput = createParameterInput(parent, command, param);
		m_parameterControls[n] = parameterInput;
		// Checkboxes are centred in their cell, while text fields fill the cell.
		if (parameterInput instanceof Button) {
			parameterInputData.align = TableWrapData.CENTER;
		}
		parameterInput.setLayoutData(parameterInputData);
	}

	/**
	 * Bold, wrapping label showing the command description, shortened by truncateDescription.
	 */
	private Label createDescriptionLabel(Composite parent, DiagnosticCommand command) {
		Label descriptionLabel = getFormToolkit().createLabel(parent,
				truncateDescription(command.getDescription()), SWT.WRAP);
		descriptionLabel.setFont(UIPlugin.getDefault().getFontColorToolkit()
				.getStandardBoldFont());
		return descriptionLabel;
	}

	/**
	 * An empty label with the separator style, spanning both columns and grabbing horizontal
	 * space.
	 */
	private void createRowSeparator(Composite parent) {
		Label separator = getFormToolkit().createLabel(parent, "", SWT.SEPARATOR | SWT.HORIZONTAL); //$NON-NLS-1$
		TableWrapData tableData = new TableWrapData(TableWrapData.FILL,
				TableWrapData.MIDDLE);
		tableData.grabHorizontal = true;
		tableData.colspan = 2;
		separator.setLayoutData(tableData);
	}

	private Button getExecuteButton() {
		return m_executeButton;
	}

	/**
	 * Boolean parameters get a checkbox and every other parameter gets a text field.
	 */
	private Control createParameterInput(Composite composite, DiagnosticCommand command,
			DiagnosticParameter param) {
		if (param.isBoolean()) {
			return createParameterCheckbox(composite, command, param);
		}
		return createParameterText(composite, command, param);
	}

	/**
	 * The button text is blank, so the accessible name is supplied from the parameter's short
	 * description.
	 */
	private Control createParameterCheckbox(Composite composite, DiagnosticCommand command,
			final DiagnosticParameter param) {
		Button button = getFormToolkit().createButton(composite,
				"  ", //$NON-NLS-1$
				SWT.CHECK | SWT.RIGHT);
		// Checked only when the value equals "true" ignoring case, so "TRUE" is checked and any
		// other value leaves the box unchecked.
		button.setSelection(Boolean.TRUE.toString().equalsIgnoreCase(param.getValue()));
		button.addSelectionListener(new CheckParameterModifier(command, param));
		button.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			@Override
			public void getName(AccessibleEvent e) {
				e.result = param.getShortDescription();
			}
		});
		return button;
	}

	/**
	 * A multi-line text field prefilled with the parameter value, with content proposals, a modify
	 * listener and traversal handling.
	 */
	private Control createParameterText(Composite composite, DiagnosticCommand command,
			final DiagnosticParameter param) {
		Text text = getFormToolkit().createText(composite, param.getValue(), SWT.MULTI);
		text.setToolTipText(param.getDescription());

		/* content assist */
		class ReplaceContentAdapter extends TextContentAdapter {
			/**
			 * Replaces the whole field with the chosen proposal instead of inserting it at the
			 * cursor, then moves the caret after the last character.
			 */
			@Override
			public void insertControlContents(Control control, String text, int cursorPosition) {
				((Text) control).setText(text);
				if (text != null && text.length() > 0) {
					((Text) control).setSelection(text.length());
				}
			}
		}

		// Rereads the parameter's content-assist list on each request, so the proposals reflect
		// the list at that moment rather than at widget creation.
		class ParameterContentProposalProvider extends SimpleContentProposalProvider {

			private final DiagnosticParameter m_param;

			ParameterContentProposalProvider(DiagnosticParameter param) {
				super(param.getContentAssist());
				m_param = param;
			}

			@Override
			public IContentProposal[] getProposals(String contents, int position) {
				setProposals(m_param.getContentAssist());
				return super.getProposals(contents, position);
			}
		}

		// With both the keystroke and the auto-activation characters null, JFace opens proposals
		// on any alphanumeric character typed.
		new ContentProposalAdapter(text, new ReplaceContentAdapter(),
				new ParameterContentProposalProvider(param), null, null);

		// Added after createText has set the initial value, so building the widget does not run
		// the listener.
		text.addModifyListener(new TextParameterModifier(command, param));
		text.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			@Override
			public void getName(AccessibleEvent e) {
				e.result = "Input field for parameter " + param.getShortDescription(); //$NON-NLS-1$
			}
		});
		hookTabListener(text);
		return text;
	}

	private void hookTabListener(Text text) {
		// Return and Tab handling in UI widgets
		text.addTraverseListener(new SimpleTraverseListener(true));
	}

	/**
	 * Line feeds in the short description become spaces before the label wraps the text itself.
	 */
	private Label createParameterLabel(Composite parent, final DiagnosticParameter param) {
		return getFormToolkit().createLabel(parent,
				removeLineBreaks(param.getShortDescription()), SWT.WRAP);
	}

	/**
	 * The image and tooltip come from the command name, while the click handler checks
	 * command.getSeverity(). The enabled state is refreshed by the parameter listeners.
	 */
	private Button createExecuteButton(Composite container, final DiagnosticCommand command) {
		Button button = getFormToolkit().createButton(container,
				Messages.ParameterSectionPart_EXECUTE_BUTTON_TEXT, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (checkIfOkToExecuteWithSeverity(command.getSeverity())) {
					m_diagnosticModel.execute(command);
				}
			}
		});
		button.setImage(DiagnosticCommandLabelProvider.getSeverityClassImage(command.getName()));
		button.setToolTipText(ParameterSectionPart.getSeverityClassText(command.getName()));
		button.setEnabled(command.isExecutable());
		return button;
	}

	/**
	 * Returns true at once when the preference flag is set. Otherwise it asks a yes/no question;
	 * Yes stores the toggle state and returns true, while No or closing the dialog returns false
	 * without storing anything.
	 */
	private boolean testSeverityAgainstConsolePreferenceStore(String title,
			String severityDescription, String toggleMessage, String property) {

		IPreferenceStore consolePreferenceStore = ConsolePlugin.getDefault().getPreferenceStore();

		boolean shouldRun = consolePreferenceStore.getBoolean(property);
		if (!shouldRun) {
			String message = NLS.bind(
					Messages.ParameterSectionPart_DIALOG_ASK_TO_RUN_DIAGNOSTIC_COMMAND_MESSAGE_TEXT,
					severityDescription);
			// The toggle's initial state reads the same property, which is false on this path, so
			// the box starts unchecked.
			MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
					UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(),
					title, message, toggleMessage, consolePreferenceStore.getBoolean(property),
					null, null);
			if (dialog.getReturnCode() == IDialogConstants.YES_ID) {
				consolePreferenceStore.setValue(property, dialog.getToggleState());
				shouldRun = true;
			}
			else {
				shouldRun = false;
			}
		}
		return shouldRun;
	}

	/**
	 * Each confirmed severity uses its own title, description, toggle label and preference key, so
	 * suppressing one kind of warning leaves the others active.
	 */
	private boolean checkIfOkToExecuteWithSeverity(int severity) {
		boolean shouldRun = true;
		// Only the unknown, internal and advanced severities ask for confirmation. Any other
		// severity, including normal, runs straight away.
		if (severity == DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_UNKNOWN) {
			shouldRun = testSeverityAgainstConsolePreferenceStore(
					Messages.ParameterSectionPart_DIALOG_RUN_UNKNOWN_DIAGNOSTIC_COMMAND_TITLE,
					Messages.ParameterSectionPart_UNKNOWN_DIAGNOSTIC_COMMAND_DESCRIPTION,
					com.lansatra.mc.console.ui.preferences.Messages.DiagnosticPage_LABEL_EXECUTE_UNKNOWN_DIAGNOSTIC_COMMANDS_LABEL,
					"console.ui.diagnostic.runUnknownWithoutWarning"); //$NON-NLS-1$
		}
		else if (severity == DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_JROCKIT_INTERNAL) {
			shouldRun = testSeverityAgainstConsolePreferenceStore(
					Messages.ParameterSectionPart_DIALOG_RUN_INTERNAL_DIAGNOSTIC_COMMAND_TITLE,
					Messages.ParameterSectionPart_INTERNAL_DIAGNOSTIC_COMMAND_DESCRIPTION,
					com.lansatra.mc.console.ui.preferences.Messages.DiagnosticPage_LABEL_EXECUTE_INTERNAL_DIAGNOSTIC_COMMANDS_LABEL,
					"console.ui.diagnostic.runInternalWithoutWarning"); //$NON-NLS-1$
		}
		else if (severity == DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_ADVANCED) {
			shouldRun = testSeverityAgainstConsolePreferenceStore(
					Messages.ParameterSectionPart_DIALOG_RUN_ADVANCED_DIAGNOSTIC_COMMAND_TITLE,
					Messages.ParameterSectionPart_ADVANCED_DIAGNOSTIC_COMMAND_DESCRIPTION,
					com.lansatra.mc.console.ui.preferences.Messages.DiagnosticPage_LABEL_EXECUTE_ADVANCED_DIAGNOSTIC_COMMANDS_LABEL,
					"console.ui.diagnostic.runAdvancedWithoutWarning"); //$NON-NLS-1$
		}
		return shouldRun;
	}

	/**
	 * Restores each parameter that differs from its server default and pushes the new value into
	 * the matching widget in m_parameterControls.
	 */
	private Button createResetButton(Composite parent, final DiagnosticCommand command) {
		final Button resetButton = getFormToolkit().createButton(parent,
				Messages.ParameterSectionPart_BUTTON_RESET_TEXT, SWT.NONE);
		resetButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DiagnosticParameter[] parameters = command.getParameters();
				for (int i = 0; i < parameters.length; i++) {
					DiagnosticParameter parameter = parameters[i];
					// Parameters already at their default are skipped, so their widgets are left
					// untouched.
					if (!parameter.getValue().equals(parameter.getDefaultServerValue())) {
						parameter.setValue(parameter.getDefaultServerValue());
						Control control = m_parameterControls[i];
						if (control instanceof Button) {
							((Button) control).setSelection(Boolean.TRUE.toString()
									.equalsIgnoreCase(parameter.getValue()));
						}
						else {
							((Text) control).setText(parameter.getValue());
						}
					}
				}
				// Once every value is back at its default, the button disables itself.
				resetButton.setEnabled(!command.hasDefaultServerParemeterValues());
				// The text modifiers skip the reset values, so execution is checked here.
				getExecuteButton().setEnabled(command.isExecutable());
			}
		});
		// Initial state: enabled only when at least one parameter is away from its server default.
		resetButton.setEnabled(!command.hasDefaultServerParemeterValues());
		return resetButton;
	}

	private Button getResetButton() {
		return m_resetButton;
	}

	/**
	 * Only line feeds are replaced, so a carriage return stays: "a\r\nb" becomes "a\r b".
	 */
	private static String removeLineBreaks(String s) {
		return s.replaceAll("\n", " "); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Descriptions of 100 characters or fewer are returned unchanged. A longer one is cut just
	 * after its first period, or, if it has none, just before its first line feed. For example, a
	 * 150-character text whose first period is at index 40 becomes 41 characters. The period is
	 * searched first, even when a line feed comes earlier.
	 */
	private static String truncateDescription(String description) {
		if (description.length() > 100) {
			int index = description.indexOf("."); //$NON-NLS-1$
			if (index != -1) {
				return description.substring(0, index + 1);
			}
			index = description.indexOf("\n"); //$NON-NLS-1$
			if (index != -1) {
				return description.substring(0, index);
			}
		}
		return description;
	}

}
