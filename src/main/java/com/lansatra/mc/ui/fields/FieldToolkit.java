package com.lansatra.mc.ui.fields;

import com.lansatra.mc.ui.model.fields.Field;

import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

/**
 * Helpers for the fields of field tables.
 */
public final class FieldToolkit {

	private FieldToolkit() {
	}

	/**
	 * Names the static Field constants of a class from a resource bundle whose keys are the names
	 * of the constants.
	 * 
	 * @param bundleName
	 *            The base name of the bundle.
	 * @param fieldsClass
	 *            The class declaring the fields.
	 */
	public static void initializeFields(String bundleName, Class<?> fieldsClass) {
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(),
				fieldsClass.getClassLoader());
		try {
			for (java.lang.reflect.Field member : fieldsClass.getFields()) {
				if (Modifier.isStatic(member.getModifiers()) && Field.class.isAssignableFrom(member.getType())) {
					((Field) member.get(null)).setName(bundle.getString(member.getName()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
