/*
 * Holds the localized texts for diagnostic commands and the execution log; the static block has
 * NLS fill each public String field from the bundle entry whose key matches the field's name.
 */
package com.lansatra.mc.console.ui.diagnostic.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lansatra.mc.console.ui.diagnostic.model.messages"; //$NON-NLS-1$
	
	public static String DiagnosticCommands_NO_DESCRIPTION_AVAILABLE_TEXT;
	public static String DiagnosticCommands_NO_HELP_AVAILABLE_TEXT;
	public static String DiagnosticCommands_NOT_A_STRING_RESULT_RETURNED;
	/**
	 * Formatted with the command name as its only argument when a command returns blank output.
	 */
	public static String DiagnosticModel_COMMAND_X_EXECUTED_TEXT;
	public static String DiagnosticModel_ERROR_MESSAGE_X_LOG_TEXT;
	/**
	 * Bound to the command name and the current Date to build the log header row.
	 */
	public static String DiagnosticModel_EXECUTION_HEADER_TITLE;
	

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
