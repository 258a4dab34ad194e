package com.lansatra.mc.console.ui.diagnostic.model;

import com.lansatra.mc.common.xml.XmlEnabled;
import com.lansatra.mc.common.xml.XmlToolkit;
import com.lansatra.mc.console.ui.misc.CompositeSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.openmbean.CompositeData;

import org.w3c.dom.Element;

/**
 * Represents a diagnostic parameter. Parameter values are handled as
 * Strings.
 */
public class DiagnosticParameter extends CompositeSupport implements XmlEnabled{

	/**
	 * The top level tag of this component.
	 */
	final static String TAG_DIAGNOSTIC_PARAMETER = "DiagnosticParameter"; //$NON-NLS-1$
	
	/**
	 * The XML name attribute.
	 */
	final static String XML_ATTRIBUTE_NAME = "parameterName"; //$NON-NLS-1$
	
	/**
	 * The XML ParameterValue tag.
	 */
	private static final String XML_ATTRIBUTE_VALUE = "parameterValue"; //$NON-NLS-1$
	
	/**
	 * The XML LastValidValue tag.
	 */
	private static final String XML_ATTRIBUTE_LAST_VALID_VALUE = "parameterLastValidValue"; //$NON-NLS-1$
	
	/**
	 * The command to which this parameter belongs.
	 */
	private final String OPEN_NAME_COMMAND = "command"; //$NON-NLS-1$
	
	/**
	 * The name of this parameter.
	 */
	private final String OPEN_NAME_NAME = "name"; //$NON-NLS-1$

	/**
	 * The description of this parameter.
	 */
	private final String OPEN_NAME_DESCRIPTION = "description"; //$NON-NLS-1$

	/**
	 * If this parameter has to be specified.
	 */
	private final String OPEN_NAME_ISREQUIRED = "isRequired"; //$NON-NLS-1$

	/**
	 * The type of this parameter.
	 */
	private final String OPEN_NAME_TYPE = "type"; //$NON-NLS-1$

	/**
	 * The default value. 
	 */
	private final String OPEN_NAME_DEFAULTVALUE = "defaultValue"; //$NON-NLS-1$

	private String[] m_contentAssist = new String[0];
	
	private String m_value = ""; //$NON-NLS-1$

	private String m_lastValue;

	/**
	 * @param compositeData
	 *            The data describing this parameter.
	 */
	public DiagnosticParameter(CompositeData compositeData) {
		super(compositeData);
		// The history is still empty here, so getDefaultValue returns the server default. A
		// non-empty default becomes the first history entry and the last valid value.
		setValidValue(getDefaultValue());
		m_value = getDefaultValue();
	}
	
	/**
	 * Return the parameter name.
	 * 
	 * @return String name.
	 */
	public String getName() {
		return getString(OPEN_NAME_NAME);
	}

	/**
	 * Return the name of the command to which this parameter belongs.
	 * 
	 * @return String command name.
	 */
	public String getCommand() {
		return getString(OPEN_NAME_COMMAND);
	}
	
	/**
	 * Return description of this parameter.
	 * 
	 * @return String The description.
	 */
	public String getDescription() {
		return getString(OPEN_NAME_DESCRIPTION);
	}

	public String getShortDescription() {
		String longDescription = getDescription();
		if (longDescription != null) {
			// Text after the first ')' is trimmed and capitalized, so "(STRING) name of file"
			// becomes "Name of file". If there is no ')', or it is the last character, the full
			// description is returned.
			int index = longDescription.indexOf( ')');
			if (index != -1 && index < longDescription.length() - 1) {
				return makeFirstLetterUppercase(longDescription.substring(index+1).trim());
			}
		}
		return longDescription;
	}

	private static String makeFirstLetterUppercase(String text) {
		if(text.length() > 0){
			// toUpperCase uses the default locale.
			return Character.toString(text.charAt(0)).toUpperCase() + text.substring(1);
		}
		return text;
	}

	/**
	 * Return the type of this parameter.
	 * 
	 * @return String type.
	 */
	public String getType() {
		return getString(OPEN_NAME_TYPE);
	}

	/**
	 * Return the default value for this parameter.
	 * 
	 * @return String default value.
	 */
	public String getDefaultValue() {
		// The newest history entry overrides the server default.
		if( m_contentAssist.length > 0) {
			return m_contentAssist[m_contentAssist.length-1];
		}
		return getDefaultServerValue();
	}

	/**
	 * Return the default value from server or <code>""</code>
	 * @return The default value from server, or an empty string if it is "null".
	 */
	public String getDefaultServerValue() {
		String def = getString(OPEN_NAME_DEFAULTVALUE);
		// The literal text "null" from the server is treated as no default.
		return "null".equals(def)?"":def;
	}

	/**
	 * Checks if the value of this parameter is a boolean value. It is
	 * determined by checking whether the default value is true or false.
	 * 
	 * @return boolean True if boolean parameter, false otherwise.
	 */
	public boolean isBoolean() {
		// This goes through getDefaultValue, so a last history entry of "true" or "false", in any
		// case, makes the parameter count as boolean.
		if (Boolean.TRUE.toString().equalsIgnoreCase(getDefaultValue())
				|| Boolean.FALSE.toString().equalsIgnoreCase(getDefaultValue())) {
			return true;
		}
		return false;
	}

	/**
	 * If a non-zero length value has to be assigned to the parameter prior to
	 * command execution
	 * 
	 * @return boolean True if required, false otherwise.
	 */
	public boolean isRequired() {
		return getBoolean(OPEN_NAME_ISREQUIRED);
	}

	/**
	 * Set the valid value if it is not an empty string.
	 * 
	 * @param value
	 *            The last valid value.
	 */
	public void setValidValue(String value) {
		// Null and empty values are ignored completely. They change neither the last value nor the
		// history.
		if (value != null && value.length() != 0) {
			// Update last used.
			m_lastValue = value;
			List<String> list = new ArrayList<String>();
			list.addAll(Arrays.asList(m_contentAssist));

			// A value already in the history keeps its place and is not moved to the end.
			if (!list.contains(value)) {
				list.add(value);
			}
			// The history holds at most 7 entries. Adding an 8th drops the oldest one, at index 0.
			if (list.size() > 7) {
				list.remove(0);
			}
			m_contentAssist = list.toArray(new String[0]);
		}
	}
	
	/**
	 * Returns last valid value assigned to parameter.
	 * @return The last valid value assigned to parameter.
	 */
	public String getLastValidValue(){
		return m_lastValue;
	}

	/**
	 * Set the content assist for this parameter.
	 * @param ca
	 *            The content assist values.
	 */
	public void setContentAssist(String[] ca) {
		// The array is stored as given. setValidValue later replaces it with a new array rather
		// than writing into it.
		m_contentAssist = ca;
	}
	
	public String[] getContentAssist() {
		return m_contentAssist;
	}
	
	/**
	 * Assign a new value to this parameter.
	 * @param text
	 *            The new value.
	 */
	public void setValue(String text){
		m_value = text;
	}

	public String getValue(){
		return m_value;
	}

	public boolean hasDefaultServerValue()
	{
		// This compares against the server default, not the newest history entry.
		return getDefaultServerValue().equals(getValue());
	}


	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#exportToXml(org.w3c.dom.Element)
	 */
	public void exportToXml(Element parentNode) {
		String defaultServerValue = getDefaultServerValue();
		// Nothing is written while both the value and the last valid value still equal the server
		// default. Any difference writes all three attributes.
		if( defaultServerValue.equals(getValue()) && defaultServerValue.equals(getLastValidValue()) )
		{
			return;
		}
		Element e = XmlToolkit.createElement(parentNode, getComponentTag());
		XmlToolkit.setSetting(e, XML_ATTRIBUTE_NAME, getName());
		XmlToolkit.setSetting(e, XML_ATTRIBUTE_VALUE, getValue());
		XmlToolkit.setSetting(e, XML_ATTRIBUTE_LAST_VALID_VALUE, getLastValidValue());
	}

	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#getComponentTag()
	 */
	public String getComponentTag() {
		return TAG_DIAGNOSTIC_PARAMETER;
	}

	/**
	 * @see com.lansatra.mc.common.xml.XmlEnabled#initializeFromXml(org.w3c.dom.Element)
	 */
	public void initializeFromXml(Element node) throws Exception {
		// A missing value attribute sets the value to null. A missing last-valid attribute leaves
		// the history unchanged, because setValidValue ignores null.
		setValue(XmlToolkit.getSetting(node, XML_ATTRIBUTE_VALUE, null));
		setValidValue(XmlToolkit.getSetting(node, XML_ATTRIBUTE_LAST_VALID_VALUE, null));
	}
}
