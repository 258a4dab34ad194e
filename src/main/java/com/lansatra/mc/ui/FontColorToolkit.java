package com.lansatra.mc.ui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

/**
 * The fonts shared by the console's views. The fonts belong to the JFace registry and must not be
 * disposed.
 */
public class FontColorToolkit {
	/**
	 * Returns the bold variant of the standard font.
	 * 
	 * @return Font The bold font.
	 */
	public Font getStandardBoldFont() {
		return JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
	}
}
