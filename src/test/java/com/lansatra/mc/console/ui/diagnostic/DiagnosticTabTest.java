/*
 * Drives the diagnostic tab through its widgets in a real SWT shell. open() creates the three
 * plug-in activators and the tab, and each test then finds controls by walking the shell's widget
 * tree and fires selection events at them. Confirmation questions are answered by a task queued
 * with asyncExec before Execute is clicked, because the modal dialog blocks inside that click and
 * its own event loop runs the task. The preference stores are fields, so a test can preset them
 * before open() and read back what a dialog's toggle stored. The shell is disposed after each
 * test.
 */
package com.lansatra.mc.console.ui.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lansatra.mc.console.ui.ConsolePlugin;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticParameter;
import com.lansatra.mc.console.ui.diagnostic.sections.Messages;
import com.lansatra.mc.stubs.console.StandInWorkbench;
import com.lansatra.mc.ui.UIPlugin;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.ManagedForm;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.After;
import org.junit.Test;

/**
 * The jobs of the tab, run in its window as the console example joins it.
 */
public class DiagnosticTabTest {
	/**
	 * Display.getDefault creates the display on first use, so all tests share one display while
	 * each test instance gets its own shell from the field below.
	 */
	private final Display m_display = Display.getDefault();

	private final Shell m_shell = new Shell(m_display);

	private final PreferenceStore m_uiPreferences = new PreferenceStore();

	private final PreferenceStore m_consolePreferences = new PreferenceStore();

	private DiagnosticTab m_tab;

	private void open() throws Exception {
		// Each activator constructor makes itself the default instance, so they are created before
		// the tab, whose sections may look them up while their content is built.
		new UIPlugin(m_uiPreferences, StandInWorkbench.create(m_shell));
		new ConsolePlugin(m_consolePreferences);
		new DiagnosticPlugin();
		m_tab = new DiagnosticTab(new TestJvm(false), new DialogSettings("test"));
		// Adding the parts to the managed form initializes them, so all widgets exist once open()
		// returns.
		m_tab.createContent(new ManagedForm(m_shell));
	}

	@After
	public void close() {
		m_shell.dispose();
	}

	/**
	 * Collects depth first in child order, so indexes such as get(0) or get(1) follow the order in
	 * which the controls were created.
	 */
	private <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		find(m_shell, type, found);
		return found;
	}

	private static <T> void find(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				find(child, type, found);
			}
		}
	}

	private Button button(String text) {
		// Throws NoSuchElementException when no button has exactly this text.
		return find(Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	private static void click(Widget widget) {
		// Calls the listeners directly with an empty event and changes no widget state, so a check
		// box or tool item must have its selection set before the click when it matters.
		widget.notifyListeners(SWT.Selection, new Event());
	}

	private void select(String command) {
		Table table = find(Table.class).get(0);
		for (int n = 0; n < table.getItemCount(); n++) {
			// Compares the first column's text; a name with no matching row leaves the selection
			// unchanged.
			if (table.getItem(n).getText().equals(command)) {
				table.setSelection(n);
				click(table);
			}
		}
	}

	private Text firstField() {
		// The first editable text is taken as the first parameter field, and the first read-only
		// text as the log.
		return find(Text.class).stream().filter(Text::getEditable).findFirst().get();
	}

	private String log() {
		return find(Text.class).stream().filter(t -> !t.getEditable()).findFirst().get().getText();
	}

	private Section parameterSection() {
		// Index 1 is the parameter section because the commands section is created first.
		return find(Section.class).get(1);
	}

	/**
	 * Runs the selected command, answering a confirmation question if one comes.
	 */
	private void execute(int answer, boolean toggle) {
		// If no question comes, this task still runs in the loop below and simply finds no dialog.
		m_display.asyncExec(() -> {
			for (Shell shell : m_display.getShells()) {
				if (shell.getData() instanceof MessageDialogWithToggle) {
					((MessageDialogWithToggle) shell.getData()).setToggleState(toggle);
					click(find(shell, answer));
				}
			}
		});
		click(button(Messages.ParameterSectionPart_EXECUTE_BUTTON_TEXT));
		// Drains the pending events so queued work, including the answering task, finishes before
		// the asserts.
		while (m_display.readAndDispatch()) {
		}
	}

	private static Button find(Shell shell, int id) {
		List<Button> buttons = new ArrayList<Button>();
		find(shell, Button.class, buttons);
		// JFace dialog buttons carry their id as an Integer in their data, which picks YES_ID or
		// NO_ID.
		return buttons.stream().filter(b -> Integer.valueOf(id).equals(b.getData())).findFirst().get();
	}

	@Test
	public void listsTheCommandsBySeverityAndShowsPrintThreads() throws Exception {
		open();
		Table table = find(Table.class).get(0);
		String[] names = { "print_threads", "start_flightrecording", "heap_dump", "run_gc" };
		for (int n = 0; n < names.length; n++) {
			assertEquals(names[n], table.getItem(n).getText());
			assertNotNull(table.getItem(n).getImage());
		}
		// The first command is selected when the tab opens, so the parameter section already shows
		// it.
		assertEquals(0, table.getSelectionIndex());
		assertEquals(MessageFormat.format(Messages.ParameterSectionPart_COMMAND_TITLE_X, "print_threads"),
				parameterSection().getText());
		assertTrue(find(Label.class).stream().anyMatch(l -> l.getText().equals("Prints a dump of all live threads of the JVM.")));
	}

	@Test
	public void aSelectedCommandShowsItsParametersAndSeverity() throws Exception {
		open();
		select("heap_dump");
		assertEquals(MessageFormat.format(Messages.ParameterSectionPart_COMMAND_TITLE_X, "heap_dump"),
				parameterSection().getText());
		Button execute = button(Messages.ParameterSectionPart_EXECUTE_BUTTON_TEXT);
		assertNotNull(execute.getImage());
		assertEquals(Messages.ParameterSectionPart_INTERNAL_DIAGNOSTIC_COMMAND_DESCRIPTION, execute.getToolTipText());
		assertTrue(find(Text.class).stream().anyMatch(t -> "(STRING) Name of the HPROF file to write".equals(t.getToolTipText())));
		assertTrue(find(Button.class).stream().anyMatch(b -> (b.getStyle() & SWT.CHECK) != 0 && b.getSelection()));
		select("run_gc");
		assertTrue(find(Label.class).stream().anyMatch(l -> l.getText().equals(Messages.ParameterSectionPart_LABEL_NO_PARAMETERS_TEXT)));
	}

	@Test
	public void executeNeedsTheRequiredValuesAndResetPutsTheDefaultsBack() throws Exception {
		open();
		select("heap_dump");
		Button execute = button(Messages.ParameterSectionPart_EXECUTE_BUTTON_TEXT);
		Button reset = button(Messages.ParameterSectionPart_BUTTON_RESET_TEXT);
		Text filename = firstField();
		// heap_dump needs a file name and starts empty, so Execute and Reset are both off until a
		// value is typed.
		assertFalse(execute.isEnabled());
		assertFalse(reset.isEnabled());
		filename.setText("dump.hprof");
		assertTrue(execute.isEnabled());
		assertTrue(reset.isEnabled());
		click(reset);
		assertEquals("", filename.getText());
		assertFalse(execute.isEnabled());
		assertFalse(reset.isEnabled());
	}

	@Test
	public void onlyNormalCommandsRunWithoutAQuestion() throws Exception {
		open();
		// print_threads runs with no dialog, so the NO answer is never used.
		execute(IDialogConstants.NO_ID, false);
		assertTrue(log().contains("print_threads executed at"));
		select("start_flightrecording");
		// Answering No with the toggle checked must neither run the command nor store the
		// preference.
		execute(IDialogConstants.NO_ID, true);
		assertTrue(log().contains("print_threads executed at"));
		assertFalse(m_consolePreferences.getBoolean("console.ui.diagnostic.runAdvancedWithoutWarning"));
		// Answering Yes with the toggle checked runs it and stores the preference, so the later
		// run needs no question.
		execute(IDialogConstants.YES_ID, true);
		assertTrue(log().contains("Started recording"));
		assertTrue(m_consolePreferences.getBoolean("console.ui.diagnostic.runAdvancedWithoutWarning"));
		firstField().setText("rec");
		// The last check box in the shell is taken as the defaultrecording option.
		Button defaultRecording = find(Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0).reduce((a, b) -> b).get();
		defaultRecording.setSelection(true);
		click(defaultRecording);
		execute(IDialogConstants.NO_ID, false);
		assertTrue(log(), log().endsWith("with parameters {defaultrecording=true}"));
	}

	@Test
	public void emptyAnswersAndFailuresAreLogged() throws Exception {
		// Both preferences are preset so that run_gc and heap_dump run without a question.
		m_consolePreferences.setValue("console.ui.diagnostic.runUnknownWithoutWarning", true);
		m_consolePreferences.setValue("console.ui.diagnostic.runInternalWithoutWarning", true);
		open();
		select("run_gc");
		execute(IDialogConstants.NO_ID, false);
		assertTrue(log().endsWith("The command run_gc was executed."));
		// createTempFile already creates the file, so the heap dump's target exists and the run
		// fails, which the log reports with the exception text.
		File file = File.createTempFile("dump", ".hprof");
		file.deleteOnExit();
		select("heap_dump");
		firstField().setText(file.getPath());
		execute(IDialogConstants.NO_ID, false);
		assertTrue(log().endsWith("The command could not be executed: java.io.IOException: File exists"));
	}

	@Test
	public void clearEmptiesTheLogAndAppendKeepsIt() throws Exception {
		open();
		ToolBar toolBar = find(ToolBar.class).get(0);
		execute(IDialogConstants.NO_ID, false);
		// Tool item 0 clears the log and item 1 switches appending on.
		ToolItem clear = toolBar.getItem(0);
		click(clear);
		assertEquals("", log());
		ToolItem append = toolBar.getItem(1);
		append.setSelection(true);
		click(append);
		execute(IDialogConstants.NO_ID, false);
		execute(IDialogConstants.NO_ID, false);
		// Two appended runs give two occurrences of the phrase, which split into three pieces.
		assertEquals(3, log().split("print_threads executed at").length);
	}

	@Test
	public void theValuesOfASuccessfulRunAreProposed() throws Exception {
		m_consolePreferences.setValue("console.ui.diagnostic.runAdvancedWithoutWarning", true);
		open();
		select("start_flightrecording");
		List<Text> texts = find(Text.class);
		texts.get(0).setText("first");
		texts.get(1).setText("never");
		// The run with "never" adds no proposals; the later run with "1s" proposes both fields'
		// values.
		execute(IDialogConstants.NO_ID, false);
		DiagnosticParameter[] parameters = m_tab.getModel().getCommand("start_flightrecording").getParameters();
		assertEquals(0, parameters[0].getContentAssist().length);
		texts.get(1).setText("1s");
		execute(IDialogConstants.NO_ID, false);
		assertEquals("first", parameters[0].getContentAssist()[0]);
		assertEquals("1s", parameters[1].getContentAssist()[0]);
	}

	@Test
	public void accessibilityModeRepeatsTheTitlesAsDescriptions() throws Exception {
		// Set before open() because the sections read the mode when they are built.
		m_uiPreferences.setValue(UIPlugin.PREFERENCE_ACCESSIBILITY_MODE, true);
		open();
		for (Section section : find(Section.class)) {
			assertEquals(section.getText(), section.getDescription());
		}
	}
}
