package com.lansatra.mc.console.ui.diagnostic.providers;

import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticCommands;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class DiagnosticCommandLabelProvider extends LabelProvider {
	@Override
	public Image getImage(Object element) {
		String commandName = element.toString();
		return getSeverityClassImage(commandName);
	}

	public static Image getSeverityClassImage(String commandName) {
		int severity = DiagnosticCommands.getSeverity(commandName);
		// Only the normal and advanced severities get their own icon; every other value, including
		// unexpected ones, falls through to the error icon.
		switch (severity) {
		case DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_NORMAL:
			return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO);
		case DiagnosticCommands.DIAGNOSTIC_COMMAND_SEVERITY_ADVANCED:
			return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
		default:
			return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
		}
	}
}
