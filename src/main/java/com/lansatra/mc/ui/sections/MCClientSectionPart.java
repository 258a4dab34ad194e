package com.lansatra.mc.ui.sections;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A section whose client a subclass creates.
 */
public abstract class MCClientSectionPart extends MCSectionPart {

	/**
	 * @param parent
	 *            The composite to create the section in.
	 * @param toolkit
	 *            The toolkit to create widgets with.
	 * @param style
	 *            The style of the section.
	 * @param sectionIdentifier
	 *            The name of the section.
	 */
	public MCClientSectionPart(Composite parent, FormToolkit toolkit, int style, String sectionIdentifier) {
		super(parent, toolkit, style);
	}

	@Override
	protected void initializePart() {
		getSection().setClient(createClient(getManagedForm(), getFormToolkit(), getSection()));
	}

	/**
	 * Creates the client of the section.
	 * 
	 * @param form
	 *            The managed form of the part.
	 * @param formToolkit
	 *            The toolkit to create widgets with.
	 * @param section
	 *            The section, parent of the client.
	 * @return Composite The client.
	 */
	protected abstract Composite createClient(IManagedForm form, FormToolkit formToolkit, Composite section);
}
