/*
 * Stand-in for the Eclipse workbench, which cannot run without the OSGi platform. It answers
 * only getActiveWorkbenchWindow() and that window's getShell(); every other call fails.
 */
package com.lansatra.mc.stubs.console;

import java.lang.reflect.Proxy;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Creates a workbench whose active window is a given shell.
 */
public final class StandInWorkbench {

	private StandInWorkbench() {
	}

	/**
	 * @param shell
	 *            The shell of the active window.
	 * @return IWorkbench The stand-in workbench.
	 */
	public static IWorkbench create(Shell shell) {
		return answer(IWorkbench.class, "getActiveWorkbenchWindow", answer(IWorkbenchWindow.class, "getShell", shell)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static <T> T answer(Class<T> type, String methodName, Object result) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getName().equals(methodName)) {
				return result;
			}
			throw new UnsupportedOperationException(method.getName());
		}));
	}
}
