/*
 * A push-button toolbar action that empties the diagnostic model and then notifies the model's
 * observers, so that observing sections such as the output log reread it.
 */
package com.lansatra.mc.console.ui.diagnostic.sections;

import com.lansatra.mc.console.ui.diagnostic.DiagnosticPlugin;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel;

import org.eclipse.jface.action.Action;

public class ClearAction extends Action {

	private final DiagnosticModel m_model;

	public ClearAction(DiagnosticModel model) {
		super(Messages.ClearAction_CLEAR_ACTION_TEXT, Action.AS_PUSH_BUTTON);
		m_model = model;
		setToolTipText(Messages.ClearAction_CLEAR_ACTION_TOOLTIP);
		setImageDescriptor(DiagnosticPlugin.getDefault().getMCImageDescriptor("clear_co.gif")); //$NON-NLS-1$
		setId("clear"); //$NON-NLS-1$
	}

	@Override
	public void run() {
		m_model.clear();
		// Notification comes after clear so that observers read the model only once it has been
		// emptied.
		m_model.notifyObservers();
	}
}
