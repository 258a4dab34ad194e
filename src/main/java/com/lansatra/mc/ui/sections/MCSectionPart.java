package com.lansatra.mc.ui.sections;

import com.lansatra.mc.ui.UIPlugin;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Base class of the console's sections. A part builds its content when it is added to a managed
 * form, so subclasses may set their own fields after the constructor of this class.
 */
public abstract class MCSectionPart extends SectionPart {
	private final FormToolkit m_toolkit;

	private ToolBarManager m_toolBarManager;

	/**
	 * @param parent
	 *            The composite to create the section in.
	 * @param toolkit
	 *            The toolkit to create widgets with.
	 * @param style
	 *            The style of the section.
	 */
	public MCSectionPart(Composite parent, FormToolkit toolkit, int style) {
		super(parent, toolkit, style);
		m_toolkit = toolkit;
	}

	/**
	 * Returns the section style of the console: a title bar, and in accessibility mode a
	 * description as well.
	 * 
	 * @return int The section style.
	 */
	public static int getAccessibilityDescriptionStyle() {
		int style = Section.TITLE_BAR;
		if (UIPlugin.getDefault().getAccessibilityMode()) {
			style |= Section.DESCRIPTION;
		}
		return style;
	}

	@Override
	public void initialize(IManagedForm form) {
		super.initialize(form);
		initializeSection(getSection());
		initializePart();
		if (m_toolBarManager != null) {
			m_toolBarManager.update(true);
		}
	}

	/**
	 * Sets the title and description of the section.
	 * 
	 * @param section
	 *            The section of this part.
	 */
	protected abstract void initializeSection(Section section);

	/**
	 * Builds the content of the section. Called after initializeSection.
	 */
	protected void initializePart() {
	}

	/**
	 * @return FormToolkit The toolkit to create widgets with.
	 */
	public FormToolkit getFormToolkit() {
		return m_toolkit;
	}

	/**
	 * Returns the manager of the tool bar in the section's title, creating it on first use.
	 * 
	 * @return ToolBarManager The tool bar manager.
	 */
	public ToolBarManager getMCToolBarManager() {
		if (m_toolBarManager == null) {
			m_toolBarManager = new ToolBarManager(SWT.FLAT | SWT.RIGHT) {
				@Override
				public void add(IAction action) {
					// Text as well as image, so that actions with blank icons can be seen.
					ActionContributionItem item = new ActionContributionItem(action);
					item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
					add(item);
				}
			};
			getSection().setTextClient(m_toolBarManager.createControl(getSection()));
		}
		return m_toolBarManager;
	}
}
