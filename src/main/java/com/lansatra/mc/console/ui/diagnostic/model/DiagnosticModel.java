package com.lansatra.mc.console.ui.diagnostic.model;

import com.lansatra.mc.common.xml.XmlEnabled;
import com.lansatra.mc.common.xml.XmlToolkit;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Element;

/**
 * Holds the log data for diagnostic commands that have been executed.
 */
public class DiagnosticModel extends Observable implements XmlEnabled {
	/**
	 * The top level tag of this component.
	 */
	public final static String TAG_DIAGNOSTIC_MODEL = "DiagnosticModel"; //$NON-NLS-1$

	private final DiagnosticCommands m_diagnosticCommandProvider;

	private final IDialogSettings m_dialogSettings;

	/**
	 * This cache is keyed by command name and is never cleared, so each command is fetched from
	 * the server once per model.
	 */
	private final Map<String, DiagnosticCommand> m_commandMap = new HashMap<String, DiagnosticCommand>();

	private String m_logBuffer = ""; //$NON-NLS-1$

	private boolean m_appendToLog = false;

	/**
	 * Default Constructor, creates the diagnostic model object.
	 * 
	 * @param diagnosticBean
	 *            The DiagnosticCommandProvider used by this object.
	 * @param settings
	 *            Dialog setting to use for storing parameter settings.
	 */
	public DiagnosticModel(DiagnosticCommands diagnosticBean,
			IDialogSettings settings) {
		m_diagnosticCommandProvider = diagnosticBean;
		m_dialogSettings = settings;
	}

	/**
	 * Get the diagnostic command represented by the specified name. The newly
	 * created diagnostic object is cached. Concurrent calls to this method
	 * will be serialized.
	 * 
	 * @param commandName
	 *            The name of the command to return.
	 * @return DiagnosticCommand Holding information about the diagnostic
	 *         command.
	 */
	public synchronized DiagnosticCommand getCommand(String commandName) {
		DiagnosticCommand dc = m_commandMap.get(commandName);
		if (dc == null) {
			DiagnosticParameter[] params = getDiagnosticCommandProvider()
					.getParameters(commandName);
			// Set content assist values for parameters.
			for (int n = 0; n < params.length; n++) {
				// The parameter constructor has already set the value from the server default.
				// Restored history changes only the suggestions and getDefaultValue, not getValue.
				String[] ca = m_dialogSettings.getArray(getContentAssistSettingsKey(params[n]));
				if (ca != null) {
					params[n].setContentAssist(ca);
				}
				
			}
			String help = getDiagnosticCommandProvider().getHelp(commandName);
			String description = getDiagnosticCommandProvider()
					.getDescription(commandName);
			int severity = DiagnosticCommands.getSeverity(commandName);
			dc = new DiagnosticCommand(commandName, params, description,
					severity, help);
			// The provider returns fallbacks instead of throwing. A command looked up while the
			// server fails is therefore cached with no parameters and the fallback texts.
			m_commandMap.put(commandName, dc);
		}
		return dc;
	}

	/**
	 * Returns the DiagnosticCommandProvider used by this object.
	 * 
	 * @return DiagnosticCommands An object implementing the
	 *         DiagnosticCommands class.
	 */
	public DiagnosticCommands getDiagnosticCommandProvider() {
		return m_diagnosticCommandProvider;
	}

	/**
	 * Set the append flag used in <code>writeToLogBuffer</code>.
	 * 
	 * @see com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel#writeToLogBuffer(String)
	 * @param append
	 *            The value to set.
	 */
	public void setAppend(boolean append) {
		m_appendToLog = append;
	}

	/**
	 * Get the append flag used in <code>writeToLogBuffer</code>.
	 * 
	 * @see com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel#writeToLogBuffer(String)
	 * @return boolean The value of the append flag.
	 */
	public boolean getAppend() {
		return m_appendToLog;
	}

	/**
	 * Clear the log buffer and mark the model as changed.
	 */
	public void clear(){
		m_logBuffer = ""; //$NON-NLS-1$
		// setChanged only marks the model. Observers hear of it only when notifyObservers is
		// called later.
		setChanged();
	}
	/**
	 * Writes the text to the log buffer. Appending it to the already existing text if the append
	 * flag has been set. The value of the append flag can be set using
	 * <code>setAppend</code>.
	 * This method marks the model as changed.
	 * 
	 * @see com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel#setAppend(boolean)
	 * @param text
	 *            The text to write.
	 */
	public void writeToLogBuffer(String text) {
		if (!m_appendToLog) {
			clear();
		} else {
			// In append mode a newline comes before each text. An empty buffer therefore starts
			// with a blank line.
			m_logBuffer += '\n';
		}
		m_logBuffer += text;
		setChanged();
	}

	/**
	 * Returns the content of the diagnostic log.
	 * 
	 * @return String the content of the log.
	 */
	public String getLogText() {
		return m_logBuffer;
	}

	/**
	 * Execute the specified diagnostic command and write the result to the
	 * log buffer.
	 * 
	 * @see com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel#writeToLogBuffer(String)
	 * @param command
	 *            The command to execute.
	 */
	public void execute(DiagnosticCommand command) {
		try {
			String result = getDiagnosticCommandProvider()
					.executeCommand(command);

			// If no output from command, write execution message.
			if ("".equals(result.trim())) { //$NON-NLS-1$
				result = MessageFormat
						.format(
								Messages.DiagnosticModel_COMMAND_X_EXECUTED_TEXT,
								command.getName());
			}
			// Format message to look nice in the log.
			writeToLogBuffer(buildLogHeader(command) + result);
			DiagnosticParameter[] params = command.getParameters();
			// Update last valid value.
			for (int n = 0; n < params.length; n++) {
				// Values are recorded as history only after a successful run. setValidValue skips
				// empty values.
				params[n].setValidValue(params[n].getValue());
			}
			
			// Update the content assist text for parameters.
			storeParametersSettings(command);
			notifyObservers();
		} catch (Exception exception) {
			writeToLogBuffer(buildLogHeader(command)
					+ MessageFormat
							.format(
									Messages.DiagnosticModel_ERROR_MESSAGE_X_LOG_TEXT,
									exception.getMessage()));
			// On failure, parameter values are not added to history and the settings are not
			// saved.
			notifyObservers();
		}
	}

	/**
	 * Private helper method for creating the header for a log text.
	 * 
	 * @param command
	 *            The used command.
	 * @return String A string containing the header.
	 */
	private String buildLogHeader(DiagnosticCommand command) {
		String headerRow = NLS.bind(Messages.DiagnosticModel_EXECUTION_HEADER_TITLE, command.getName(), new Date());
		// The rule is as long as the header row, so a 30-character title gets two rows of 30 '='
		// characters. The header ends with a blank line.
		String line = buildLine(headerRow.length());
		return line + '\n' + headerRow + '\n' + line + '\n'+ '\n';
	}

	/**
	 * Private helper method. Returns a line of <code>'='</code> characters
	 * with a length equal to <code>length</code>.
	 * 
	 * @param length
	 *            The length of the line.
	 * @return String a string containing the line.
	 */
	private String buildLine(int length) {
		StringBuilder s = new StringBuilder(length);
		for( int i = 0; i < length; i++) {
			s.append('=');
		}
		
		return s.toString();
	}

	/**
	 * Return all available diagnostic commands. Does no caching.
	 * 
	 * @return String[] A list of the diagnostic commands
	 */
	public String[] getCommandNames() {
		return getDiagnosticCommandProvider().getCommandNames();
	}

	/**
	 * Private helper method for constructing the key for a preference
	 * parameter.
	 * 
	 * @param param
	 *            The parameter to use.
	 * 
	 * @return String The key.
	 */
	private String getContentAssistSettingsKey(DiagnosticParameter param) {
		// Stored history is found by this exact key, so changing its format loses saved values.
		// For command "print_threads" and parameter "x" the key is
		// "console.diagnosticsprint_threads.x.content.assist".
		return new StringBuilder()
			.append("console.diagnostics") //$NON-NLS-1$
			.append(param.getCommand())
			.append(".") //$NON-NLS-1$
			.append(param.getName())
			.append(".content.assist") //$NON-NLS-1$
			.toString();
	}

	/**
	 * Updates the contentassist text value in the dialog settings.
	 * 
	 * @param command
	 *            The command from which the parameters will be stored.
	 */
	private void storeParametersSettings(DiagnosticCommand command) {
		DiagnosticParameter[] params = command.getParameters();
		for (int n = 0; n < params.length; n++) {
			m_dialogSettings.put(getContentAssistSettingsKey(params[n]), params[n].getContentAssist());
		}
	}
	
	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#exportToXml(org.w3c.dom.Element)
	 */
	public void exportToXml(Element parentNode) {
		Element e = XmlToolkit.createElement(parentNode, getComponentTag());
		
		// Only commands already cached by getCommand are exported.
		for (DiagnosticCommand command : m_commandMap.values()) {
			command.exportToXml(e);
		}
	}

	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#getComponentTag()
	 */
	public String getComponentTag() {
		return TAG_DIAGNOSTIC_MODEL;
	}

	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#initializeFromXml(org.w3c.dom.Element)
	 */
	public void initializeFromXml(Element node) throws Exception {
		List<Element> list = XmlToolkit.getChildNodesByTag(node,
				DiagnosticCommand.TAG_DIAGNOSTIC_COMMAND);

		if (list != null) {
			for (Element commandNode : list) {
				String name = XmlToolkit.getSetting(commandNode,
						DiagnosticCommand.XML_ATTRIBUTE_NAME, ""); //$NON-NLS-1$
				// For names not yet cached, this fetches the command from the server before the
				// stored values are applied.
				getCommand(name).initializeFromXml(commandNode);
			}
		}
	}
}
