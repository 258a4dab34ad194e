package com.lansatra.mc.console.ui.diagnostic;

import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticCommands;
import com.lansatra.mc.rjmx.core.IMBeanService;
import com.lansatra.mc.stubs.jvm.JvmDiagnosticCommand;

import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

/**
 * An MBean server in the test's JVM holding the JVM stand-in's MBean, as a connection sees it.
 */
public class TestJvm implements IMBeanService {
	/**
	 * The proxy names of the older generation of JVMs.
	 */
	public static class JMXR27Names {
	}

	private final MBeanServer m_server = MBeanServerFactory.newMBeanServer();

	private final boolean m_older;

	/**
	 * @param older
	 *            True for a JVM of the older generation, which serves the older object name.
	 */
	public TestJvm(boolean older) throws Exception {
		m_older = older;
		m_server.registerMBean(new JvmDiagnosticCommand(), new ObjectName(
				older ? "bea.jrockit.management:type=DiagnosticCommand" : JvmDiagnosticCommand.OBJECT_NAME)); //$NON-NLS-1$
	}

	/**
	 * @return DiagnosticCommands The commands of a JVM of the newer generation.
	 */
	public static DiagnosticCommands commands() throws Exception {
		return new DiagnosticCommands(new TestJvm(false), Logger.getAnonymousLogger());
	}

	public MBeanServerConnection getMBeanServerConnection() {
		return m_server;
	}

	public Object getProxyNames() {
		return m_older ? new JMXR27Names() : new Object();
	}
}
