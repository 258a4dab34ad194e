package com.lansatra.mc.console.ui.diagnostic.model;

import com.lansatra.mc.rjmx.core.IMBeanService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

/**
 * Class holding diagnostic commands available via a MBean. Allows for
 * retrieval and execution of these.
 */
public class DiagnosticCommands {

	/**
	 * This stays null if the object name could not be built. Every MBean call then fails and falls
	 * back to its default result or exception.
	 */
	private final ObjectName DIAGNOSTIC_BEAN; 
	private static final String DIAGNOSTIC_BEAN_OBJECT_NAME_R27 = "bea.jrockit.management:type=DiagnosticCommand";
	private static final String DIAGNOSTIC_BEAN_OBJECT_NAME_R28 = "oracle.jrockit.management:type=DiagnosticCommand";
		
	private final String OPERATION_ALL_COMMANDS = "AllCommands"; //$NON-NLS-1$
	private final String OPERATION_GET_HELP = "getHelp"; //$NON-NLS-1$
	private final String OPERATION_GET_PARAMETERS = "getParameters"; //$NON-NLS-1$
	private final String OPERATION_GET_DESCRIPTION = "getHelp"; //$NON-NLS-1$
	private final String OPERATION_EXECUTE = "execute"; //$NON-NLS-1$

	private final IMBeanService m_mbeanService;
	private final Logger m_logger;
	private static boolean m_severityLoaded;
	private static Properties m_severityProperties;

	/**
	 * The flag is set only after a successful load, so an IOException leaves it false and a later
	 * call tries again. This method is synchronized and rechecks the flag, which makes the
	 * unsynchronized check in getSeverity only a shortcut.
	 */
	private static synchronized void ensureSeverityIsInitialized() {
		if (m_severityLoaded) {
			return;
		}
		Properties properties = new Properties();
		ClassLoader loader = DiagnosticCommands.class.getClassLoader();
		try (InputStream in = loader
				.getResourceAsStream("com/lansatra/mc/console/ui/diagnostic/model/severity.properties")) { //$NON-NLS-1$
			properties.load(in);
			m_severityProperties = properties;
			m_severityLoaded = true;
		} catch (IOException e) {
			// Ignore.
		}
	}

	/**
	 * Constant used for the print_threads operation.
	 */
	public static final String DIAGNOSTIC_COMMAND_PRINT_THREDS = "print_threads"; //$NON-NLS-1$

	/**
	 * Constant used for displaying that severity of a diagnostic command has
	 * not been defined.
	 */
	public static final int DIAGNOSTIC_COMMAND_SEVERITY_UNKNOWN = 999;

	/**
	 * Constant used for displaying that a diagnostic operation is regarded as a
	 * normal operation.
	 */
	public static final int DIAGNOSTIC_COMMAND_SEVERITY_NORMAL = 1;

	/**
	 * Constant used for displaying that a diagnostic operation is regarded as
	 * advanced.
	 */
	public static final int DIAGNOSTIC_COMMAND_SEVERITY_ADVANCED = 3;

	/**
	 * Constant used for displaying that a diagnostic operation is regarded as
	 * an internal operation.
	 */
	public static final int DIAGNOSTIC_COMMAND_SEVERITY_JROCKIT_INTERNAL = 5;

	/**
	 * Constructor.
	 * 
	 * @param mbeanService
	 *            IMBeanService an interface to the MBeanServer.
	 * @param logger
	 *            The Logger to use
	 */
	public DiagnosticCommands(IMBeanService mbeanService, Logger logger) {		
		m_mbeanService = mbeanService;
		m_logger = logger;
		
		String name = null;
		ObjectName objectName = null;
		
		try {
			// The MBean name is chosen from the class name of the proxy names object. Any class
			// not ending in "JMXR27Names" gets the R28 name.
			if (m_mbeanService.getProxyNames().getClass().getName().endsWith("JMXR27Names")) {
				name = DIAGNOSTIC_BEAN_OBJECT_NAME_R27;
			}
			else
			{
				name = DIAGNOSTIC_BEAN_OBJECT_NAME_R28;
			}
			objectName = new ObjectName(name);
		}
		catch (Exception e)
		{
			m_logger.log(Level.SEVERE, "Could not construct object name for diagnostic command", e);
		}
		DIAGNOSTIC_BEAN = objectName;
		
		// Both fields are static, so creating any instance resets the severity cache shared by all
		// instances. The next getSeverity call then reloads the properties file.
		m_severityLoaded = false;
		m_severityProperties = new Properties();
	}

	/**
	 * Return an array of available diagnostic commands.
	 * 
	 * @return String [] List of command names.
	 */
	public String[] getCommandNames() {
		// Any failure, or a result that is not a Collection, gives an empty array. A failure is
		// logged.
		try {
			MBeanServerConnection mbsc = m_mbeanService.getMBeanServerConnection();
			
			Object result = mbsc.getAttribute(DIAGNOSTIC_BEAN,
					OPERATION_ALL_COMMANDS);
			if (result instanceof Collection) {
				return ((Collection<String>) result).toArray(new String[0]);
			}
		} catch (Exception e) {
			m_logger.log(Level.WARNING, "Could not get the diagnostic commands", e); //$NON-NLS-1$
		}
		return new String[0];
	}

	/**
	 * Fetch the help for a specified command.
	 * 
	 * @param name
	 *            The name of the command.
	 * @return String The help string for the command.
	 */
	public String getHelp(String name) {
		try {
			Object[] paramValues = new Object[] { name };
			String[] signature = new String[] { String.class.getName() };
			MBeanServerConnection mbsc = m_mbeanService.getMBeanServerConnection();
			Object object = mbsc.invoke(DIAGNOSTIC_BEAN,
					OPERATION_GET_HELP, paramValues, signature);
			// A non-String result, including null, falls through to the no-help text.
			if (object instanceof String) {
				return (String) object;
			}
		} catch (Exception e) {
			m_logger.log(Level.WARNING, "Could not get Help for diagnostic command " + name, e); //$NON-NLS-1$
		}
		return Messages.DiagnosticCommands_NO_HELP_AVAILABLE_TEXT;
	}

	/**
	 * Returns an array of available parameters for a specified diagnostic
	 * command.
	 * 
	 * @param name
	 *            The name of the command to use.
	 * @return DiagnosticParameter [] An array holding the available parameters.
	 */
	public DiagnosticParameter[] getParameters(String name) {
		try {
			MBeanServerConnection connection = m_mbeanService.getMBeanServerConnection();
			Object object = connection.invoke(DIAGNOSTIC_BEAN,
					OPERATION_GET_PARAMETERS, new Object[] { name },
					new String[] { String.class.getName() });
			// This method never returns null. A failure or a result that is not a Collection gives
			// an empty array.
			if (object instanceof Collection) {
				return createDiagnosticParameters(((Collection<CompositeData>) object)
						.toArray(new CompositeData[0]));
			}
		} catch (Exception e) {
			m_logger.log(Level.WARNING, "Could not get parameters for diagnostic command " + name, e); //$NON-NLS-1$

		}
		return new DiagnosticParameter[0];
	}

	/**
	 * Private helper method. Constructs DiagnosticParameter[] from
	 * CompositeData[].
	 * 
	 * @param cds
	 *            The array to be used
	 * @return DiagnosticParameter[] the array.
	 */
	private DiagnosticParameter[] createDiagnosticParameters(CompositeData[] cds) {
		// There is one DiagnosticParameter per CompositeData, kept in server order.
		DiagnosticParameter[] parameters = new DiagnosticParameter[cds.length];
		for (int n = 0; n < parameters.length; n++) {
			parameters[n] = new DiagnosticParameter(cds[n]);
		}
		return parameters;
	}

	/**
	 * Get the description attribute for a specified command.
	 * 
	 * @param name
	 *            The name of the command.
	 * 
	 * @return String The description of the attribute or a text indicating that
	 *         no description could be found.
	 */
	public String getDescription(String name) {
		try {

			Object object = m_mbeanService.getMBeanServerConnection().invoke(DIAGNOSTIC_BEAN,
					OPERATION_GET_DESCRIPTION, new Object[] { name },
					new String[] { String.class.getName() });
			if (object instanceof String) {
				return (String) object;
			}
		} catch (Exception e) {
			m_logger.log(Level.WARNING,
					"Could not get decription for diagnostic command " + name, e); //$NON-NLS-1$

		}
		return Messages.DiagnosticCommands_NO_DESCRIPTION_AVAILABLE_TEXT;
	}

	/**
	 * Get the severity attribute for a specified command.
	 * 
	 * @param name
	 *            The name of the command.
	 * 
	 * @return Integer The severity of the operation.
	 */
	public static int getSeverity(String name) {
		// Load the severity property.
		if (!m_severityLoaded) {
			ensureSeverityIsInitialized();
		}
		// Commands missing from severity.properties get DIAGNOSTIC_COMMAND_SEVERITY_UNKNOWN.
		String value = m_severityProperties.getProperty(name);
		
		// Returns a fixed result for this command.
		if (value != null) {
			try {
				int severity = Integer.parseInt(value);
				// Only 1, 3 and 5 are accepted. Any other number, for example "2", maps to 999
				// just like text that does not parse.
				if (severity == DIAGNOSTIC_COMMAND_SEVERITY_NORMAL || severity == DIAGNOSTIC_COMMAND_SEVERITY_ADVANCED
						|| severity == DIAGNOSTIC_COMMAND_SEVERITY_JROCKIT_INTERNAL)
					return severity;
				return DIAGNOSTIC_COMMAND_SEVERITY_UNKNOWN;
			} catch (NumberFormatException e) {
				return DIAGNOSTIC_COMMAND_SEVERITY_UNKNOWN;
			}
		} else {
			return DIAGNOSTIC_COMMAND_SEVERITY_UNKNOWN;
		}
	}

	/**
	 * This only edits the map that is sent. The command's own parameter objects are left
	 * untouched.
	 */
	private void removeIllegalParameters(DiagnosticCommand command, Map<String, String> paramMap) {
		if (command.getName().equals("start_flightrecording")) {
			// The match is exact and case sensitive, so "TRUE" leaves the four entries in place.
			if ("true".equals(paramMap.get("defaultrecording"))) {
				paramMap.remove("name");
				paramMap.remove("duration");
				paramMap.remove("filename");
				paramMap.remove("compress");
			}
		}
	}
	
	/**
	 * Execute the specified command.
	 * 
	 * @param command
	 *            The command to execute
	 * 
	 * @return String The output from the command execution.
	 */
	public String executeCommand(DiagnosticCommand command) throws Exception {
		DiagnosticParameter[] diagParams = command.getParameters();
		
		String[] signature = { String.class.getName(), Map.class.getName() };
		Map<String, String> paramMap = createParameterMap(diagParams);
		// This must run after createParameterMap, because it removes entries from that map.
		removeIllegalParameters(command, paramMap);
		Object[] params = { command.getName(), paramMap };
		
		MBeanServerConnection mbsc = m_mbeanService.getMBeanServerConnection();
		// MBean and connection failures are not caught here. They reach the caller, and
		// DiagnosticModel.execute logs them.
		Object object = mbsc.invoke(DIAGNOSTIC_BEAN,
				OPERATION_EXECUTE, params, signature);
		
		if (object instanceof String) {
			return (String) object;
		}
		// A null result also ends here, because null is not an instance of String.
		throw new Exception(Messages.DiagnosticCommands_NOT_A_STRING_RESULT_RETURNED);
	}

	/**
	 * Create a parameter map to be used in <code>executeCommand</code>.
	 * Only parameters with a value that is not null or blank are added to the
	 * returned parameter map.
	 * 
	 * @param parameters
	 *            The parameters to use when creating the parameter map.
	 * @return The created parameter map.
	 */
	private Map<String, String> createParameterMap(
			DiagnosticParameter[] parameters) {
		Map<String, String> map = new HashMap<String, String>();

		for (int n = 0; n < parameters.length; n++) {
			final String value = parameters[n].getValue();
			// Null, empty and whitespace-only values are left out. Non-blank values are sent
			// untrimmed, so " 10 " is sent as " 10 ". With duplicate names, the last parameter
			// wins.
			if (value != null && !"".equals(value.trim())) { //$NON-NLS-1$
				map.put(parameters[n].getName(), parameters[n].getValue());
			}
		}
		return map;
	}
}
