package com.lansatra.mc.rjmx.core;

import java.io.IOException;

import javax.management.MBeanServerConnection;

/**
 * Access to the MBean server of a connected JVM. The console hands an implementation to the
 * parts it opens for a connection.
 */
public interface IMBeanService {
	/**
	 * Returns the connection to the MBean server of the JVM.
	 * 
	 * @return MBeanServerConnection The connection.
	 * @throws IOException
	 *             If the connection can not be had.
	 */
	MBeanServerConnection getMBeanServerConnection() throws IOException;

	/**
	 * Returns the object that names the proxies of the JVM. Its class tells which generation of
	 * MBean names the JVM serves.
	 * 
	 * @return Object The proxy names.
	 */
	Object getProxyNames();
}
