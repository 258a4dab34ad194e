package com.lansatra.mc.console.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the console plug-in. The host that loads the plug-in hands it the preference
 * store, which AbstractUIPlugin can only find on a running OSGi platform.
 */
public class ConsolePlugin extends AbstractUIPlugin {
	private static ConsolePlugin m_plugin;

	private final IPreferenceStore m_preferenceStore;

	/**
	 * Creates the activator and makes it the default instance.
	 * 
	 * @param preferenceStore
	 *            The preference store of this plug-in.
	 */
	public ConsolePlugin(IPreferenceStore preferenceStore) {
		m_preferenceStore = preferenceStore;
		m_plugin = this;
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return ConsolePlugin The activator.
	 */
	public static ConsolePlugin getDefault() {
		return m_plugin;
	}

	@Override
	public IPreferenceStore getPreferenceStore() {
		return m_preferenceStore;
	}
}
