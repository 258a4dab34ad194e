/*
 * A toolbar check-box action that copies its checked state into the diagnostic model's append
 * flag. The action registers as its own property listener, so each change of the "checked"
 * property reaches the model through setAppend, whether it comes from a click or a programmatic
 * setChecked.
 */
package com.lansatra.mc.console.ui.diagnostic.sections;

import com.lansatra.mc.console.ui.diagnostic.DiagnosticPlugin;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public class AppendAction extends Action implements IPropertyChangeListener {

	private final DiagnosticModel m_model;

	public AppendAction(DiagnosticModel model) {
		super(Messages.AppendAction_APPEND_ACTION_TEXT, Action.AS_CHECK_BOX);
		m_model = model;
		setToolTipText(Messages.AppendAction_APPEND_ACTION_TOOLTIP_TEXT);
		setImageDescriptor(DiagnosticPlugin.getDefault().getMCImageDescriptor("console-diagnostic-cmd-output-apnd-16.png"));
		setDisabledImageDescriptor(DiagnosticPlugin.getDefault().getMCImageDescriptor("console-diagnostic-command-output-16.png")); //$NON-NLS-1$
		addPropertyChangeListener(this);
		setId("append"); //$NON-NLS-1$
	}

	public void propertyChange(PropertyChangeEvent event) {
		if ("checked".equals(event.getProperty())) { //$NON-NLS-1$
			// The new value is compared with Boolean.TRUE, so a null or non-Boolean value turns
			// append off instead of throwing.
			m_model.setAppend(Boolean.TRUE.equals(event.getNewValue()));
		}
	}
}
