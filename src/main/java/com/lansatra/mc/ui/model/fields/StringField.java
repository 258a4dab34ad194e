package com.lansatra.mc.ui.model.fields;

/**
 * A field whose cells are ordered by their text.
 */
public class StringField extends Field {

	/**
	 * @param identifier
	 *            The index of the field's value among a row's column objects.
	 */
	public StringField(int identifier) {
		super(identifier);
	}

	@Override
	public int compare(Object object1, Object object2, boolean ascending) {
		int result = getText(object1).compareTo(getText(object2));
		return ascending ? result : -result;
	}
}
