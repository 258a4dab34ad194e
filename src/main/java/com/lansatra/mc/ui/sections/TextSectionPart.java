package com.lansatra.mc.ui.sections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * A section that shows a text in a scrolled form.
 */
public abstract class TextSectionPart extends MCClientSectionPart {
	private Text m_text;

	/**
	 * @param parent
	 *            The composite to create the section in.
	 * @param toolkit
	 *            The toolkit to create widgets with.
	 * @param style
	 *            The style of the section.
	 * @param wrapTextLimit
	 *            The wrap limit of the text.
	 * @param sectionIdentifier
	 *            The name of the section.
	 */
	public TextSectionPart(Composite parent, FormToolkit toolkit, int style, int wrapTextLimit,
			String sectionIdentifier) {
		super(parent, toolkit, style, sectionIdentifier);
	}

	@Override
	protected Composite createClient(IManagedForm form, FormToolkit formToolkit, Composite section) {
		return createScrolledForm(form, formToolkit, section);
	}

	/**
	 * Creates the scrolled form that is the client of the section.
	 * 
	 * @param managedForm
	 *            The managed form of the part.
	 * @param toolkit
	 *            The toolkit to create widgets with.
	 * @param parent
	 *            The section.
	 * @return ScrolledForm The client.
	 */
	protected abstract ScrolledForm createScrolledForm(IManagedForm managedForm, FormToolkit toolkit,
			Composite parent);

	/**
	 * Creates the text of the section.
	 * 
	 * @param toolkit
	 *            The toolkit to create widgets with.
	 * @param parent
	 *            The parent of the text.
	 * @return Text The text.
	 */
	protected Text createText(FormToolkit toolkit, Composite parent) {
		m_text = toolkit.createText(parent, "", SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL); //$NON-NLS-1$
		return m_text;
	}

	/**
	 * @return Text The text of the section.
	 */
	public Text getText() {
		return m_text;
	}

	/**
	 * @param text
	 *            The new content of the text.
	 */
	public void setText(String text) {
		m_text.setText(text);
	}
}
