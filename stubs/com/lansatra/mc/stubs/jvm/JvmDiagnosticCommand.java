/*
 * Stand-in for the DiagnosticCommand MBean of the JVM that the console connects to, which is not
 * to be had here. Its commands do their work for real in this JVM, through the JDK's management
 * and flight recorder APIs. Start it with JMX listening on localhost (see README.md).
 */
package com.lansatra.mc.stubs.jvm;

import com.sun.management.HotSpotDiagnosticMXBean;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import jdk.jfr.Configuration;
import jdk.jfr.Recording;

/**
 * The diagnostic commands print_threads, start_flightrecording, heap_dump and run_gc.
 */
public class JvmDiagnosticCommand implements JvmDiagnosticCommandMBean {
	/**
	 * The object name of the newer generation of the MBean.
	 */
	public static final String OBJECT_NAME = "oracle.jrockit.management:type=DiagnosticCommand"; //$NON-NLS-1$

	private static final String[] ITEMS = { "command", "name", "description", "isRequired", "type", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"defaultValue" }; //$NON-NLS-1$

	private static final Map<String, String> HELP = new LinkedHashMap<String, String>();

	/**
	 * Each row: command, name, description, required, type, default value.
	 */
	private static final String[][] PARAMETERS = {
			{ "print_threads", "concurrentlocks", "(BOOLEAN) Print the java.util.concurrent locks that each thread holds", "false", "BOOLEAN", "false" },
			{ "start_flightrecording", "name", "(STRING) Name of the recording", "false", "STRING", null },
			{ "start_flightrecording", "duration", "(NANOTIME) Length of the recording, such as 30s, 5m or 1h", "false", "NANOTIME", null },
			{ "start_flightrecording", "filename", "(STRING) File to write the recording to when it ends", "false", "STRING", null },
			{ "start_flightrecording", "compress", "(BOOLEAN) Compress the recording file", "false", "BOOLEAN", "false" },
			{ "start_flightrecording", "defaultrecording", "(BOOLEAN) Start the default recording with the default settings", "false", "BOOLEAN", "false" },
			{ "heap_dump", "filename", "(STRING) Name of the HPROF file to write", "true", "STRING", null },
			{ "heap_dump", "live", "(BOOLEAN) Dump only the objects that are still reachable", "false", "BOOLEAN", "true" } };

	static {
		HELP.put("run_gc", "Runs a garbage collection."); //$NON-NLS-1$ //$NON-NLS-2$
		HELP.put("heap_dump", "Writes a dump of the heap to an HPROF file."); //$NON-NLS-1$ //$NON-NLS-2$
		HELP.put("print_threads", "Prints a dump of all live threads of the JVM. For each thread it shows the name, id, state and stack, and with concurrentlocks also the synchronizers the thread holds."); //$NON-NLS-1$ //$NON-NLS-2$
		HELP.put("start_flightrecording", "Starts a flight recording."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Collection<String> getAllCommands() {
		return new ArrayList<String>(HELP.keySet());
	}

	public String getHelp(String command) {
		checkCommand(command);
		return HELP.get(command);
	}

	public Collection<CompositeData> getParameters(String command) {
		checkCommand(command);
		List<CompositeData> result = new ArrayList<CompositeData>();
		try {
			CompositeType type = new CompositeType("DiagnosticParameter", "A diagnostic command parameter", ITEMS, ITEMS, //$NON-NLS-1$ //$NON-NLS-2$
					new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN,
							SimpleType.STRING, SimpleType.STRING });
			for (String[] row : PARAMETERS) {
				if (row[0].equals(command)) {
					result.add(new CompositeDataSupport(type, ITEMS,
							new Object[] { row[0], row[1], row[2], Boolean.valueOf(row[3]), row[4], row[5] }));
				}
			}
		} catch (OpenDataException e) {
			throw new IllegalStateException(e);
		}
		return result;
	}

	public String execute(String command, Map<String, String> parameters) throws Exception {
		checkCommand(command);
		Map<String, String> values = new HashMap<String, String>();
		for (String[] row : PARAMETERS) {
			if (row[0].equals(command) && row[5] != null) {
				values.put(row[1], row[5]);
			}
		}
		for (String name : parameters.keySet()) {
			if (!isParameter(command, name)) {
				throw new IllegalArgumentException("Unknown parameter " + name + " of command " + command); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		values.putAll(parameters);
		for (String[] row : PARAMETERS) {
			if (row[0].equals(command) && Boolean.parseBoolean(row[3]) && !values.containsKey(row[1])) {
				throw new IllegalArgumentException("Missing required parameter " + row[1]); //$NON-NLS-1$
			}
		}
		switch (command) {
		case "print_threads": //$NON-NLS-1$
			return printThreads(Boolean.parseBoolean(values.get("concurrentlocks"))); //$NON-NLS-1$
		case "start_flightrecording": //$NON-NLS-1$
			return startRecording(values, parameters);
		case "heap_dump": //$NON-NLS-1$
			ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).dumpHeap(values.get("filename"), //$NON-NLS-1$
					Boolean.parseBoolean(values.get("live"))); //$NON-NLS-1$
			return "Heap dump written to " + values.get("filename"); //$NON-NLS-1$ //$NON-NLS-2$
		default:
			System.gc();
			return ""; //$NON-NLS-1$
		}
	}

	private static void checkCommand(String command) {
		if (!HELP.containsKey(command)) {
			throw new IllegalArgumentException("Unknown diagnostic command " + command); //$NON-NLS-1$
		}
	}

	private static boolean isParameter(String command, String name) {
		for (String[] row : PARAMETERS) {
			if (row[0].equals(command) && row[1].equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static String printThreads(boolean concurrentLocks) {
		StringBuilder dump = new StringBuilder();
		for (ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(true, concurrentLocks)) {
			dump.append('"').append(info.getThreadName()).append("\" id=").append(info.getThreadId()) //$NON-NLS-1$
					.append(' ').append(info.getThreadState()).append('\n');
			for (StackTraceElement element : info.getStackTrace()) {
				dump.append("\tat ").append(element).append('\n'); //$NON-NLS-1$
			}
			if (concurrentLocks) {
				dump.append("\tLocked synchronizers: ").append(info.getLockedSynchronizers().length).append('\n'); //$NON-NLS-1$
				for (LockInfo lock : info.getLockedSynchronizers()) {
					dump.append("\t- ").append(lock).append('\n'); //$NON-NLS-1$
				}
			}
			dump.append('\n');
		}
		return dump.toString();
	}

	private static String startRecording(Map<String, String> values, Map<String, String> parameters) throws Exception {
		Recording recording = Boolean.parseBoolean(values.get("defaultrecording")) //$NON-NLS-1$
				? new Recording(Configuration.getConfiguration("default")) : new Recording(); //$NON-NLS-1$
		if (values.containsKey("name")) { //$NON-NLS-1$
			recording.setName(values.get("name")); //$NON-NLS-1$
		}
		if (values.containsKey("duration")) { //$NON-NLS-1$
			recording.setDuration(Duration.parse("PT" + values.get("duration").trim().toUpperCase(Locale.ROOT))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (values.containsKey("filename")) { //$NON-NLS-1$
			recording.setDestination(Paths.get(values.get("filename"))); //$NON-NLS-1$
		}
		recording.start();
		return "Started recording " + recording.getId() + " with parameters " + new TreeMap<String, String>(parameters); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Registers the MBean in this JVM's platform MBean server and waits. JMX listens where the
	 * com.sun.management.jmxremote properties of the command line say.
	 * 
	 * @param args
	 *            Not used.
	 * @throws Exception
	 *             If the MBean can not be registered.
	 */
	public static void main(String[] args) throws Exception {
		ManagementFactory.getPlatformMBeanServer().registerMBean(new JvmDiagnosticCommand(), new ObjectName(OBJECT_NAME));
		System.out.println("Diagnostic commands registered as " + OBJECT_NAME); //$NON-NLS-1$
		Thread.sleep(Long.MAX_VALUE);
	}
}
