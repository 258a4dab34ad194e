package com.lansatra.mc.console.ui.diagnostic.model;

import com.lansatra.mc.common.xml.XmlEnabled;
import com.lansatra.mc.common.xml.XmlToolkit;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Represents a diagnostic command object carrying all information needed about
 * the command.
 */
public class DiagnosticCommand implements XmlEnabled {
	/**
	 * The top level tag of this component.
	 */
	final static String TAG_DIAGNOSTIC_COMMAND = "DiagnosticCommand"; //$NON-NLS-1$
	
	/**
	 * The XML name attribute.
	 */
	final static String XML_ATTRIBUTE_NAME = "commandName"; //$NON-NLS-1$
	
	/**
	 * The parameters to this operation.
	 */
	private final DiagnosticParameter[] m_parameters;

	/**
	 * The description of this operation.
	 */
	private final String m_descriptionText;

	/**
	 * The severity of this operation.
	 */
	private final int m_severity;

	/**
	 * The help text of this operation.
	 */
	private final String m_helpText;

	/**
	 * The name of this operation.
	 */
	private final String m_name;

	/**
	 * @param name
	 *            The name of the operation
	 * @param parameters
	 *            The parameters to this operation
	 * @param descriptionText
	 *            The description of this operation
	 * @param severity
	 *            The severity of this operation
	 * @param helpText
	 *            The help text of this operation
	 */
	public DiagnosticCommand(String name, DiagnosticParameter[] parameters,
			String descriptionText, int severity, String helpText) {
		// The array is stored as given, and getParameters returns the same array. Changes made
		// through it, such as new values or history, show up in this command.
		m_name = name;
		m_parameters = parameters;
		m_descriptionText = descriptionText;
		m_severity = severity;
		m_helpText = helpText;
	}

	/**
	 * Returns the description of this operation.
	 * 
	 * @return String The description of this operation
	 */
	public String getDescription() {
		return m_descriptionText;
	}

	/**
	 * Returns the parameters associated with this operation.
	 * 
	 * @return DiagnosticParameter[] The parameters of this operation.
	 */
	public DiagnosticParameter[] getParameters() {
		return m_parameters;
	}

	/**
	 * Returns the severity of this operation.
	 * 
	 * @return Integer the severity of this operation.
	 */
	public int getSeverity() {
		return m_severity;
	}

	/**
	 * Get the help text of this operation.
	 * 
	 * @return String The help text.
	 */
	public String getHelp() {
		return m_helpText;
	}

	/**
	 * Return the name of this operation.
	 * 
	 * @return String The name of this operation.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Returns true if all required fields has a non-zero value and can be
	 * executed. False otherwise.
	 * 
	 * @return boolean True if command can be executed, false otherwise.
	 */
	public boolean isExecutable() {
		// A required parameter whose value has length zero blocks execution. The value is not
		// trimmed here, so a value of only spaces counts as filled in.
		for (int n = 0; n < m_parameters.length; n++) {
			if (m_parameters[n].isRequired()
					&& m_parameters[n].getValue().length() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Check if parameter values are delivered from server.
	 * @return boolean true if value is the same as value delivered from server.
	 */
	public boolean hasDefaultServerParemeterValues() {		
		// With no parameters at all this returns true.
		for (DiagnosticParameter parameter : getParameters()) {
			if (!parameter.hasDefaultServerValue()) {
				return false;
			}
		}	
		return true;
	}

	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#exportToXml(org.w3c.dom.Element)
	 */

	public void exportToXml(Element parentNode) {
		// Parameters that still hold their server defaults write nothing, so the command element
		// may have no children and carry only its name.
		Element e = XmlToolkit.createElement(parentNode, getComponentTag());
		XmlToolkit.setSetting(e, XML_ATTRIBUTE_NAME, getName());
		for (DiagnosticParameter parameter : getParameters()) {
			parameter.exportToXml(e);
		}
	}

	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#getComponentTag()
	 */
	public String getComponentTag() {
		return TAG_DIAGNOSTIC_COMMAND;
	}

	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#initializeFromXml(org.w3c.dom.Element)
	 */
	public void initializeFromXml(Element node) throws Exception {
		// Stored parameter elements are matched by name to the parameters this command already
		// has. Unknown names are skipped. Only the first parameter with a matching name is
		// updated, and parameters absent from the XML keep their current values.
		List<Element> list = XmlToolkit.getChildNodesByTag(node,
				DiagnosticParameter.TAG_DIAGNOSTIC_PARAMETER);
		if (list != null) {
			for (Element parameterNode : list) {
				// A missing name attribute gives "", which matches only a parameter whose name is
				// empty.
				String name = XmlToolkit.getSetting(parameterNode,
						DiagnosticParameter.XML_ATTRIBUTE_NAME, ""); //$NON-NLS-1$
				for (DiagnosticParameter parameter : getParameters()) {
					if (parameter.getName().equals(name)) {
						parameter.initializeFromXml(parameterNode);
						break;
					}
				}
			}
		}
	}
}
