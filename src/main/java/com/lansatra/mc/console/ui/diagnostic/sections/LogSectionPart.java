/*
 * A read-only text section that shows the diagnostic model's log and observes the model to keep
 * that log current. The constructor registers the part as an observer. createScrolledForm adds the
 * Clear and Append actions, builds the text widget and styles it with a monospaced font that this
 * part owns. Each notification replaces the whole text with the model's current log, and dispose
 * releases the font.
 */
package com.lansatra.mc.console.ui.diagnostic.sections;

import com.lansatra.mc.console.ui.diagnostic.model.DiagnosticModel;
import com.lansatra.mc.ui.UIPlugin;
import com.lansatra.mc.ui.sections.MCSectionPart;
import com.lansatra.mc.ui.sections.TextSectionPart;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * A section that displays results of executing a command
 */
public class LogSectionPart extends TextSectionPart implements Observer {

	private static final int WRAP_TEXT_LIMIT = 50;
	private final DiagnosticModel m_model;
	private Font m_font;

	public LogSectionPart(Composite parent, FormToolkit toolkit, String sectionIdentifier, DiagnosticModel model) {
		super(parent, toolkit, MCSectionPart.getAccessibilityDescriptionStyle(), WRAP_TEXT_LIMIT, sectionIdentifier);
		m_model = model;
		m_model.addObserver(this);
	}

	public void initializeSection(Section section) {
		section.setText(Messages.LogSectionPart_DIAGNOSTIC_COMMAND_OUTPUT_TITLE);
		if (UIPlugin.getDefault().getAccessibilityMode()) {
			section.setDescription(section.getText());
		}
	}

	public void initializeText(Text text) {
		// The font is kept in m_font so that dispose can release it; SWT does not free fonts along
		// with the widget that uses them.
		m_font = new Font(text.getDisplay(), "Courier", 8, SWT.NORMAL); //$NON-NLS-1$
		text.setEditable(false);
		text.setFont(m_font);
		text.setText(""); //$NON-NLS-1$
	}

	@Override
	protected ScrolledForm createScrolledForm(IManagedForm managedForm, FormToolkit toolkit, Composite parent) {
		// Both toolbar actions share this part's model, so Clear and Append act on the same log
		// that this section displays.
		initializeToolbar();
		ScrolledForm form = toolkit.createScrolledForm(parent);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		GridData wrapData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The text widget must exist before initializeText styles it through getText() and before
		// layout data is attached to it.
		createText(toolkit, form.getBody());
		initializeText(getText());
		getText().setLayoutData(wrapData);
		form.getBody().setLayout(layout);
		return form;
	}

	private void initializeToolbar() {
		getMCToolBarManager().add(new ClearAction(m_model));
		getMCToolBarManager().add(new AppendAction(m_model));
	}

	@Override
	public void dispose() {
		// The guard skips disposal when initializeText never ran or when the font is already
		// disposed.
		if (m_font != null && !m_font.isDisposed()) {
			m_font.dispose();
		}
	}

	public void update(Observable o, Object arg) {
		// The observable and the argument are ignored, and the full log text is reloaded each
		// time. Any appending of output therefore has to happen in the model's log text, not here.
		setText(m_model.getLogText());
	}

}
