package com.lansatra.mc.console.ui.diagnostic.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansatra.mc.console.ui.diagnostic.TestJvm;

import java.util.Arrays;
import java.util.logging.Logger;

import org.junit.Test;

public class DiagnosticCommandsTest {
	private final DiagnosticCommands m_commands;

	public DiagnosticCommandsTest() throws Exception {
		m_commands = TestJvm.commands();
	}

	/**
	 * Fills values by position and leaves later parameters at what getParameters gave; the two
	 * empty strings stand for the fields the tests never read.
	 */
	private DiagnosticCommand command(String name, String... values) {
		DiagnosticParameter[] parameters = m_commands.getParameters(name);
		for (int n = 0; n < values.length; n++) {
			parameters[n].setValue(values[n]);
		}
		return new DiagnosticCommand(name, parameters, "", DiagnosticCommands.getSeverity(name), ""); //$NON-NLS-1$
	}

	@Test
	public void listsTheCommandsOfTheJvm() {
		// The expected order is the order in which the stub fills its help map.
		assertEquals(Arrays.asList("run_gc", "heap_dump", "print_threads", "start_flightrecording"),
				Arrays.asList(m_commands.getCommandNames()));
	}

	@Test
	public void readsTheParametersOfACommand() {
		DiagnosticParameter[] parameters = m_commands.getParameters("heap_dump");
		assertEquals("filename", parameters[0].getName());
		assertTrue(parameters[0].isRequired());
		// The stub gives filename no default, which reads back as an empty value; live's default
		// is "true".
		assertEquals("", parameters[0].getValue());
		assertFalse(parameters[0].isBoolean());
		assertEquals("Name of the HPROF file to write", parameters[0].getShortDescription());
		assertTrue(parameters[1].isBoolean());
		assertEquals("true", parameters[1].getValue());
	}

	@Test
	public void anUnknownCommandHasNoParametersAndNoHelp() {
		assertEquals(0, m_commands.getParameters("no_such_command").length);
		assertEquals(Messages.DiagnosticCommands_NO_HELP_AVAILABLE_TEXT, m_commands.getHelp("no_such_command"));
	}

	@Test
	public void sendsOnlyTheValuesThatAreNotBlank() throws Exception {
		// The name is blank, so it is not sent, while compress and defaultrecording are sent with
		// their default "false"; the stub echoes the sent map sorted by key.
		String answer = m_commands.executeCommand(command("start_flightrecording", "  ", "1s"));
		assertTrue(answer, answer.endsWith("{compress=false, defaultrecording=false, duration=1s}"));
	}

	@Test
	public void theDefaultRecordingTakesNoRecordingSettings() throws Exception {
		// With defaultrecording "true" the other four values are dropped, so only that one reaches
		// the MBean.
		String answer = m_commands
				.executeCommand(command("start_flightrecording", "r", "1s", "f.jfr", "true", "true"));
		assertTrue(answer, answer.endsWith("{defaultrecording=true}"));
	}

	@Test
	public void aFailureReachesTheCaller() {
		try {
			// The empty filename is not sent, so the MBean throws, and its message must reach the
			// caller unchanged.
			m_commands.executeCommand(command("heap_dump"));
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Missing required parameter filename"));
		}
	}

	@Test
	public void theProxyNamesPickTheObjectName() throws Exception {
		// The older JVM registers under the older name and reports JMXR27Names, so all four
		// commands are found; the subclass reports JMXR27Names while registered under the newer
		// name, so the lookup finds none.
		assertEquals(4, new DiagnosticCommands(new TestJvm(true), Logger.getAnonymousLogger()).getCommandNames().length);
		TestJvm newer = new TestJvm(false) {
			@Override
			public Object getProxyNames() {
				return new JMXR27Names();
			}
		};
		assertEquals(0, new DiagnosticCommands(newer, Logger.getAnonymousLogger()).getCommandNames().length);
	}

	@Test
	public void severityComesFromTheSeverityFile() {
		assertEquals(1, DiagnosticCommands.getSeverity("print_threads"));
		assertEquals(3, DiagnosticCommands.getSeverity("start_flightrecording"));
		assertEquals(5, DiagnosticCommands.getSeverity("heap_dump"));
		assertEquals(999, DiagnosticCommands.getSeverity("run_gc"));
	}
}
