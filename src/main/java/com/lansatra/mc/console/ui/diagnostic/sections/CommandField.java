/*
 * A string table field for command names that orders rows by command severity first and by the
 * inherited string comparison second.
 */
package com.lansatra.mc.console.ui.diagnostic.sections;

import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticCommands;
import com.lansatra.mc.ui.model.fields.StringField;

public class CommandField extends StringField {

	public CommandField(int identifier) {
		super(identifier);
	}

	@Override
	public int compare(Object object1, Object object2, boolean ascending) {
		String commandX = object1.toString();
		String commandY = object2.toString();
		// Example: severities 1 and 3 give -2 when ascending and +2 when descending. Equal
		// severities fall through to super.compare with the same ascending flag.
		if (DiagnosticCommands.getSeverity(commandX) != DiagnosticCommands.getSeverity(commandY)) {
			int severityDiff = DiagnosticCommands.getSeverity(commandX) - DiagnosticCommands.getSeverity(commandY);
			return ascending ? severityDiff : -severityDiff;
		}
		return super.compare(object1, object2, ascending);
	}
}
