/*
 * Stand-in for the console application that hosts the diagnostic commands tab, which is not to be
 * had here. It does the host's part only: it connects to a JVM, creates the plug-ins' activators,
 * keeps their state in a settings folder and opens the tab in a window.
 */
package com.lansatra.mc.stubs.console;

import com.lansatra.mc.common.xml.XmlToolkit;
import com.lansatra.mc.console.ui.ConsolePlugin;
import com.lansatra.mc.console.ui.diagnostic.DiagnosticPlugin;
import com.lansatra.mc.console.ui.diagnostic.DiagnosticTab;
import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel;
import com.lansatra.mc.rjmx.core.IMBeanService;
import com.lansatra.mc.ui.UIPlugin;

import java.io.File;
import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.ManagedForm;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Opens the diagnostic commands tab of a JVM. Arguments: the JMX service URL of the JVM, and the
 * settings folder (default: .lansatra-console in the user's home).
 */
public final class ConsoleExample {

	/**
	 * The proxy names of the newer generation of JVMs.
	 */
	static final class JMXR28Names {
	}

	private ConsoleExample() {
	}

	/**
	 * @param args
	 *            The JMX service URL, and optionally the settings folder.
	 * @throws Exception
	 *             If the connection or the settings fail.
	 */
	public static void main(String[] args) throws Exception {
		JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(args[0]));
		File folder = new File(args.length > 1 ? args[1] : System.getProperty("user.home") + "/.lansatra-console"); //$NON-NLS-1$ //$NON-NLS-2$
		folder.mkdirs();
		File settingsFile = new File(folder, "dialog_settings.xml"); //$NON-NLS-1$
		File stateFile = new File(folder, "diagnostic_state.xml"); //$NON-NLS-1$

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Diagnostic Commands"); //$NON-NLS-1$
		shell.setLayout(new FillLayout());
		PreferenceStore uiPreferences = load(new File(folder, "ui.prefs")); //$NON-NLS-1$
		PreferenceStore consolePreferences = load(new File(folder, "console.prefs")); //$NON-NLS-1$
		new UIPlugin(uiPreferences, StandInWorkbench.create(shell));
		new ConsolePlugin(consolePreferences);
		new DiagnosticPlugin();
		DialogSettings dialogSettings = new DialogSettings("Console"); //$NON-NLS-1$
		if (settingsFile.exists()) {
			dialogSettings.load(settingsFile.getPath());
		}

		DiagnosticTab tab = new DiagnosticTab(new IMBeanService() {
			public MBeanServerConnection getMBeanServerConnection() throws IOException {
				return connector.getMBeanServerConnection();
			}

			public Object getProxyNames() {
				return new JMXR28Names();
			}
		}, dialogSettings);
		if (stateFile.exists()) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stateFile).getDocumentElement();
			for (Element model : XmlToolkit.getChildNodesByTag(root, DiagnosticModel.TAG_DIAGNOSTIC_MODEL)) {
				tab.getModel().initializeFromXml(model);
			}
		}
		ManagedForm form = new ManagedForm(shell);
		tab.createContent(form);
		shell.setSize(1000, 750);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		uiPreferences.save();
		consolePreferences.save();
		dialogSettings.save(settingsFile.getPath());
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("Console"); //$NON-NLS-1$
		document.appendChild(root);
		tab.getModel().exportToXml(root);
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(stateFile));
		display.dispose();
		connector.close();
	}

	private static PreferenceStore load(File file) throws IOException {
		PreferenceStore store = new PreferenceStore(file.getPath());
		if (file.exists()) {
			store.load();
		}
		return store;
	}
}
