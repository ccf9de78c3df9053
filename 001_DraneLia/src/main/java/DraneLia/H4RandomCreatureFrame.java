/*
 * Wraps an H4RandomCreaturePanel in a fixed-size window titled Random Creature Properties, sized
 * by pack to fit the panel. The frame listens for the panel's "close" property change and disposes
 * itself when it fires, which the panel raises for both OK and Cancel.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

public class H4RandomCreatureFrame extends JFrame
{
	private H4RandomCreaturePanel mRandomCreaturePanel;

	public H4RandomCreatureFrame()
	{
		// The no-argument form shows the window at once, with its title bar and borders.
		init(true, true);
	}

	public H4RandomCreatureFrame(boolean show, boolean decorated)
	{
		init(show, decorated);
	}

	public H4RandomCreaturePanel getRandomCreaturePanel()
	{
		return mRandomCreaturePanel;
	}

	private void init(boolean show, boolean decorated)
	{
		this.initComponents();

		this.setResizable(false);
		this.setTitle("Random Creature Properties");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// setUndecorated is only allowed before the frame becomes displayable, so it has to stay
		// ahead of pack and setVisible.
		this.setUndecorated(!decorated);
		this.pack();
		this.setVisible(show);
		
		String property = "close";
		// Only the panel's "close" event is handled here; its "okay" event is left to listeners
		// added through getRandomCreaturePanel.
		mRandomCreaturePanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface()
		{
			public void action(PropertyChangeEvent e)
			{
				closeFrame();
			}
		}));
	}

	private void closeFrame()
	{
		// Disposes rather than exits, matching DISPOSE_ON_CLOSE, so closing this editor does not
		// end the program.
		this.dispose();
	}

	private void initComponents()
	{
		mRandomCreaturePanel = new H4RandomCreaturePanel();

		this.getContentPane().setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		this.getContentPane().add(mRandomCreaturePanel, gridBagConstraints);
	}
}
