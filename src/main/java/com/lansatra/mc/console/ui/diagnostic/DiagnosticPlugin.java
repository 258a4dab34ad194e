package com.lansatra.mc.console.ui.diagnostic;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the diagnostic commands plug-in.
 */
public class DiagnosticPlugin extends AbstractUIPlugin {
	private static DiagnosticPlugin m_plugin;

	/**
	 * Creates the activator and makes it the default instance.
	 */
	public DiagnosticPlugin() {
		m_plugin = this;
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return DiagnosticPlugin The activator.
	 */
	public static DiagnosticPlugin getDefault() {
		return m_plugin;
	}

	/**
	 * Returns an image of the plug-in's icons folder.
	 * 
	 * @param fileName
	 *            The file name of the image.
	 * @return ImageDescriptor The image, or the missing image if there is no such file.
	 */
	public ImageDescriptor getMCImageDescriptor(String fileName) {
		return ImageDescriptor.createFromURL(DiagnosticPlugin.class.getResource("/icons/" + fileName)); //$NON-NLS-1$
	}
}
