/*
 * Edits a hero through a working copy so that Cancel leaves the original untouched. setHero keeps
 * the caller's hero, re-parses it into a separate copy and hands that copy to the General, Skills,
 * Bonuses and Events tabs and to the AI combo box. On OK each tab writes its edits into the copy,
 * copyFrom then moves the copy into the original, and "okay" then "close" are fired; Cancel fires
 * only "close". Listeners subscribe per property name through the panel's own
 * PropertyChangeSupport, which is how a hosting frame learns to retitle and close.
 */
package DraneLia;

import Interfaces.H4MapParser;

import Utility.H4Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.SoftBevelBorder;

import widgets.MyComboBox;

public class H4HeroEditPanel extends
		JPanel
{
	protected final String className = getClass().getName();
	/**
	 * Carries the "heroName", "okay" and "close" events with this panel as source.
	 */
	protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
	public static final String HERO_NAME = "heroName"; 
	/**
	 * The caller's hero; written only by copyFrom on OK, and null until setHero, in which case OK
	 * saves nothing.
	 */
	private H4Util.H4HeroParser mHero = null;
	/**
	 * Working copy the tabs edit; replaced on every setHero.
	 */
	private H4Util.H4HeroParser mTempHero = null;
	/**
	 * Replaced by the caller's data in setHero, which also passes it to the events tab.
	 */
	private H4MapParser.H4MapSpecificData mData = new H4MapParser.H4MapSpecificData();
	
	public H4HeroEditPanel()
	{
		initComponents();
	}
	
	/**
	 * Overrides JComponent's keyed registration, so listeners go to ps and receive the events this
	 * panel fires itself rather than the component's built-in bound-property events.
	 */
	public void addPropertyChangeListener(String property, PropertyChangeListener listener)
	{
		ps.addPropertyChangeListener(property, listener);
	}

	
	public void removePropertyChangeListener(String property, PropertyChangeListener listener)
	{
		ps.removePropertyChangeListener(property, listener);
	}


	/**
	 * The hero must not be null. The name event fires before the copy is made, so a listening
	 * frame retitles at once; with a null old value it fires every time, even for the same hero
	 * again. The AI importance is used directly as a combo index, so 1 selects "High", and a value
	 * above 2 or below -1 makes the combo box throw.
	 */
	public void setHero(H4Util.H4HeroParser hero, H4MapParser.H4MapSpecificData data)
	{
		mData = data;
		mHero = hero;
		ps.firePropertyChange(HERO_NAME, null, hero.getName());
    setTempHero(hero);
		mGeneralPanel.setHero(mTempHero);
		mSkillsPanel.setHero(mTempHero);
    mBonusPanel.setHero(mTempHero);
    mEventsPanel.setEvents(mTempHero.getEvents(), data);
    mAiComboBox.setSelectedIndex(mTempHero.getAiImportance());
	}


  /**
   * Builds the working copy by parsing the hero's byte form into a new parser object; the buffer
   * is set little-endian first because a ByteBuffer starts big-endian. The tabs keep the copy
   * handed to them in setHero, so only setHero refreshes what they edit.
   */
  public void setTempHero(H4Util.H4HeroParser hero)
  {
    ByteBuffer bb = ByteBuffer.wrap(hero.getBytes());
    bb.order(ByteOrder.LITTLE_ENDIAN);
    mTempHero = new H4Util.H4HeroParser(bb);
  }


  public H4ObjectEventsPanel getEventsPanel()
  {
    return mEventsPanel;
  }


  /**
   * Each tab writes into the working copy first and copyFrom runs last, so the original takes
   * every edit in one step; the combo index becomes the AI byte, so "Vital" saves 2.
   */
  private void saveHeroProperties()
  {
    if (mHero != null) {
      mGeneralPanel.saveHeroProperties();
      mSkillsPanel.saveHeroProperties();
      mBonusPanel.saveHeroProperties();
      mTempHero.setAiImportance((byte) mAiComboBox.getSelectedIndex());
      mEventsPanel.saveEvents();
      mHero.copyFrom(mTempHero);
    }
  }


  /**
   * Tab order is General, Skills, Artifacts, Spells, Bonuses, Events, AI Properties; the tabbed
   * pane fills row 0 and the button strip sits in row 1.
   */
  private void initComponents()
  {
    GridBagConstraints gridBagConstraints;

    mEditTabbedPane = new JTabbedPane();
    mGeneralPanel = new H4HeroGeneralPanel();
    mSkillsPanel = new H4HeroSkillsPanel();
    mArtifactsPanel = new JPanel();
    mSpellsPanel = new JPanel();
    mBonusPanel = new H4HeroBonusPanel();
    mEventsPanel = new H4ObjectEventsPanel();
    mAiPanel = new JPanel();
    mAiLabel = new JLabel();
    mAiComboBox = new MyComboBox();
    mEditButtonPanel = new JPanel();
    mOkButton = new JButton();
    mCancelButton = new JButton();

    setLayout(new GridBagLayout());

    mEditTabbedPane.addTab("General", mGeneralPanel);
    mEditTabbedPane.addTab("Skills", mSkillsPanel);
    mArtifactsPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    mArtifactsPanel.setLayout(new GridBagLayout());
    mEditTabbedPane.addTab("Artifacts", mArtifactsPanel);
    mSpellsPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    mSpellsPanel.setLayout(new GridBagLayout());
    mEditTabbedPane.addTab("Spells", mSpellsPanel);
    mEditTabbedPane.addTab("Bonuses", mBonusPanel);
    mEventsPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    mEditTabbedPane.addTab("Events", mEventsPanel);
    mAiPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    mAiPanel.setLayout(new GridBagLayout());
    mAiLabel.setText("AI Priority:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 20, 0, 0);
    mAiPanel.add(mAiLabel, gridBagConstraints);
    // Entry order defines the stored AI importance: 0 Normal, 1 High, 2 Vital.
    mAiComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Normal", "High", "Vital" }));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 40, 0, 0);
    mAiPanel.add(mAiComboBox, gridBagConstraints);
    mEditTabbedPane.addTab("AI Properties", mAiPanel);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(mEditTabbedPane, gridBagConstraints);
    mEditButtonPanel.setLayout(new GridBagLayout());
    mOkButton.setText("OK");
    mOkButton.setMaximumSize(new Dimension(71, 25));
    mOkButton.setMinimumSize(new Dimension(71, 25));
    mOkButton.setPreferredSize(new Dimension(71, 25));
    mOkButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        mOkButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    // Only this cell has horizontal weight, so it absorbs spare width and the east anchor pushes
    // OK against Cancel at the right edge.
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    mEditButtonPanel.add(mOkButton, gridBagConstraints);
    mCancelButton.setText("Cancel");
    mCancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        mCancelButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    mEditButtonPanel.add(mCancelButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    // No vertical weight, so extra height goes to the tabs and the button strip stays at its
    // preferred height.
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    add(mEditButtonPanel, gridBagConstraints);
  }


  /**
   * Saving comes before the events, so "okay" listeners already see the updated hero, and "close"
   * comes last so a hosting frame disposes only after them.
   */
  private void mOkButtonActionPerformed(ActionEvent evt)
  {
    saveHeroProperties();
    ps.firePropertyChange("okay", null, this);
    ps.firePropertyChange("close", null, this);
  }


  /**
   * Nothing is saved: the working copy's edits are dropped and the original stays as it was until
   * the next setHero makes a fresh copy.
   */
  private void mCancelButtonActionPerformed(ActionEvent evt)
  {
    ps.firePropertyChange("close", null, this);
  }


  private MyComboBox mAiComboBox;
  private JButton mCancelButton;
  private JTabbedPane mEditTabbedPane;
  private JLabel mAiLabel;
  private JButton mOkButton;
  private JPanel mEditButtonPanel;
  private JPanel mSpellsPanel;
  private H4HeroBonusPanel mBonusPanel;
  private H4HeroGeneralPanel mGeneralPanel;
  private H4HeroSkillsPanel mSkillsPanel;
  private JPanel mArtifactsPanel;
  private JPanel mAiPanel;
  private H4ObjectEventsPanel mEventsPanel;
}
