/*
 * Stand-in for the management interface of the DiagnosticCommand MBean that a connected JVM
 * serves. That JVM is not to be had here; see JvmDiagnosticCommand.
 */
package com.lansatra.mc.stubs.jvm;

import java.util.Collection;
import java.util.Map;

import javax.management.openmbean.CompositeData;

/**
 * The diagnostic commands of a JVM, as a standard MBean.
 */
public interface JvmDiagnosticCommandMBean {
	/**
	 * @return Collection The names of all commands (attribute AllCommands).
	 */
	Collection<String> getAllCommands();

	/**
	 * @param command
	 *            The name of a command.
	 * @return String The help text of the command.
	 */
	String getHelp(String command);

	/**
	 * @param command
	 *            The name of a command.
	 * @return Collection The parameters of the command: items command, name, description,
	 *         isRequired, type and defaultValue.
	 */
	Collection<CompositeData> getParameters(String command);

	/**
	 * Runs a command in this JVM.
	 * 
	 * @param command
	 *            The name of the command.
	 * @param parameters
	 *            The values of the parameters, by name. Parameters left out take their defaults.
	 * @return String The output of the command.
	 * @throws Exception
	 *             If the command, a parameter or the run fails.
	 */
	String execute(String command, Map<String, String> parameters) throws Exception;
}
