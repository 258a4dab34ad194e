package com.lansatra.mc.console.ui.diagnostic.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansatra.mc.common.xml.XmlToolkit;
import com.lansatra.mc.console.ui.diagnostic.TestJvm;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.dialogs.DialogSettings;
import org.junit.Test;
import org.w3c.dom.Element;

public class DiagnosticModelTest {
	/**
	 * Shared by every model a test builds, so history written by one model is read by the next.
	 */
	private final DialogSettings m_settings = new DialogSettings("test");

	private final DiagnosticModel m_model;

	public DiagnosticModelTest() throws Exception {
		m_model = new DiagnosticModel(TestJvm.commands(), m_settings);
	}

	private DiagnosticCommand run(String name, String... values) {
		DiagnosticCommand command = m_model.getCommand(name);
		for (int n = 0; n < values.length; n++) {
			command.getParameters()[n].setValue(values[n]);
		}
		m_model.execute(command);
		return command;
	}

	@Test
	public void executeLogsAHeaderAndTheOutput() {
		run("print_threads", "true");
		// Expected layout: a rule of "=" as long as the header, the header, the same rule, a blank
		// line, then the output.
		String[] lines = m_model.getLogText().split("\n");
		assertTrue(lines[1].startsWith("print_threads executed at "));
		assertEquals(lines[1].replaceAll(".", "="), lines[0]);
		assertEquals(lines[0], lines[2]);
		assertEquals("", lines[3]);
		assertTrue(m_model.getLogText().contains("Locked synchronizers: "));
	}

	@Test
	public void anEmptyAnswerLogsTheExecutedText() {
		// The stub returns an empty string for run_gc, so the model logs its executed text in
		// place of output.
		run("run_gc");
		assertTrue(m_model.getLogText().endsWith(
				MessageFormat.format(Messages.DiagnosticModel_COMMAND_X_EXECUTED_TEXT, "run_gc")));
	}

	@Test
	public void aFailureLogsTheErrorTextAndKeepsNoHistory() throws Exception {
		// The temp file already exists, so the heap dump fails with "File exists" and the run
		// counts as failed.
		File file = File.createTempFile("dump", ".hprof");
		file.deleteOnExit();
		DiagnosticCommand command = run("heap_dump", file.getPath());
		assertTrue(m_model.getLogText(), m_model.getLogText().endsWith("The command could not be executed: java.io.IOException: File exists"));
		// The failed filename must not enter history; the two parameters' suggestions add up to a
		// single entry.
		assertEquals(1, command.getParameters()[0].getContentAssist().length + command.getParameters()[1].getContentAssist().length);
		assertNull(m_settings.getArray("console.diagnosticsheap_dump.filename.content.assist"));
	}

	@Test
	public void appendKeepsTheOldOutputAndClearEmptiesTheLog() {
		m_model.setAppend(true);
		run("run_gc");
		run("run_gc");
		// Two headers split the log into three pieces; without append each run replaces the log,
		// leaving one header and two pieces.
		assertEquals(3, m_model.getLogText().split("run_gc executed at").length);
		m_model.clear();
		assertEquals("", m_model.getLogText());
		m_model.setAppend(false);
		run("run_gc");
		run("run_gc");
		assertEquals(2, m_model.getLogText().split("run_gc executed at").length);
	}

	@Test
	public void aSuccessfulRunKeepsTheValuesAsHistoryForTheNextModel() throws Exception {
		run("start_flightrecording", "first", "1s");
		run("start_flightrecording", "second", "1s");
		// A new model on the same settings sees the two successful names in run order, with the
		// latest as default.
		DiagnosticParameter name = new DiagnosticModel(TestJvm.commands(), m_settings)
				.getCommand("start_flightrecording").getParameters()[0];
		assertArrayEquals(new String[] { "first", "second" }, name.getContentAssist());
		assertEquals("second", name.getDefaultValue());
	}

	@Test
	public void historyHoldsSevenValuesWithoutRepeats() {
		DiagnosticParameter name = m_model.getCommand("start_flightrecording").getParameters()[0];
		// The expected list shows the repeated "1" is not added again and "" and null add nothing;
		// the eighth distinct value "8" then pushes out the oldest, "1".
		for (String value : new String[] { "1", "2", "1", "", null, "3", "4", "5", "6", "7", "8" }) {
			name.setValidValue(value);
		}
		assertArrayEquals(new String[] { "2", "3", "4", "5", "6", "7", "8" }, name.getContentAssist());
		assertEquals("8", name.getLastValidValue());
	}

	@Test
	public void xmlStateRestoresChangedValuesOnly() throws Exception {
		DiagnosticCommand command = m_model.getCommand("start_flightrecording");
		command.getParameters()[0].setValue("typed");
		command.getParameters()[4].setValue("true");
		command.getParameters()[4].setValidValue("true");
		// Fetched but left unchanged, so it is exported with no parameter nodes.
		m_model.getCommand("print_threads");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("root");
		m_model.exportToXml(root);
		Element modelNode = XmlToolkit.getChildNodesByTag(root, DiagnosticModel.TAG_DIAGNOSTIC_MODEL).get(0);
		for (Element commandNode : XmlToolkit.getChildNodesByTag(modelNode, "DiagnosticCommand")) {
			List<Element> parameterNodes = XmlToolkit.getChildNodesByTag(commandNode, "DiagnosticParameter");
			assertEquals(commandNode.getAttribute("commandName").equals("print_threads") ? 0 : 4, parameterNodes.size());
			// Adds a node for a parameter that does not exist, so restore must skip names it does
			// not know.
			XmlToolkit.setSetting(XmlToolkit.createElement(commandNode, "DiagnosticParameter"), "parameterName", "unknown");
		}

		// Fresh settings, so no history written to m_settings can leak into the restored model.
		DiagnosticModel restored = new DiagnosticModel(TestJvm.commands(), new DialogSettings("other"));
		restored.initializeFromXml(modelNode);
		DiagnosticParameter[] parameters = restored.getCommand("start_flightrecording").getParameters();
		assertEquals("typed", parameters[0].getValue());
		// Only the typed value comes back; last valid value and history are not restored from XML.
		assertNull(parameters[0].getLastValidValue());
		assertEquals(0, parameters[0].getContentAssist().length);
		assertEquals("true", parameters[4].getValue());
		assertArrayEquals(new String[] { "false", "true" }, parameters[4].getContentAssist());
		// Untouched parameters keep their empty starting value.
		assertEquals("", parameters[1].getValue());
		assertTrue(restored.getCommand("print_threads").hasDefaultServerParemeterValues());
	}
}
