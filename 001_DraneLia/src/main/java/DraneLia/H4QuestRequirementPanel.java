/*
 * Builds an empty panel that only sets a GridBagLayout on itself and adds no child components.
 */
package DraneLia;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class H4QuestRequirementPanel extends JPanel
{
	public H4QuestRequirementPanel()
	{
		this.initComponents();
	}

	private void initComponents()
	{
		this.setLayout(new GridBagLayout());
	}
}
