/*
 * Holds the localized strings for the diagnostic sections. When the class loads, NLS fills each
 * public static field from the bundle named by BUNDLE_NAME, matching each field name to a key of
 * the same name. Callers read the fields directly, so renaming a field also requires renaming its
 * key in the bundle. A field with no matching key is not left null; NLS gives it a missing-message
 * text instead.
 */
package com.lansatra.mc.console.ui.diagnostic.sections;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The base name of the properties bundle. NLS chooses the locale-specific variant of it.
	 */
	private static final String BUNDLE_NAME = "com.lansatra.mc.console.ui.diagnostic.sections.messages"; //$NON-NLS-1$
	public static String AppendAction_APPEND_ACTION_TEXT;
	public static String AppendAction_APPEND_ACTION_TOOLTIP_TEXT;
	public static String ClearAction_CLEAR_ACTION_TEXT;
	public static String ClearAction_CLEAR_ACTION_TOOLTIP;
	public static String CommandSectionPart_AVAILABLE_DIAGNOSTIC_COMMANDS;
	public static String LogSectionPart_DIAGNOSTIC_COMMAND_OUTPUT_TITLE;
	public static String ParameterSectionPart_ADVANCED_DIAGNOSTIC_COMMAND_DESCRIPTION;
	public static String ParameterSectionPart_BUTTON_RESET_TEXT;
	public static String ParameterSectionPart_COMMAND_TITLE_X;
	public static String ParameterSectionPart_DIALOG_ASK_TO_RUN_DIAGNOSTIC_COMMAND_MESSAGE_TEXT;
	public static String ParameterSectionPart_DIALOG_RUN_ADVANCED_DIAGNOSTIC_COMMAND_TITLE;
	public static String ParameterSectionPart_DIALOG_RUN_INTERNAL_DIAGNOSTIC_COMMAND_TITLE;
	public static String ParameterSectionPart_DIALOG_RUN_UNKNOWN_DIAGNOSTIC_COMMAND_TITLE;
	public static String ParameterSectionPart_EXECUTE_BUTTON_TEXT;
	public static String ParameterSectionPart_INTERNAL_DIAGNOSTIC_COMMAND_DESCRIPTION;
	public static String ParameterSectionPart_LABEL_NO_DIAGNOSTIC_COMMANDS_FOUND_TEXT;
	public static String ParameterSectionPart_LABEL_NO_PARAMETERS_TEXT;
	public static String ParameterSectionPart_NORMAL_DIAGNOSTIC_COMMAND_DESCRIPTION;
	public static String ParameterSectionPart_UNKNOWN_DIAGNOSTIC_COMMAND_DESCRIPTION;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps this holder of static strings from being instantiated.
	 */
	private Messages() {
	}
}
