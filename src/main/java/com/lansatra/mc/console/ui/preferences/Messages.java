/*
 * Holds the labels of the diagnostic preference page, which NLS fills from the bundle named below
 * when the class loads, matching each public static field by its name.
 */
package com.lansatra.mc.console.ui.preferences;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of the console's preferences.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lansatra.mc.console.ui.preferences.messages"; //$NON-NLS-1$

	public static String DiagnosticPage_LABEL_EXECUTE_ADVANCED_DIAGNOSTIC_COMMANDS_LABEL;
	public static String DiagnosticPage_LABEL_EXECUTE_INTERNAL_DIAGNOSTIC_COMMANDS_LABEL;
	public static String DiagnosticPage_LABEL_EXECUTE_UNKNOWN_DIAGNOSTIC_COMMANDS_LABEL;

	static {
		// Runs once at class load, before any label can be read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
