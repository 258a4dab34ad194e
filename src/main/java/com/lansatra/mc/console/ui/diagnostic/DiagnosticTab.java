package com.lansatra.mc.console.ui.diagnostic;

import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticCommands;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel;
import com.lansatra.mc.console.ui.diagnostic.sections.CommandSectionPart;
import com.lansatra.mc.console.ui.diagnostic.sections.LogSectionPart;
import com.lansatra.mc.console.ui.diagnostic.sections.ParameterSectionPart;
import com.lansatra.mc.rjmx.core.IMBeanService;

import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The diagnostic commands tab that the console opens for a connection: the commands beside the
 * parameters of the selected command, and the log of the runs below.
 */
public class DiagnosticTab {
	private final DiagnosticModel m_model;

	private final IDialogSettings m_dialogSettings;

	/**
	 * @param mbeanService
	 *            The connection to the JVM.
	 * @param dialogSettings
	 *            The settings to keep the parameter history in.
	 */
	public DiagnosticTab(IMBeanService mbeanService, IDialogSettings dialogSettings) {
		m_dialogSettings = dialogSettings;
		m_model = new DiagnosticModel(new DiagnosticCommands(mbeanService,
				Logger.getLogger(DiagnosticTab.class.getName())), dialogSettings);
	}

	/**
	 * @return DiagnosticModel The model of the tab, whose XML state the console keeps.
	 */
	public DiagnosticModel getModel() {
		return m_model;
	}

	/**
	 * Lays out the sections of the tab in the body of a managed form.
	 * 
	 * @param managedForm
	 *            The form to add the sections to.
	 */
	public void createContent(IManagedForm managedForm) {
		Composite body = managedForm.getForm().getBody();
		FormToolkit toolkit = managedForm.getToolkit();
		body.setLayout(new GridLayout(2, true));
		CommandSectionPart commands = new CommandSectionPart(body, toolkit, "diagnostic.commands", //$NON-NLS-1$
				m_dialogSettings, m_model);
		ParameterSectionPart parameters = new ParameterSectionPart(body, toolkit, "diagnostic.parameters", //$NON-NLS-1$
				m_model);
		LogSectionPart log = new LogSectionPart(body, toolkit, "diagnostic.log", m_model); //$NON-NLS-1$
		commands.getSection().setLayoutData(createLayoutData(1));
		parameters.getSection().setLayoutData(createLayoutData(1));
		log.getSection().setLayoutData(createLayoutData(2));
		// The parameters must listen before the commands select their first command.
		managedForm.addPart(parameters);
		managedForm.addPart(commands);
		managedForm.addPart(log);
	}

	private static GridData createLayoutData(int span) {
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, span, 1);
		// Small hints keep the sections' sizes independent of their content.
		data.widthHint = 100;
		data.heightHint = 100;
		return data;
	}
}
