package com.lansatra.mc.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the common UI plug-in. The host that loads the plug-in hands it the workbench
 * and the preference store, which AbstractUIPlugin can only find on a running OSGi platform.
 */
public class UIPlugin extends AbstractUIPlugin {
	/**
	 * The preference that turns on accessibility mode.
	 */
	public static final String PREFERENCE_ACCESSIBILITY_MODE = "accessibilityMode"; //$NON-NLS-1$

	private static UIPlugin m_plugin;

	private final IPreferenceStore m_preferenceStore;

	private final IWorkbench m_workbench;

	private final FontColorToolkit m_fontColorToolkit = new FontColorToolkit();

	/**
	 * Creates the activator and makes it the default instance.
	 * 
	 * @param preferenceStore
	 *            The preference store of this plug-in.
	 * @param workbench
	 *            The workbench the plug-in runs in.
	 */
	public UIPlugin(IPreferenceStore preferenceStore, IWorkbench workbench) {
		m_preferenceStore = preferenceStore;
		m_workbench = workbench;
		m_plugin = this;
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return UIPlugin The activator.
	 */
	public static UIPlugin getDefault() {
		return m_plugin;
	}

	/**
	 * Returns whether the user has turned on accessibility mode.
	 * 
	 * @return boolean True in accessibility mode.
	 */
	public boolean getAccessibilityMode() {
		return getPreferenceStore().getBoolean(PREFERENCE_ACCESSIBILITY_MODE);
	}

	/**
	 * Returns the shared fonts and colors.
	 * 
	 * @return FontColorToolkit The toolkit.
	 */
	public FontColorToolkit getFontColorToolkit() {
		return m_fontColorToolkit;
	}

	@Override
	public IPreferenceStore getPreferenceStore() {
		return m_preferenceStore;
	}

	@Override
	public IWorkbench getWorkbench() {
		return m_workbench;
	}
}
