package com.lansatra.mc.ui.accessibility;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

/**
 * Lets Tab, and optionally Return, move the focus out of a multi-line text instead of typing
 * into it.
 */
public class SimpleTraverseListener implements TraverseListener {
	private final boolean m_returnTraverses;

	/**
	 * @param returnTraverses
	 *            True if Return moves on to the next control like Tab.
	 */
	public SimpleTraverseListener(boolean returnTraverses) {
		m_returnTraverses = returnTraverses;
	}

	public void keyTraversed(TraverseEvent e) {
		if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
			e.doit = true;
		} else if (e.detail == SWT.TRAVERSE_RETURN && m_returnTraverses) {
			e.detail = SWT.TRAVERSE_TAB_NEXT;
			e.doit = true;
		}
	}
}
