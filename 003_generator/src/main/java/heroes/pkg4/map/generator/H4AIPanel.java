/*
 * A Swing panel that adds AI bonuses to a loaded map as "#H4MG" events, scripts and objects, and
 * removes them again. At construction it reads event-group template files from the data/AI folder
 * under the working directory, digs out the scripts inside them that hold tunable numbers, and
 * loads editor object templates. setMap reads any bonuses already in a map back into the
 * checkboxes and spinners without changing the map. Apply first strips map events, object and hero
 * events, heroes and message objects whose key, name or text starts with "#H4MG", then writes
 * spinner values into the templates and adds copies to the map, its castles and its heroes.
 * Several bonuses append blocks to one shared placed event, so the initialize step must run before
 * them, and listeners hear of each change through the AI_EVENTS_UPDATED property.
 */
package heroes.pkg4.map.generator;

import DraneLia.H4EventGroupEditFrame;
import DraneLia.H4EventGroupEditPanel;

import Interfaces.H4AdditionalPlayerInfoParser.H4AdditionalPlayerInfo;
import Interfaces.H4Event;
import Interfaces.H4EventGroupParser;
import Interfaces.H4EventGroupParser.AIExperienceGroup;
import Interfaces.H4EventGroupParser.AIInitializeGroup;
import Interfaces.H4EventGroupParser.AIMovementGroup;
import Interfaces.H4EventGroupParser.AIResourcesGroup;
import Interfaces.H4EventGroupParser.AIShowMapGroup;
import Interfaces.H4EventGroupParser.AIStartingLevelGroup;
import Interfaces.H4MapEventParser;
import Interfaces.H4MapParser;
import Interfaces.H4MapParser.H4MapSpecificData;
import Interfaces.H4ObjectEventParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4ObjectParser.EditorObjects;
import Interfaces.H4ObjectParser.H4ArmyObject;
import Interfaces.H4ObjectParser.H4CarryoverHero;
import Interfaces.H4ObjectParser.H4Castle;
import Interfaces.H4ObjectParser.H4GarrisonObject;
import Interfaces.H4ObjectParser.H4MessageObject;
import Interfaces.H4ObjectParser.H4Object;
import Interfaces.H4ObjectParser.H4Prison;
import Interfaces.H4ObjectParser.H4RandomCastle;
import Interfaces.H4ObjectParser.H4RandomCreature;
import Interfaces.H4ObjectParser.Orientation;
import Interfaces.H4ObjectWithEvents;
import Interfaces.H4ObjectWithTroops;
import Interfaces.H4PlacedEvent;
import Interfaces.H4Script;
import Interfaces.H4Script.H4ByteStatScript;
import Interfaces.H4Script.H4ConditionalScript;
import Interfaces.H4Script.H4IntStatScript;
import Interfaces.H4Script.H4Literal;
import Interfaces.H4Script.H4LogicalScript;
import Interfaces.H4Script.H4MaterialsScript;
import Interfaces.H4Script.H4Sequence;
import Interfaces.H4Script.H4TextList;
import Interfaces.H4Script.H4TextScript;
import Interfaces.H4StandardEvent;
import Interfaces.H4TimedEvent;
import Interfaces.H4TownTriggerableEvent;

import Utility.H4Util;
import Utility.H4Util.H4CombatSlotParser;
import Utility.H4Util.H4HeroParser;
import Utility.H4Util.H4ScriptContainer;
import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;
import Utility.Util;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * State is shared through instance fields. The loaders fill the template fields once at
 * construction or on restore. The apply steps then write spinner values straight into those
 * templates before taking copies, so a template keeps the last applied amount until it is written
 * again or reloaded. Every method here touches Swing widgets, so callers are expected to use the
 * event thread, as the generated handlers do.
 */
public class H4AIPanel
    extends JPanel
{
    // Event Types
    public static final String AI_EVENTS_UPDATED = "aiEventsUpdated";

    // Event Groups
    public static final String AI_EVENTS_INITIALIZE_FILE = "#H4MG Initialize";
    public static final String AI_EVENTS_STARTING_LEVEL_FILE = "#H4MG AI Starting Level";
    public static final String AI_EVENTS_MOVEMENT_FILE = "#H4MG AI Movement";
    public static final String AI_EVENTS_EXPERIENCE_FILE = "#H4MG AI Experience";
    public static final String AI_EVENTS_RESOURCES_FILE = "#H4MG AI Additional Resources";
    public static final String AI_REDUCE_NEUTRALS_FILE = "#H4MG Reduce Neutrals";
    public static final String AI_SHOW_MAP_FILE = "#H4MG Show Map for AI";
    public static final String AI_SHOW_MAP_ARMY_FILE = "#H4MG Show AI Map Army";
    /**
     * Text given to each placed-event marker set beside a castle. Because it starts with "#H4MG",
     * removeObjectEvents deletes these markers again on the next apply or remove.
     */
    public static final String AI_PLACED_EVENT = "#H4MG AI Bonus Placed Event";
    // Events
    public static final String AI_STARTING_LEVEL = "#H4MG increase starting level";
    public static final String AI_MOVEMENT = "#H4MG AI Movement";
    public static final String AI_MOVEMENT_BONUS = "#H4MG increase movement";
    public static final String AI_MOVEMENT_BONUS_EQUI = " (Equi)";
    public static final String AI_MOVEMENT_BONUS_WOW = " (WoW)";
    public static final String AI_STARTING_GOLD = "#H4MG Increase AI Starting Gold";
    public static final String AI_STARTING_RESOURCES = "#H4MG Increase AI Starting Resources";
    public static final String AI_RECURRING_GOLD = "#H4MG Increase AI Gold";
    public static final String AI_RECURRING_RESOURCES = "#H4MG Increase AI Resources";
    /**
     * Runtime class name, used only as the start of the tags passed to the logging calls.
     */
    protected final String mClassName = this.getClass().getName();
    /**
     * Holds the listeners registered through the overridden two-argument methods below and fires
     * AI_EVENTS_UPDATED to them. It is separate from the support object that JComponent keeps for
     * itself.
     */
    protected final PropertyChangeSupport ps = new PropertyChangeSupport(this);
    /**
     * Makes each daily/weekly radio pair mutually exclusive. The buttons are added in the
     * constructor, after initComponents has created them.
     */
    private final ButtonGroup mGoldGroup = new ButtonGroup();
    private final ButtonGroup mResourceGroup = new ButtonGroup();
    /**
     * Working directory taken from the user.dir system property. Every data path in this panel is
     * built under it.
     */
    private final String mRundir = System.getProperty("user.dir");
    /**
     * Folder that working event groups are read from and saved to. It stays the bare working
     * directory unless data/AI exists. In that case it becomes that folder's absolute path, ending
     * in a separator so file names can be appended directly.
     */
    private String mAIEventsPath = mRundir;
    /**
     * Folder holding the default groups and the show-map army object. It becomes data/AI/default/
     * once the constructor finds data/AI. Restore copies files from here over the working ones.
     */
    private String mDefaultAIEventsPath = mRundir;
    /**
     * Folder of editor object files. It already ends in a separator, so loadObjects appends the
     * file name directly.
     */
    private String mObjectsPath = mRundir + Util.FILE_SEPARATOR + "data" + Util.FILE_SEPARATOR + "objects" + Util.FILE_SEPARATOR;
    protected String mIconPath = "";
    /**
     * Parsed editor templates that supply the 2x1 and 1x2 placed-event message objects put beside
     * castles. It stays null if the constructor does not find the data/AI folder.
     */
    private H4ObjectParser.EditorObjects mEditorObjects = null;
    // Map Components
    private H4MapParser mMap = null;
    /**
     * Map-specific data taken from the map passed to setMap.
     */
    private H4MapSpecificData mData = new H4MapSpecificData();
    // Event Groups
    private AIInitializeGroup mH4MGInitEvents = null;
    //  Placed Event
    private H4PlacedEvent mAiBonusPlacedEvent = null;
    // Show Map
    private AIShowMapGroup mShowMapGroup = null;
    /**
     * Army template read from the default folder. addShowMapObjects places one copy at each grid
     * point; only the copies are added to a map.
     */
    private H4ArmyObject mShowMapArmy = null;
    // Increased Experience
    private AIExperienceGroup mExperienceGroup = null;
    private H4TimedEvent mExperienceTimed = null;
    private H4PlacedEvent mExperiencePlaced = null;
    /**
     * Entries of the experience placed event's first sequence, captured when the group loads.
     */
    private List<H4ScriptContainer> mExperienceScripts_placed = null;
    // Starting Level
    private AIStartingLevelGroup mAiStartingLevelGroup = null;
    private H4TimedEvent mIncreaseLevelTimed = null;
    private H4TownTriggerableEvent mIncreaseLevelTriggerable = null;
    private H4Literal mIncreaseLevelScript = null;
    /**
     * Conditional at the head of the starting-level placed event's sequence. Its true branch opens
     * with a sequence whose first entry is mIncreaseLevelScript_placed. addStartingLevelEvents
     * copies the conditional and appends one more copy of that script for each level above 1.
     */
    private H4ConditionalScript mIncreaseLevelConditional_placed = null;
    H4ByteStatScript mIncreaseLevelScript_placed = null;
    // AI Movement Bonus
    private H4TimedEvent mAIMovementEventTimed = null;
    private AIMovementGroup mAiMovementGroup = null;
    private H4Literal mAIMovementScript = null;
    /**
     * Equi and WoW triggerable templates, each paired with the first text list in its sequence.
     * addMovementEvents copies both onto every hero it finds.
     */
    private H4TownTriggerableEvent mAIMovementEquiEvent = null;
    private H4TextList mAIMovementEquiScript = null;
    private H4TownTriggerableEvent mAIMovementWoWEvent = null;
    private H4TextList mAIMovementWoWScript = null;
    /**
     * Conditional for the bonus placed event. The true branch's first sequence starts with the
     * Equi byte-stat script, which takes the whole bonus as its amount. The false branch's first
     * sequence starts with the WoW byte-stat script, which is repeated instead.
     */
    private H4ConditionalScript mMovementConditional_placed = null;
    H4ByteStatScript mMovementEquiScript_placed = null;
    H4ByteStatScript mMovementWoWScript_placed = null;
    // Resources Group
    private AIResourcesGroup mAiResourceGroup = null;
    private H4TimedEvent mStartingGold = null;
    private H4TimedEvent mStartingResources = null;
    private H4TimedEvent mRecurringGold = null;
    private H4TimedEvent mRecurringResources = null;
    private H4MaterialsScript mStartingGoldScript = null;
    private H4MaterialsScript mStartingResourcesScript = null;
    private H4MaterialsScript mRecurringGoldScript = null;
    private H4MaterialsScript mRecurringResourcesScript = null;
    // Reduce Neutrals
    private H4EventGroupParser mReduceNeutralEvents = null;
    // GUI Components
    private javax.swing.JPanel mAdventureOptionsPanel;
    private javax.swing.JButton mApplyButton;
    private javax.swing.JPanel mButtonPanel;
    private javax.swing.JPanel mCombatOptionsPanel;
    private javax.swing.JButton mControlNeutralsButton;
    private javax.swing.JCheckBox mControlNeutralsCheckBox;
    private javax.swing.JLabel mControlNeutralsLabel;
    private javax.swing.JPanel mEconomyOptionsPanel;
    private javax.swing.JLabel mExperienceAmountLabel;
    private javax.swing.JCheckBox mExperienceCheckBox;
    private javax.swing.JLabel mExperienceLabel;
    private widgets.MyNumberSpinner mExperiencePercentIncreaseSpinner;
    private javax.swing.JLabel mExperiencePercentLabel;
    private widgets.MyNumberSpinner mExperienceSpinner;
    private javax.swing.JRadioButton mGoldDailyRadioButton;
    private javax.swing.JRadioButton mGoldWeeklyRadioButton;
    private javax.swing.JButton mIncreasedExperienceButton;
    private javax.swing.JButton mMovementBonusButton;
    private javax.swing.JCheckBox mMovementCheckBox;
    private javax.swing.JLabel mMovementLabel;
    private widgets.MyNumberSpinner mMovementSpinner;
    private javax.swing.JPanel mMultiplayerOptionsPanel;
    private javax.swing.JButton mRecurringGoldButton;
    private javax.swing.JCheckBox mRecurringGoldCheckBox;
    private javax.swing.JLabel mRecurringGoldLabel;
    private widgets.MyNumberSpinner mRecurringGoldSpinner;
    private javax.swing.JCheckBox mRecurringResourceCheckBox;
    private javax.swing.JLabel mRecurringResourceLabel;
    private widgets.MyNumberSpinner mRecurringResourceSpinner;
    private javax.swing.JButton mRecurringResourcesButton;
    private javax.swing.JButton mReduceNeutralsButton;
    private javax.swing.JCheckBox mReduceNeutralsCheckBox;
    private javax.swing.JLabel mReduceNeutralsLabel;
    private widgets.MyNumberSpinner mReduceNeutralsSpinner;
    private javax.swing.JButton mRemoveAllButton;
    private javax.swing.JRadioButton mResourceDailyRadioButton;
    private javax.swing.JRadioButton mResourceWeeklyRadioButton;
    private javax.swing.JButton mRestoreEventsButton;
    private javax.swing.JButton mShowMapButton;
    private javax.swing.JCheckBox mShowMapCheckBox;
    private javax.swing.JLabel mShowMapLabel;
    private javax.swing.JButton mStartingGoldButton;
    private javax.swing.JCheckBox mStartingGoldCheckBox;
    private javax.swing.JLabel mStartingGoldLabel;
    private widgets.MyNumberSpinner mStartingGoldSpinner;
    private javax.swing.JButton mStartingLevelButton;
    private javax.swing.JCheckBox mStartingLevelCheckBox;
    private javax.swing.JLabel mStartingLevelLabel;
    private widgets.MyNumberSpinner mStartingLevelSpinner;
    private javax.swing.JCheckBox mStartingResourceCheckBox;
    private javax.swing.JLabel mStartingResourceLabel;
    private widgets.MyNumberSpinner mStartingResourceSpinner;
    private javax.swing.JButton mStartingResourcesButton;
    private javax.swing.JPanel mStatsOptionsPanel;
    private javax.swing.JCheckBox mVitalCheckBox;
    private javax.swing.JLabel mVitalLabel;

    /** Creates new H4AIPanel */
    public H4AIPanel()
    {
        // Must run first, because the radio buttons added to the groups just below are created
        // inside it.
        this.initComponents();
        mGoldGroup.add( mGoldDailyRadioButton );
        mGoldGroup.add( mGoldWeeklyRadioButton );
        mResourceGroup.add( mResourceDailyRadioButton );
        mResourceGroup.add( mResourceWeeklyRadioButton );
        // Try to initialize the AI Events
        final File container = new File( mRundir + Util.FILE_SEPARATOR + "data" + Util.FILE_SEPARATOR + "AI" + Util.FILE_SEPARATOR );
        // Without this folder no template or editor object loads. Every template field stays null
        // and a single log line is the only trace.
        if ( container.isDirectory() )
        {
            mAIEventsPath = container.getAbsolutePath() + Util.FILE_SEPARATOR;
            mDefaultAIEventsPath = mAIEventsPath + "default" + Util.FILE_SEPARATOR;
            // Each plain file is sent to a loader by name prefix, and subfolders such as default
            // are skipped. listFiles gives no guaranteed order, so when two files share a prefix,
            // whichever is listed last replaces the template set from the other.
            final File[] files = container.listFiles();
            for ( final File f : files )
            {
                if ( !f.isDirectory() )
                {
                    loadAIEventFromFile( f );
                }
            }
            // Reads from mDefaultAIEventsPath, so it has to come after that path is set above.
            loadObjects();
        }
        else
        {
            Util.logInfo( mClassName + "::H4AIPanel", "Not a container.", new Object[ 0 ] );
        }
    }

    /**
     * Only this two-argument form is routed to ps. A listener added with the one-argument
     * addPropertyChangeListener goes to JComponent's own support and never receives
     * AI_EVENTS_UPDATED.
     */
    @Override
    public void addPropertyChangeListener( final String property, final PropertyChangeListener listener )
    {
        ps.addPropertyChangeListener( property, listener );
    }

    @Override
    public void removePropertyChangeListener( final String property, final PropertyChangeListener listener )
    {
        ps.removePropertyChangeListener( property, listener );
    }

    /**
     * Loads the editor object templates and the show-map army. Both files are gzipped and stored
     * little-endian, and each is unzipped into its own buffer before parsing.
     */
    private void loadObjects()
    {
        byte[] file_bytes = Util.getBytesFromFile( new File( mObjectsPath + "editor.h4object" ) );
        // editor objects come gzipped
        file_bytes = Util.unGzipBytes( file_bytes );
        ByteBuffer buffer = ByteBuffer.wrap( file_bytes );
        // ByteBuffer starts out big-endian, so without this every multi-byte value in the editor
        // file would be read with its bytes reversed.
        buffer.order( ByteOrder.LITTLE_ENDIAN ); // make sure the byte order is correct

        mEditorObjects = new EditorObjects( buffer );
        // load up show map army
        file_bytes = Util.getBytesFromFile( new File( mDefaultAIEventsPath + AI_SHOW_MAP_ARMY_FILE + ".h4object" ) );
        file_bytes = Util.unGzipBytes( file_bytes );
        buffer = ByteBuffer.wrap( file_bytes );
        buffer.order( ByteOrder.LITTLE_ENDIAN );

        mShowMapArmy = new H4ArmyObject( buffer );
    }

    /**
     * Chooses a loader by file-name prefix. The first matching branch wins, and a name matching
     * none of them is ignored. When two files reach the same loader, the later call overwrites
     * every field the earlier one set.
     */
    private void loadAIEventFromFile( final File file )
    {
        final String fileName = file.getName();
        if ( fileName.startsWith( AI_EVENTS_INITIALIZE_FILE ) )
        {
            loadAIInitializeEvents( file );
        }
        else if ( fileName.startsWith( "opponent_controls_neutrals" ) )
        {
            // The loader for this prefix leaves the file unread and sets no field.
            loadFightAsNeutrals( file );
        }
        else if ( fileName.startsWith( AI_SHOW_MAP_FILE ) )
        {
            loadAIShowMap( file );
        }
        else if ( fileName.startsWith( AI_EVENTS_EXPERIENCE_FILE ) )
        {
            loadAIExperience( file );
        }
        else if ( fileName.startsWith( AI_EVENTS_STARTING_LEVEL_FILE ) )
        {
            loadAIStartingLevel( file );
        }
        else if ( fileName.startsWith( AI_EVENTS_MOVEMENT_FILE ) )
        {
            loadAIMovementBonus( file );
        }
        else if ( fileName.startsWith( AI_EVENTS_RESOURCES_FILE ) )
        {
            loadResourceEvents( file );
        }
        else if ( fileName.startsWith( AI_REDUCE_NEUTRALS_FILE ) )
        {
            loadReduceNeutrals( file );
        }
    }

    /**
     * Keeps the group and its bonus placed event. handleAddInitEvents takes the placed event from
     * the group again on every apply, so this first assignment mainly lets the field hold
     * something before any apply runs.
     */
    private void loadAIInitializeEvents( final File f )
    {
        mH4MGInitEvents = new AIInitializeGroup( f );
        mAiBonusPlacedEvent = mH4MGInitEvents.getAIBonusPlacedEvent();
    }

    private void loadFightAsNeutrals( final File f )
    {
    }

    private void loadAIShowMap( final File f )
    {
        // The show-map group supplies only the timed event that addShowMapObjects adds to the map.
        mShowMapGroup = new AIShowMapGroup( f );
    }

    /**
     * The cast chain sets the layout this code expects: the placed event's first script must be a
     * sequence. A template edited into another shape fails here with a ClassCastException or
     * IndexOutOfBoundsException while the panel is being built.
     */
    private void loadAIExperience( final File f )
    {
        mExperienceGroup = new AIExperienceGroup( f );
        mExperienceTimed = mExperienceGroup.getExperienceTimed();
        mExperiencePlaced = mExperienceGroup.getExperiencePlaced();
        mExperienceScripts_placed = ((H4Sequence)mExperiencePlaced.getScripts().get( 0 ).getScript()).getSequenceScripts();
    }

    /**
     * Pulls the tunable scripts out of the template by fixed positions. The timed event's first
     * script must be a sequence holding a logical script that contains a literal. The placed
     * event's first script must be a sequence opening with a conditional, whose true branch starts
     * with a sequence whose first entry is a byte-stat script. Any other shape throws during
     * loading.
     */
    private void loadAIStartingLevel( final File f )
    {
        mAiStartingLevelGroup = new AIStartingLevelGroup( f );
        mIncreaseLevelTimed = mAiStartingLevelGroup.getStartingLevelTimedEvent();
        mIncreaseLevelScript = getLiteralScript( (H4Sequence)mIncreaseLevelTimed.getScripts().get( 0 ).getScript() );
        // Copied onto every hero by addStartingLevelEvents and stored under its own event name, so
        // applying twice replaces the copy instead of adding another.
        mIncreaseLevelTriggerable = mAiStartingLevelGroup.getStartingLevelHeroTriggerableEvent();
        mIncreaseLevelConditional_placed = (H4ConditionalScript)((H4Sequence)mAiStartingLevelGroup.getStartingLevelPlacedEvent().getScripts().get( 0 ).getScript()).getSequenceScripts().get( 0 ).getScript();
        // Kept so addStartingLevelEvents can append copies of it, one for each level above 1, to a
        // copy of the conditional.
        mIncreaseLevelScript_placed = (H4ByteStatScript)((H4Sequence)mIncreaseLevelConditional_placed.getTrueBranch().get( 0 ).getScript()).getSequenceScripts().get( 0 ).getScript();
    }

    /**
     * Same fixed-position rules as the starting-level loader, with more added. The Equi and WoW
     * triggerable events each need at least one text list among the direct entries of their first
     * sequence. The placed conditional's false branch must open with a sequence whose first entry
     * is the WoW byte-stat script.
     */
    private void loadAIMovementBonus( final File f )
    {
        mAiMovementGroup = new AIMovementGroup( f );
        mAIMovementEventTimed = mAiMovementGroup.getMovementTimedEvent();
        mAIMovementScript = getLiteralScript( (H4Sequence)mAIMovementEventTimed.getScripts().get( 0 ).getScript() );
        mAIMovementEquiEvent = mAiMovementGroup.getMovementEvent_Equi();
        // getSelectedScripts is given this list and H4TextList.class. The first element it places
        // in the list is kept; a template with none fails on the get below with
        // IndexOutOfBoundsException.
        List<H4TextList> customEvents = new ArrayList<>();
        H4Util.getSelectedScripts( ((H4Sequence)mAIMovementEquiEvent.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
        mAIMovementEquiScript = customEvents.get( 0 );
        mAIMovementWoWEvent = mAiMovementGroup.getMovementEvent_WoW();
        customEvents = new ArrayList<>();
        H4Util.getSelectedScripts( ((H4Sequence)mAIMovementWoWEvent.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
        mAIMovementWoWScript = customEvents.get( 0 );
        // One conditional holds both variants. The true branch carries the Equi script and the
        // false branch the WoW script, and addMovementEvents fills the two branches differently.
        mMovementConditional_placed =  (H4ConditionalScript)((H4Sequence)mAiMovementGroup.getMovementPlacedEvent().getScripts().get( 0 ).getScript()).getSequenceScripts().get( 0 ).getScript();
        mMovementEquiScript_placed = (H4ByteStatScript)((H4Sequence)mMovementConditional_placed.getTrueBranch().get( 0 ).getScript()).getSequenceScripts().get( 0 ).getScript();
        mMovementWoWScript_placed = (H4ByteStatScript)((H4Sequence)mMovementConditional_placed.getFalseBranch().get( 0 ).getScript()).getSequenceScripts().get( 0 ).getScript();
    }

    private void loadResourceEvents( final File f )
    {
        // The resources group holds all four economy events. Each must have a sequence as its
        // first script, with a materials script among that sequence's direct entries. Otherwise
        // getMaterialsScript returns null, and the matching add method throws when it writes the
        // amount.
        mAiResourceGroup = new AIResourcesGroup( f );
        mStartingGold = mAiResourceGroup.getStartingGoldEvent();
        mStartingGoldScript = getMaterialsScript( (H4Sequence)mStartingGold.getScripts().get( 0 ).getScript() );
        mStartingResources = mAiResourceGroup.getStartingResourcesEvent();
        mStartingResourcesScript = getMaterialsScript( (H4Sequence)mStartingResources.getScripts().get( 0 ).getScript() );
        mRecurringGold = mAiResourceGroup.getRecurringGoldEvent();
        mRecurringGoldScript = getMaterialsScript( (H4Sequence)mRecurringGold.getScripts().get( 0 ).getScript() );
        mRecurringResources = mAiResourceGroup.getRecurringResourcesEvent();
        mRecurringResourcesScript = getMaterialsScript( (H4Sequence)mRecurringResources.getScripts().get( 0 ).getScript() );
    }

    private void loadReduceNeutrals( final File f )
    {
        // Loaded without picking out any scripts. addReduceNeutralsEvents looks up its events by
        // key each time it runs.
        mReduceNeutralEvents = new H4EventGroupParser( f );
    }

    /**
     * Icon sizes come from each button's preferred size, which is set before the panel is laid
     * out. The same settings icon goes on every button.
     */
    public void setIconPath( final String iconPath )
    {
        // The icon file name is joined to iconPath with no separator, so callers pass the path
        // already ending in one.
        mIconPath = iconPath;
        mControlNeutralsButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mControlNeutralsButton.getPreferredSize().width, mControlNeutralsButton.getPreferredSize().height ) );
        mShowMapButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mShowMapButton.getPreferredSize().width, mShowMapButton.getPreferredSize().height ) );
        mStartingLevelButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mStartingLevelButton.getPreferredSize().width, mStartingLevelButton.getPreferredSize().height ) );
        mIncreasedExperienceButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mIncreasedExperienceButton.getPreferredSize().width, mIncreasedExperienceButton.getPreferredSize().height ) );
        mMovementBonusButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mMovementBonusButton.getPreferredSize().width, mMovementBonusButton.getPreferredSize().height ) );
        mStartingGoldButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mStartingGoldButton.getPreferredSize().width, mStartingGoldButton.getPreferredSize().height ) );
        mStartingResourcesButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mStartingResourcesButton.getPreferredSize().width, mStartingResourcesButton.getPreferredSize().height ) );
        mRecurringGoldButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mRecurringGoldButton.getPreferredSize().width, mRecurringGoldButton.getPreferredSize().height ) );
        mRecurringResourcesButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mRecurringResourcesButton.getPreferredSize().width, mRecurringResourcesButton.getPreferredSize().height ) );
        mReduceNeutralsButton.setIcon( Util.resizeIcon( new ImageIcon( iconPath + "settings_icon.png" ), mReduceNeutralsButton.getPreferredSize().width, mReduceNeutralsButton.getPreferredSize().height ) );
    }

    /**
     * Resets the controls, then switches on each option whose bonus is already in the map and
     * loads its amount into the spinner. It only reads the map; nothing is added or removed until
     * apply or remove runs.
     */
    public void setMap( final H4MapParser map )
    {
        // Unchecks the options first, so any option not found below ends up off. The Vital
        // checkbox and the spinner values are not reset here.
        this.clear();
        // Kept for the apply and remove steps, which check it for null before touching anything.
        mMap = map;
        mData = map.getMapSpecificData();
        // parse map timed events
        final H4MapEventParser mapEvents = map.getMapEvents();
        final Map<String, H4Event> events = mapEvents.getTimedEvents();
        for ( final Iterator<String> it = events.keySet().iterator(); it.hasNext(); )
        {
            final String key = it.next();
            // #H4MG events
            if ( key.startsWith( "#H4MG" ) )
            {
                if ( key.equals( AIShowMapGroup.AI_SHOW_MAP_TIMED ) )
                {
                    // Show map has no amount to restore; the checkbox alone records that the bonus
                    // is present.
                    mShowMapCheckBox.setSelected( true );
                }
                else if ( key.equals( AI_STARTING_LEVEL ) ) // starting level
                {
                    final H4TimedEvent increaseLevel = (H4TimedEvent)events.get( key );
                    mStartingLevelCheckBox.setSelected( true );
                    mStartingLevelSpinner.setEnabled( true );
                    // get the literal amount
                    final H4Literal literal = getLiteralScript( (H4Sequence)increaseLevel.getScripts().get( 0 ).getScript() );
                    if ( literal != null )
                    {
                        Util.logDebug( 0, mClassName + "::setMap", "key=%s, level=%s", key, literal.getLiteral() );
                        mStartingLevelSpinner.setValue( literal.getLiteral() );
                    }
                }
                else if ( key.equals( AI_STARTING_GOLD ) )
                {
                    final H4TimedEvent startingGold = (H4TimedEvent)events.get( key );
                    mStartingGoldCheckBox.setSelected( true );
                    mStartingGoldSpinner.setEnabled( true );
                    final H4MaterialsScript materials = getMaterialsScript( (H4Sequence)startingGold.getScripts().get( 0 ).getScript() );
                    if ( materials != null )
                    {
                        Util.logDebug( 0, mClassName + "::setMap", "key=%s, gold=%s", key, materials.getGold() );
                        mStartingGoldSpinner.setValue( materials.getGold() );
                    }
                }
                else if ( key.equals( AI_STARTING_RESOURCES ) )
                {
                    final H4TimedEvent startingResources = (H4TimedEvent)events.get( key );
                    mStartingResourceCheckBox.setSelected( true );
                    mStartingResourceSpinner.setEnabled( true );
                    final H4MaterialsScript materials = getMaterialsScript( (H4Sequence)startingResources.getScripts().get( 0 ).getScript() );
                    if ( materials != null )
                    {
                        Util.logDebug( 0, mClassName + "::setMap", "key=%s, wood=%s", key, materials.getWood() );
                        // Wood alone stands for all six resources, because
                        // addStartingResourceEvents writes the same spinner value into each of
                        // them.
                        mStartingResourceSpinner.setValue( materials.getWood() );
                    }
                }
                else if ( key.equals( AI_RECURRING_GOLD ) )
                {
                    final H4TimedEvent recurringGold = (H4TimedEvent)events.get( key );
                    mRecurringGoldCheckBox.setSelected( true );
                    mRecurringGoldSpinner.setEnabled( true );
                    mGoldDailyRadioButton.setEnabled( true );
                    mGoldWeeklyRadioButton.setEnabled( true );
                    // An interval of 1 means daily. Any other interval, including the 7 that
                    // addRecurringGoldEvents writes, selects weekly.
                    if ( recurringGold.getInterval() == 1 )
                    {
                        mGoldDailyRadioButton.setSelected( true );
                    }
                    else
                    {
                        mGoldWeeklyRadioButton.setSelected( true );
                    }
                    final H4MaterialsScript materials = getMaterialsScript( (H4Sequence)recurringGold.getScripts().get( 0 ).getScript() );
                    if ( materials != null )
                    {
                        Util.logDebug( 0, mClassName + "::setMap", "key=%s, gold=%s", key, materials.getGold() );
                        mRecurringGoldSpinner.setValue( materials.getGold() );
                    }
                }
                else if ( key.equals( AI_RECURRING_RESOURCES ) )
                {
                    final H4TimedEvent recurringResources = (H4TimedEvent)events.get( key );
                    mRecurringResourceCheckBox.setSelected( true );
                    mRecurringResourceSpinner.setEnabled( true );
                    mResourceDailyRadioButton.setEnabled( true );
                    mResourceWeeklyRadioButton.setEnabled( true );
                    // Same interval rule as recurring gold, and again wood stands for all six
                    // resources.
                    if ( recurringResources.getInterval() == 1 )
                    {
                        mResourceDailyRadioButton.setSelected( true );
                    }
                    else
                    {
                        mResourceWeeklyRadioButton.setSelected( true );
                    }
                    final H4MaterialsScript materials = getMaterialsScript( (H4Sequence)recurringResources.getScripts().get( 0 ).getScript() );
                    if ( materials != null )
                    {
                        Util.logDebug( 0, mClassName + "::setMap", "key=%s, wood=%s", key, materials.getWood() );
                        mRecurringResourceSpinner.setValue( materials.getWood() );
                    }
                }
                else if ( key.equals( AI_REDUCE_NEUTRALS_FILE ) ) // reduce neutral event for AI
                {
                    // The reduce-neutrals timed event is looked up under the group's file-name
                    // constant. The first literal found in its sequence is taken as the
                    // percentage, the same literal addReduceNeutralsEvents sets in timed events
                    // whose name contains "reduce neutrals".
                    final H4TimedEvent reduceNeutrals = (H4TimedEvent)events.get( key );
                    mReduceNeutralsCheckBox.setSelected( true );
                    mReduceNeutralsSpinner.setEnabled( true );
                    final List<H4Literal> literals = new ArrayList<>();
                    H4Util.getSelectedScripts( ((H4Sequence)reduceNeutrals.getScripts().get( 0 ).getScript()).getSequenceScripts(), literals, H4Literal.class, null );
                    if ( !literals.isEmpty() )
                    {
                        Util.logDebug( 0, mClassName + "::setMap", "key=%s, neutral percent reduction=%s", key, literals.get( 0 ).getLiteral() );
                        mReduceNeutralsSpinner.setValue( literals.get( 0 ).getLiteral() );
                    }
                }
            }
        }
        // parse objects w/ hero parsers for presence of #H4MG bonuses
        final List<H4Object> objects = mMap.getObjects().getObjectsWithEvents();
        // Movement and experience bonuses sit on heroes, not in map events, so they are found by
        // walking every hero in objects with troops, and the carryover and prison heroes.
        for ( final Iterator<H4Object> it = objects.iterator(); it.hasNext(); )
        {
            final H4Object obj = it.next();
            // Collects the heroes to scan for this object. Objects that are neither troop holders,
            // carryover heroes nor prisons contribute none.
            final List<H4ObjectWithEvents> heroes = new ArrayList<>();
            if ( obj instanceof H4ObjectWithTroops )
            {
                heroes.addAll( ((H4ObjectWithTroops)obj).getTroops().getHeroes() );
            }
            else if ( obj instanceof H4CarryoverHero || obj instanceof H4Prison )
            {
                heroes.add( (H4ObjectWithEvents)obj );
            }
            for ( final H4ObjectWithEvents hero : heroes )
            {
                final Map<String, H4Event> timed = hero.getEvents().getTimedEvents();
                for ( final String key : timed.keySet() )
                {
                    // A prefix test, so a name carrying a suffix such as the "#n" that
                    // addMovementEvents appends still matches. When several heroes have a bonus,
                    // the last one read sets the spinner.
                    if ( key.startsWith( AI_MOVEMENT_BONUS ) ) // movement bonus group
                    {
                        final H4TimedEvent movement = (H4TimedEvent)timed.get( key );
                        mMovementCheckBox.setSelected( true );
                        mMovementSpinner.setEnabled( true );
                        final H4Literal literal = getLiteralScript( (H4Sequence)movement.getScripts().get( 0 ).getScript() );
                        if ( literal != null )
                        {
                            mMovementSpinner.setValue( literal.getLiteral() );
                        }
                    }
                    else if ( key.equals( "#H4MG Increase Experience" ) ) // experience timed event
                    {
                        final H4TimedEvent experience = (H4TimedEvent)timed.get( key );
                        mExperienceCheckBox.setSelected( true );
                        mExperienceSpinner.setEnabled( true );
                        mExperiencePercentIncreaseSpinner.setEnabled( true );
                        final List<H4IntStatScript> incExpScripts = new ArrayList<>();
                        // Searches every script of the event for int-stat scripts. The first
                        // amount is the daily experience, and the second, if there is one, gives
                        // the growth.
                        H4Util.getSelectedScripts( experience.getScripts(), incExpScripts, H4IntStatScript.class, null );
                        if ( !incExpScripts.isEmpty() )
                        {
                            final H4IntStatScript incExpScript = incExpScripts.get( 0 );
                            mExperienceSpinner.setValue( incExpScript.getAmount() );
                            if ( incExpScripts.size() > 1 )
                            {
                                // Recovers the percentage from the first two amounts. With 1000
                                // and 1100, 1100 / 1000 − 1 = 0.1, and times 100 gives 10. This
                                // undoes the growth addExperienceEvents applies, up to its
                                // rounding.
                                mExperiencePercentIncreaseSpinner.setValue( (int)Math.round( (incExpScripts.get( 1 ).getAmount() / (double)incExpScript.getAmount() - 1) * 100 ) );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first materials script among the sequence's direct entries, or null if there is
     * none. Scripts nested inside conditionals or logical scripts are not searched.
     */
    private H4MaterialsScript getMaterialsScript( final H4Sequence sequence )
    {
        H4MaterialsScript materials = null;
        for ( final H4ScriptContainer container : sequence.getSequenceScripts() )
        {
            if ( container.getScript() instanceof H4MaterialsScript )
            {
                materials = (H4MaterialsScript)container.getScript();
                break;
            }
        }
        return materials;
    }

    /**
     * Looks at each logical script among the sequence's direct entries and takes the first literal
     * among that script's own logical scripts. A later logical script with a literal overrides an
     * earlier one, so the result is the first literal of the last such script. It returns null
     * when no logical script holds a literal.
     */
    private H4Literal getLiteralScript( final H4Sequence sequence )
    {
        H4LogicalScript logical = null;
        H4Literal literal = null;
        for ( final H4ScriptContainer container : sequence.getSequenceScripts() )
        {
            if ( container.getScript() instanceof H4LogicalScript )
            {
                logical = (H4LogicalScript)container.getScript();
                final List<H4ScriptContainer> logicalScripts = logical.getLogicalScripts();
                for ( final H4ScriptContainer l : logicalScripts )
                {
                    if ( l.getScript() instanceof H4Literal )
                    {
                        literal = (H4Literal)l.getScript();
                        break;
                    }
                }
            }
        }
        return literal;
    }

    /**
     * Collects, depth first and in order, every logical script whose command is "set_num" and
     * every text script whose command is "var". It walks into conditionals, taking the condition
     * scripts and then the first sequence of each branch, and into the logical scripts of each
     * set_num. Logical scripts with any other command are not entered. The list accepts logical
     * scripts because H4LogicalScript is a kind of H4TextScript, and callers rename both kinds
     * through getText and setText.
     */
    private void getSetNumericScripts( final List<H4ScriptContainer> scripts, final List<H4TextScript> numericScripts )
    {
        for ( final H4ScriptContainer container : scripts )
        {
            if ( container.getScript() instanceof H4ConditionalScript )
            {
                final H4ConditionalScript conditional = (H4ConditionalScript)container.getScript();
                getSetNumericScripts( conditional.getLogicalScripts(), numericScripts );
                // Each branch of a conditional must open with a sequence, or this cast throws.
                getSetNumericScripts( ((H4Sequence)conditional.getTrueBranch().get( 0 ).getScript()).getSequenceScripts(), numericScripts );
                getSetNumericScripts( ((H4Sequence)conditional.getFalseBranch().get( 0 ).getScript()).getSequenceScripts(), numericScripts );
            }
            else if ( container.getScript() instanceof H4LogicalScript )
            {
                final H4LogicalScript script = (H4LogicalScript)container.getScript();
                if ( script.getCommand().equals( "set_num" ) )
                {
                    numericScripts.add( script );
                    getSetNumericScripts( script.getLogicalScripts(), numericScripts );
                }
            }
            else if ( container.getScript() instanceof H4TextScript )
            {
                final H4TextScript textScript = (H4TextScript)container.getScript();
                if ( textScript.getCommand().equals( "var" ) )
                {
                    numericScripts.add( textScript );
                }
            }
        }
    }

    /**
     * Rebuilds all enabled bonuses from scratch. Removing first keeps a second apply from stacking
     * another set of events, markers and armies. The initialize step then adds the shared bonus
     * placed event that the starting-level, experience and movement steps append to, so it must
     * come before them. With no map set, both steps do nothing and no event fires.
     */
    private void handleApplyAIEvents()
    {
        handleRemoveAIEvents();
        handleAddInitEvents();
        if ( mMap != null )
        {
            if ( mShowMapCheckBox.isSelected() )
            {
                addShowMapObjects();
            }
            if ( mVitalCheckBox.isSelected() )
            {
                // mark all players as Vital
                final List<H4AdditionalPlayerInfo> players = mMap.getAdditionalPlayerInfo().getPlayerInfoList();
                for ( final H4AdditionalPlayerInfo player : players )
                {
                    // Importance 2 for every player. handleRemoveAIEvents sets it back to 0, so
                    // unchecking Vital and applying again clears it.
                    player.setAiImportance( (byte)2 );
                }
            }
            if ( mStartingLevelCheckBox.isSelected() )
            {
                addStartingLevelEvents();
            }
            if ( mExperienceCheckBox.isSelected() )
            {
                addExperienceEvents();
            }
            if ( mMovementCheckBox.isSelected() )
            {
                addMovementEvents();
            }
            if ( mStartingGoldCheckBox.isSelected() )
            {
                addStartingGoldEvents();
            }
            if ( mStartingResourceCheckBox.isSelected() )
            {
                addStartingResourceEvents();
            }
            if ( mRecurringGoldCheckBox.isSelected() )
            {
                addRecurringGoldEvents();
            }
            if ( mRecurringResourceCheckBox.isSelected() )
            {
                addRecurringResourceEvents();
            }
            if ( mReduceNeutralsCheckBox.isSelected() )
            {
                addReduceNeutralsEvents();
            }
            // Listeners receive two AI_EVENTS_UPDATED notices per apply: one from the removal step
            // and this one.
            ps.firePropertyChange( AI_EVENTS_UPDATED, null, this );
        }
    }

    /**
     * Adds the initialize and daily-reset timed events and the bonus placed event to the map. It
     * then puts three placed-event message markers beside each castle and each random castle.
     */
    private void handleAddInitEvents()
    {
        if ( mMap != null )
        {
            // add timed events to the map events
            mAiBonusPlacedEvent = mH4MGInitEvents.getAIBonusPlacedEvent();
            // These go in before any bonus step, and the later steps append their blocks to the
            // object now held in mAiBonusPlacedEvent.
            mMap.getMapEvents().addTimedEvent( mH4MGInitEvents.getInitializeTimedEvent() );
            mMap.getMapEvents().addTimedEvent( mH4MGInitEvents.getDailyResetTimedEvent() );
            mMap.getMapEvents().addPlacedEvent( mAiBonusPlacedEvent );
            // add bonus markers for each castle on the map
            final List<H4Object> objects = mMap.getObjects().getObjectsWithEvents();
            for ( final H4Object obj : objects )
            {
                if ( obj instanceof H4Castle )
                {
                    final H4Castle castle = (H4Castle)obj;
                    final Orientation orientation = castle.getOrientation();
                    final Point p = castle.getRowAndCol();
                    final List<H4Object> eventObjects = new ArrayList<>();
                    // Markers go at fixed offsets from the castle's corner, where p.x is the row
                    // and p.y the column. For a castle at row 10, column 20 facing RIGHT, they
                    // land at (11,26) as 2x1, (12,27) as 1x2 and (14,26) as 2x1. For any other
                    // facing they land at (16,21) as 1x2, (17,22) as 2x1 and (16,24) as 1x2.
                    if ( orientation.equals( Orientation.RIGHT ) )
                    {
                        int startingRow = p.x + 1, startingCol = p.y + 6;
                        H4MessageObject placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_2x1();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        // Each marker takes the castle's level, and that level decides which
                        // object list it joins below.
                        placedEvent.setLevel( castle.getLevel() );
                        eventObjects.add( placedEvent );
                        // 1x2
                        startingRow++;
                        startingCol++;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_1x2();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        eventObjects.add( placedEvent );
                        // 2x1
                        startingRow += 2;
                        startingCol--;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_2x1();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        eventObjects.add( placedEvent );
                    }
                    else
                    {
                        // 1 x 2
                        int startingRow = p.x + 6, startingCol = p.y + 1;
                        H4MessageObject placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_1x2();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        eventObjects.add( placedEvent );
                        // 2 x 1
                        startingRow++;
                        startingCol++;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_2x1();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        eventObjects.add( placedEvent );
                        //  1 x 2
                        startingRow--;
                        startingCol += 2;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_1x2();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        eventObjects.add( placedEvent );
                    }
                    // Level 0 markers join the above-ground list and any other level the
                    // below-ground list. These are the two lists that handleRemoveAIEvents scans.
                    if ( castle.getLevel() == 0 )
                    {
                        mMap.getObjects().getObjectsAbove().addAll( eventObjects );
                    }
                    else
                    {
                        mMap.getObjects().getObjectsBelow().addAll( eventObjects );
                    }
                }
                else if ( obj instanceof H4RandomCastle )
                {
                    // Random castles get the same three markers at the same offsets as fixed
                    // castles, chosen by the same orientation rule.
                    final H4RandomCastle castle = (H4RandomCastle)obj;
                    final Orientation orientation = castle.getOrientation();
                    final Point p = castle.getRowAndCol();
                    final List<H4Object> events = new ArrayList<>();
                    if ( orientation.equals( Orientation.RIGHT ) )
                    {
                        int startingRow = p.x + 1, startingCol = p.y + 6;
                        H4MessageObject placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_2x1();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        events.add( placedEvent );
                        // 1x2
                        startingRow++;
                        startingCol++;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_1x2();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        events.add( placedEvent );
                        // 2x1
                        startingRow += 2;
                        startingCol--;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_2x1();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        events.add( placedEvent );
                    }
                    else
                    {
                        // 1 x 2
                        int startingRow = p.x + 6, startingCol = p.y + 1;
                        H4MessageObject placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_1x2();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        events.add( placedEvent );
                        // 2 x 1
                        startingRow++;
                        startingCol++;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_2x1();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        events.add( placedEvent );
                        //  1 x 2
                        startingRow--;
                        startingCol += 2;
                        placedEvent = (H4MessageObject)mEditorObjects.getPlacedEvent_1x2();
                        placedEvent.setText( AI_PLACED_EVENT );
                        placedEvent.setRow( startingRow );
                        placedEvent.setColumn( startingCol );
                        placedEvent.setLevel( castle.getLevel() );
                        events.add( placedEvent );
                    }
                    if ( castle.getLevel() == 0 )
                    {
                        mMap.getObjects().getObjectsAbove().addAll( events );
                    }
                    else
                    {
                        mMap.getObjects().getObjectsBelow().addAll( events );
                    }
                }
            }
        }
    }

    /**
     * Returns the live entry list of the first sequence in the true branch of the conditional that
     * opens the bonus placed event, so callers add blocks by appending to it. The init template
     * must have exactly that shape, or the casts throw.
     */
    private List<H4ScriptContainer> getBonusAiPlacedContainer()
    {
        final H4Sequence sequence = (H4Sequence)mAiBonusPlacedEvent.getScripts().get( 0 ).getScript();
        final H4ConditionalScript bonusConditional = (H4ConditionalScript)sequence.getSequenceScripts().get( 0 ).getScript();
        return ((H4Sequence)bonusConditional.getTrueBranch().get( 0 ).getScript()).getSequenceScripts();
    }

    private void addShowMapObjects()
    {
        // add map timed show map event
        mMap.getMapEvents().addTimedEvent( mShowMapGroup.getShowMapTimed() );
        // add the army objects to the map
        //  - place an army every 12 squares, column by column, in a diamond around the map center
        final int armyRadius = 12;
        // Columns and rows are both bounded by the row count, so a map with more columns than rows
        // gets no armies in its extra columns.
        final int mapSize = mMap.getMapHeader().getNumRows(); // assume mapsize is square!
        final List<H4Object> objectsAbove = mMap.getObjects().getObjectsAbove();
        final List<H4Object> objectsBelow = mMap.getObjects().getObjectsBelow();
        // For a 72-square map, columns 12, 24, 36, 48 and 60 get rows {36}, {24,36,48},
        // {12,24,36,48,60}, {24,36,48} and {36}: 13 armies on each level. The step is the literal
        // 12, so armyRadius only sets the first column.
        for ( int col = armyRadius; col < mapSize; col += 12 )
        {
            // A column covers col×2 rows up to the middle and (mapSize − col)×2 after it, which
            // gives the diamond shape. At col 48 on a 72-square map that is 48 rows.
            int numRows = col * 2;
            if ( col > mapSize / 2 )
            {
                numRows = (mapSize - col) * 2;
            }
            // Adding 12 to the start skips the point on the span's top edge, and the strict <
            // below skips the bottom edge. At col 24 on a 72-square map the span is 12 to 60, and
            // rows 24, 36 and 48 are used.
            final int startingRow = (mapSize / 2) - (numRows / 2) + 12;
            final int endingRow = (mapSize / 2) + (numRows / 2);
            for ( int row = startingRow; row < endingRow; row += 12 )
            {
                // Each point gets its own copy. The underground one is copied from it, and only
                // its level changes.
                H4ArmyObject showMapArmy = mShowMapArmy.createCopy();
                showMapArmy.setRow( row );
                showMapArmy.setColumn( col );
                showMapArmy.setLevel( 0 );
                objectsAbove.add( showMapArmy );
                if ( mMap.getMapHeader().hasUnderground() )
                {
                    showMapArmy = showMapArmy.createCopy();
                    showMapArmy.setLevel( 1 );
                    objectsBelow.add( showMapArmy );
                }
            }
        }
    }

    private void addStartingLevelEvents()
    {
        // add timed event to map
        final int startingLevel = mStartingLevelSpinner.getValue().intValue();
        // Written into the literal inside mIncreaseLevelTimed before the copy below is taken, so
        // the copy carries this level.
        mIncreaseLevelScript.setLiteral( startingLevel );
        final List<H4Event> events = new ArrayList<>( 1 );
        events.add( mIncreaseLevelTimed.createCopy() );
        mMap.getMapEvents().addTimedEvents( events );
        // add triggerables to each hero on the map
        final List<H4Object> objects = mMap.getObjects().getObjectsWithEvents();
        // Every hero in armies, castles, random castles and garrisons, plus carryover and prison
        // heroes, gets a copy of the triggerable. Copies are keyed by event name, so a second put
        // under the same name replaces the first instead of duplicating it.
        for ( final H4Object obj : objects )
        {
            if ( obj instanceof H4ArmyObject )
            {
                final H4CombatSlotParser troops = ((H4ArmyObject)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTriggerableEvents().put( mIncreaseLevelTriggerable.getEventName(), mIncreaseLevelTriggerable.createCopy() );
                }
            }
            else if ( obj instanceof H4CarryoverHero )
            {
                final H4CarryoverHero hero = (H4CarryoverHero)obj;
                hero.getEvents().getTriggerableEvents().put( mIncreaseLevelTriggerable.getEventName(), mIncreaseLevelTriggerable.createCopy() );
            }
            else if ( obj instanceof H4Prison )
            {
                final H4HeroParser hero = ((H4Prison)obj).getHero();
                hero.getEvents().getTriggerableEvents().put( mIncreaseLevelTriggerable.getEventName(), mIncreaseLevelTriggerable.createCopy() );
            }
            else if ( obj instanceof H4Castle )
            {
                final H4CombatSlotParser troops = ((H4Castle)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTriggerableEvents().put( mIncreaseLevelTriggerable.getEventName(), mIncreaseLevelTriggerable.createCopy() );
                }
            }
            else if ( obj instanceof H4RandomCastle )
            {
                final H4CombatSlotParser troops = ((H4RandomCastle)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTriggerableEvents().put( mIncreaseLevelTriggerable.getEventName(), mIncreaseLevelTriggerable.createCopy() );
                }
            }
            else if ( obj instanceof H4GarrisonObject )
            {
                final H4CombatSlotParser troops = ((H4GarrisonObject)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTriggerableEvents().put( mIncreaseLevelTriggerable.getEventName(), mIncreaseLevelTriggerable.createCopy() );
                }
            }
            // everything else can be ignored
        }
        //  - add level to placed event
        H4ConditionalScript conditional = mIncreaseLevelConditional_placed.createCopy();
        for ( int i = 0; i < startingLevel - 1; i++ )
        {
            ((H4Sequence)conditional.getTrueBranch().get( 0 ).getScript()).getSequenceScripts().add( new H4ScriptContainer( mIncreaseLevelScript_placed.createCopy() ) );
        }
        // Appended as one container wrapping the whole conditional, so the true branch runs only
        // when the conditional's test passes.
        getBonusAiPlacedContainer().add( new H4ScriptContainer( conditional ) );
    }

    private void addExperienceEvents()
    {
        // Amounts grow by the weekly percentage from each int-stat script to the next. 1000 at 10%
        // gives 1000, 1100, 1210, 1331, 1464, where 133.1 rounds to 133. Each amount is capped at
        // 9999999 after it is computed, so once the cap is reached every later amount stays
        // 9999999.
        int additionalExp = mExperienceSpinner.getValue().intValue();
        // The percent spinner (1..100) becomes a fraction here: 10 becomes 0.1.
        final double percentInc = mExperiencePercentIncreaseSpinner.getValue().intValue() / 100.0;
        // increment additionalExp and set it as each successive int script amount
        final List<H4IntStatScript> incExpScripts = new ArrayList<>();
        H4Util.getSelectedScripts( mExperienceTimed.getScripts(), incExpScripts, H4IntStatScript.class, null );
        for ( final H4IntStatScript incExpScript : incExpScripts )
        {
            incExpScript.setAmount( additionalExp );
            additionalExp += (int)Math.round( additionalExp * percentInc );
            if ( additionalExp > 9999999 )
            {
                additionalExp = 9999999;
            }
        }
        // do the same thing to placed event scripts
        incExpScripts.clear(); // don't need these
        // Restarts from the spinner value, so the placed scripts get the same series as the timed
        // ones, counted from the first int-stat script in each.
        additionalExp = mExperienceSpinner.getValue().intValue();
        H4Util.getSelectedScripts( mExperiencePlaced.getScripts(), incExpScripts, H4IntStatScript.class, null );
        for ( final H4IntStatScript incExpScript : incExpScripts )
        {
            incExpScript.setAmount( additionalExp );
            additionalExp += (int)Math.round( additionalExp * percentInc );
            if ( additionalExp > 9999999 )
            {
                additionalExp = 9999999;
            }
        }
        // add it to each of the hero events
        final List<H4Object> objects = mMap.getObjects().getObjectsWithEvents();
        // Every hero in the same six object kinds as the starting-level step gets a copy of the
        // timed event. Copies are keyed by event name, so repeated applies replace rather than
        // stack.
        for ( final H4Object obj : objects )
        {
            if ( obj instanceof H4ArmyObject )
            {
                final H4CombatSlotParser troops = ((H4ArmyObject)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTimedEvents().put( mExperienceTimed.getEventName(), mExperienceTimed.createCopy() );
                }
            }
            else if ( obj instanceof H4CarryoverHero )
            {
                final H4CarryoverHero hero = (H4CarryoverHero)obj;
                hero.getEvents().getTimedEvents().put( mExperienceTimed.getEventName(), mExperienceTimed.createCopy() );
            }
            else if ( obj instanceof H4Prison )
            {
                final H4HeroParser hero = ((H4Prison)obj).getHero();
                hero.getEvents().getTimedEvents().put( mExperienceTimed.getEventName(), mExperienceTimed.createCopy() );
            }
            else if ( obj instanceof H4Castle )
            {
                final H4CombatSlotParser troops = ((H4Castle)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTimedEvents().put( mExperienceTimed.getEventName(), mExperienceTimed.createCopy() );
                }
            }
            else if ( obj instanceof H4RandomCastle )
            {
                final H4CombatSlotParser troops = ((H4RandomCastle)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTimedEvents().put( mExperienceTimed.getEventName(), mExperienceTimed.createCopy() );
                }
            }
            else if ( obj instanceof H4GarrisonObject )
            {
                final H4CombatSlotParser troops = ((H4GarrisonObject)obj).getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    hero.getEvents().getTimedEvents().put( mExperienceTimed.getEventName(), mExperienceTimed.createCopy() );
                }
            }
        }
        // Appends the entries of a fresh copy of the placed event's first sequence directly into
        // the bonus container, not as one wrapped block. The amounts set just above are carried
        // into that copy.
        getBonusAiPlacedContainer().addAll( ((H4Sequence)mExperiencePlaced.createCopy().getScripts().get( 0 ).getScript()).getSequenceScripts() );
    }

    private void addMovementEvents()
    {
        // Counts heroes 1, 2, 3… in object-list order. The number is shared by one hero's timed,
        // Equi and WoW copies.
        int eventNum = 1;
        final int bonus = mMovementSpinner.getValue().intValue();
        // Written into the template literal before any copy is taken, so each hero's timed copy
        // carries the bonus.
        mAIMovementScript.setLiteral( bonus );
        // add timed movement bonus events to each hero
        // add triggerable equi & wow events to each hero
        final List<H4Object> objects = mMap.getObjects().getObjectsWithEvents();
        // Unlike the starting-level and experience steps, heroes are found through
        // H4ObjectWithTroops instead of a list of concrete object kinds, plus carryover heroes and
        // prisons.
        for ( final H4Object obj : objects )
        {
            if ( obj instanceof H4ObjectWithTroops )
            {
                final H4ObjectWithTroops owt = (H4ObjectWithTroops)obj;
                final H4CombatSlotParser troops = owt.getTroops();
                final List<H4HeroParser> heroes = troops.getHeroes();
                for ( final H4HeroParser hero : heroes )
                {
                    // The timed copy's first two text lists are taken as the Equi and WoW entries,
                    // so a template with fewer than two fails on get(1). Those lists and all three
                    // event names get "#n": for the third hero the timed event, both triggerables
                    // and both lists all end in "#3".
                    H4Event evt = mAIMovementEventTimed.createCopy();
                    List<H4TextList> customEvents = new ArrayList<>();
                    H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                    H4TextList aiMovementEquiScript = customEvents.get( 0 );
                    H4TextList aiMovementWoWScript = customEvents.get( 1 );
                    aiMovementEquiScript.setText( aiMovementEquiScript.getText() + "#" + eventNum );
                    aiMovementWoWScript.setText( aiMovementWoWScript.getText() + "#" + eventNum );
                    evt.setEventName( evt.getEventName() + "#" + eventNum );
                    // Keyed by the renamed event name, so heroes never overwrite each other's
                    // copies within one apply.
                    hero.getEvents().getTimedEvents().put( evt.getEventName(), evt );
                    customEvents.clear();
                    evt = mAIMovementEquiEvent.createCopy();
                    H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                    aiMovementEquiScript = customEvents.get( 0 );
                    aiMovementEquiScript.setText( aiMovementEquiScript.getText() + "#" + eventNum );
                    evt.setEventName( evt.getEventName() + "#" + eventNum );
                    hero.getEvents().getTriggerableEvents().put( evt.getEventName(), evt );
                    customEvents.clear();
                    evt = mAIMovementWoWEvent.createCopy();
                    H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                    aiMovementWoWScript = customEvents.get( 0 );
                    aiMovementWoWScript.setText( aiMovementWoWScript.getText() + "#" + eventNum );
                    evt.setEventName( evt.getEventName() + "#" + eventNum );
                    hero.getEvents().getTriggerableEvents().put( evt.getEventName(), evt );
                    eventNum++;
                }
            }
            else if ( obj instanceof H4CarryoverHero )
            {
                // Same three copies and numbering as for troop heroes, stored on the carryover
                // hero object itself.
                final H4CarryoverHero hero = (H4CarryoverHero)obj;
                H4Event evt = mAIMovementEventTimed.createCopy();
                List<H4TextList> customEvents = new ArrayList<>();
                H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                H4TextList aiMovementEquiScript = customEvents.get( 0 );
                H4TextList aiMovementWoWScript = customEvents.get( 1 );
                aiMovementEquiScript.setText( aiMovementEquiScript.getText() + "#" + eventNum );
                aiMovementWoWScript.setText( aiMovementWoWScript.getText() + "#" + eventNum );
                evt.setEventName( evt.getEventName() + "#" + eventNum );
                hero.getEvents().getTimedEvents().put( evt.getEventName(), evt );
                customEvents.clear();
                evt = mAIMovementEquiEvent.createCopy();
                H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                aiMovementEquiScript = customEvents.get( 0 );
                aiMovementEquiScript.setText( aiMovementEquiScript.getText() + "#" + eventNum );
                evt.setEventName( evt.getEventName() + "#" + eventNum );
                hero.getEvents().getTriggerableEvents().put( evt.getEventName(), evt );
                customEvents.clear();
                evt = mAIMovementWoWEvent.createCopy();
                H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                aiMovementWoWScript = customEvents.get( 0 );
                aiMovementWoWScript.setText( aiMovementWoWScript.getText() + "#" + eventNum );
                evt.setEventName( evt.getEventName() + "#" + eventNum );
                hero.getEvents().getTriggerableEvents().put( evt.getEventName(), evt );
                eventNum++;
            }
            else if ( obj instanceof H4Prison )
            {
                // Same three copies and numbering, stored on the hero held by the prison.
                final H4HeroParser hero = ((H4Prison)obj).getHero();
                H4Event evt = mAIMovementEventTimed.createCopy();
                List<H4TextList> customEvents = new ArrayList<>();
                H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                H4TextList aiMovementEquiScript = customEvents.get( 0 );
                H4TextList aiMovementWoWScript = customEvents.get( 1 );
                aiMovementEquiScript.setText( aiMovementEquiScript.getText() + "#" + eventNum );
                aiMovementWoWScript.setText( aiMovementWoWScript.getText() + "#" + eventNum );
                evt.setEventName( evt.getEventName() + "#" + eventNum );
                hero.getEvents().getTimedEvents().put( evt.getEventName(), evt );
                customEvents.clear();
                evt = mAIMovementEquiEvent.createCopy();
                H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                aiMovementEquiScript = customEvents.get( 0 );
                aiMovementEquiScript.setText( aiMovementEquiScript.getText() + "#" + eventNum );
                evt.setEventName( evt.getEventName() + "#" + eventNum );
                hero.getEvents().getTriggerableEvents().put( evt.getEventName(), evt );
                customEvents.clear();
                evt = mAIMovementWoWEvent.createCopy();
                H4Util.getSelectedScripts( ((H4Sequence)evt.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                aiMovementWoWScript = customEvents.get( 0 );
                aiMovementWoWScript.setText( aiMovementWoWScript.getText() + "#" + eventNum );
                evt.setEventName( evt.getEventName() + "#" + eventNum );
                hero.getEvents().getTriggerableEvents().put( evt.getEventName(), evt );
                eventNum++;
            }
        } // for each hero/obj
        // add movement bonus to placed event
        //  set bonus amount on equi script
        mMovementEquiScript_placed.setAmount( bonus );
        //  - replicate bonus wow movement scripts for all but last one
        H4ConditionalScript conditional = mMovementConditional_placed.createCopy();
        for ( int i = 0; i < bonus - 1; i++ )
        {
            ((H4Sequence)conditional.getFalseBranch().get( 0 ).getScript()).getSequenceScripts().add( new H4ScriptContainer( mMovementWoWScript_placed.createCopy() ) );
            ((H4Sequence)conditional.getFalseBranch().get( 0 ).getScript()).getSequenceScripts().add( new H4ScriptContainer( mMovementWoWScript_placed.createCopy() ) );
        }
        getBonusAiPlacedContainer().add( new H4ScriptContainer( conditional ) );
    }

    /**
     * Writes the gold into the template's materials script, then adds one copy of the event to the
     * map. The template keeps this amount until the next apply writes it again.
     */
    private void addStartingGoldEvents()
    {
        // set gold amount
        mStartingGoldScript.setGold( mStartingGoldSpinner.getValue().intValue() );
        // add timed event to map as copy
        final List<H4Event> events = new ArrayList<>( 1 );
        events.add( mStartingGold.createCopy() );
        mMap.getMapEvents().addTimedEvents( events );
    }

    private void addStartingResourceEvents()
    {
        // set resource amounts
        mStartingResourcesScript.setWood( mStartingResourceSpinner.getValue().shortValue() );
        mStartingResourcesScript.setOre( mStartingResourceSpinner.getValue().shortValue() );
        mStartingResourcesScript.setCrystal( mStartingResourceSpinner.getValue().shortValue() );
        mStartingResourcesScript.setSulfur( mStartingResourceSpinner.getValue().shortValue() );
        mStartingResourcesScript.setMercury( mStartingResourceSpinner.getValue().shortValue() );
        mStartingResourcesScript.setGems( mStartingResourceSpinner.getValue().shortValue() );
        // add timed event to map as copy
        final List<H4Event> events = new ArrayList<>( 1 );
        events.add( mStartingResources.createCopy() );
        mMap.getMapEvents().addTimedEvents( events );
    }

    private void addRecurringGoldEvents()
    {
        // set gold amount
        mRecurringGoldScript.setGold( mRecurringGoldSpinner.getValue().intValue() );
        // set the interval type
        if ( mGoldDailyRadioButton.isSelected() )
        {
            mRecurringGold.setInterval( (short)1 );
        }
        else
        {
            mRecurringGold.setInterval( (short)7 );
        }
        // add timed event to map as copy
        final List<H4Event> events = new ArrayList<>( 1 );
        events.add( mRecurringGold.createCopy() );
        mMap.getMapEvents().addTimedEvents( events );
    }

    private void addRecurringResourceEvents()
    {
        // set resource amounts
        mRecurringResourcesScript.setWood( mRecurringResourceSpinner.getValue().shortValue() );
        mRecurringResourcesScript.setOre( mRecurringResourceSpinner.getValue().shortValue() );
        mRecurringResourcesScript.setCrystal( mRecurringResourceSpinner.getValue().shortValue() );
        mRecurringResourcesScript.setSulfur( mRecurringResourceSpinner.getValue().shortValue() );
        mRecurringResourcesScript.setMercury( mRecurringResourceSpinner.getValue().shortValue() );
        mRecurringResourcesScript.setGems( mRecurringResourceSpinner.getValue().shortValue() );
        // set the interval type
        if ( mResourceDailyRadioButton.isSelected() )
        {
            mRecurringResources.setInterval( (short)1 );
        }
        else
        {
            mRecurringResources.setInterval( (short)7 );
        }
        // add timed event to map as copy
        final List<H4Event> events = new ArrayList<>( 1 );
        events.add( mRecurringResources.createCopy() );
        mMap.getMapEvents().addTimedEvents( events );
    }

    /**
     * Adds the reduce-neutrals events: timed and triggerable events at map level, then per-object
     * triggerables and blocks appended to each qualifying object's standard events, with names
     * numbered per object.
     */
    private void addReduceNeutralsEvents()
    {
        // One number per qualifying object, shared by every event and variable name added to it.
        // The third qualifying object's events end in "#3" and its renamed variables in "_3".
        int eventNum = 1;
        // add timed reduce neutrals event to map events
        final H4MapEventParser mapEvents = mMap.getMapEvents();
        final Map<String, H4Event> mapTimedEvents = mReduceNeutralEvents.getMapTimedEvents();
        final List<H4Event> mapTimedEventList = new ArrayList<>();
        List<H4Literal> literals;
        H4Event copy;
        // Every map timed event in the group is added as a copy. Only those whose name contains
        // "reduce neutrals", in any case, have their first literal set to the spinner's
        // percentage.
        for ( final H4Event e : mapTimedEvents.values() )
        {
            copy = e.createCopy();
            if ( copy.getEventName().toLowerCase().contains( "reduce neutrals" ) )
            {
                literals = new ArrayList<>();
                H4Util.getSelectedScripts( ((H4Sequence)copy.getScripts().get( 0 ).getScript()).getSequenceScripts(), literals, H4Literal.class, null );
                if ( !literals.isEmpty() )
                {
                    literals.get( 0 ).setLiteral( mReduceNeutralsSpinner.getValue().intValue() );
                }
            }
            mapTimedEventList.add( copy );
        }
        mapEvents.addTimedEvents( mapTimedEventList );
        // add triggerable events to map events
        final Map<String, H4Event> mapTriggerableEvents = mReduceNeutralEvents.getTriggerableEvents();
        final List<H4Event> mapTriggerableEventList = new ArrayList<>();
        for ( final H4Event e : mapTriggerableEvents.values() )
        {
            mapTriggerableEventList.add( e.createCopy() );
        }
        mapEvents.addTriggerableEvents( mapTriggerableEventList );
        // - for each placed object that has an events parser
        final List<H4Object> objects = mMap.getObjects().getObjectsWithEvents();
        for ( final H4Object obj : objects )
        {
            // An object qualifies when it has both troops and events, or when it is a random
            // creature, which is then cast to H4ObjectWithEvents.
            if ( (obj instanceof H4ObjectWithTroops && obj instanceof H4ObjectWithEvents) || obj instanceof H4RandomCreature )
            {
                final H4ObjectWithEvents owe = (H4ObjectWithEvents)obj;
                final H4ObjectEventParser objEvents = owe.getEvents();
                // add triggerable event to each obj's triggerable events
                final Map<String, H4Event> aiTriggerableEvents = mReduceNeutralEvents.getObjectTriggerableEvents();
                final Map<String, H4Event> triggerableEvents = new HashMap<>();
                // Castles, random castles and garrisons take only the object triggerables whose
                // key ends in "#Garrison". Every other qualifying object takes the rest.
                if ( obj instanceof H4Castle || obj instanceof H4RandomCastle || obj instanceof H4GarrisonObject )
                {
                    for ( final String key : aiTriggerableEvents.keySet() )
                    {
                        if ( key.endsWith( "#Garrison" ) )
                        {
                            triggerableEvents.put( key, aiTriggerableEvents.get( key ) );
                        }
                    }
                }
                else
                {
                    for ( final String key : aiTriggerableEvents.keySet() )
                    {
                        if ( !key.endsWith( "#Garrison" ) )
                        {
                            triggerableEvents.put( key, aiTriggerableEvents.get( key ) );
                        }
                    }
                }
                List<H4TextList> customEvents;
                List<H4TextScript> numericScripts;
                for ( final String key : triggerableEvents.keySet() )
                {
                    copy = triggerableEvents.get( key ).createCopy();
                    // - rename event with a #num at the end
                    copy.setEventName( copy.getEventName() + "#" + eventNum );
                    // - rename reduce/restore event names
                    customEvents = new ArrayList<>();
                    H4Util.getSelectedScripts( ((H4Sequence)copy.getScripts().get( 0 ).getScript()).getSequenceScripts(), customEvents, H4TextList.class, null );
                    for ( int i = 0; i < customEvents.size(); i++ )
                    {
                        final H4TextList custom = customEvents.get( i );
                        if ( custom.getText().toLowerCase().contains( "reduce" ) || custom.getText().toLowerCase().contains( "restore" ) )
                        {
                            custom.setText( custom.getText() + "#" + eventNum );
                        }
                    }
                    // - rename numeric scripts with a _num at the end
                    numericScripts = new ArrayList<>();
                    getSetNumericScripts( ((H4Sequence)copy.getScripts().get( 0 ).getScript()).getSequenceScripts(), numericScripts );
                    for ( int i = 0; i < numericScripts.size(); i++ )
                    {
                        final H4TextScript textScript = numericScripts.get( i );
                        final String logicalName = textScript.getText();
                        if ( logicalName.equals( "h4mg_additionalExp" ) )
                        {
                            textScript.setText( textScript.getText() + "_" + eventNum );
                        }
                        else if ( logicalName.equals( "h4mg_numCreaturesToReturn" ) ) // skip this one
                        {
                        }
                        else if ( logicalName.endsWith( "ToReturn" ) )
                        {
                            textScript.setText( textScript.getText() + "_" + eventNum );
                        }
                    }
                    objEvents.addTriggerableEvent( copy );
                }
                // add standard events
                //  - armies
                //  - objects
                final H4LogicalScript numScripts = new H4LogicalScript( H4Util.COMMAND_SET_NUMERIC_LEN, "set_num".getBytes() );
                // Armies and random creatures: Defeated goes into standard event 1, Encountered
                // into 0 and Victorious#army into 2. Castles, random castles and garrisons use
                // Captured, Attacked and Victorious#garrison in the same three slots. Each
                // insertion is a marker followed by the template's entries, so the object's
                // standard events must already exist at indices 0 to 2.
                if ( obj instanceof H4ArmyObject || obj instanceof H4RandomCreature )
                {
                    // get defeated scripts and insert them into the object copy
                    H4StandardEvent se = (H4StandardEvent)mReduceNeutralEvents.getStandardEvents().get( "Defeated" ).createCopy();
                    numericScripts = new ArrayList<>();
                    getSetNumericScripts( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts(), numericScripts );
                    for ( int i = 0; i < numericScripts.size(); i++ )
                    {
                        final H4TextScript textScript = numericScripts.get( i );
                        final String logicalName = textScript.getText();
                        if ( logicalName.equals( "h4mg_additionalExp" ) )
                        {
                            textScript.setText( textScript.getText() + "_" + eventNum );
                        }
                    }
                    final H4StandardEvent defeated = (H4StandardEvent)objEvents.getStandardEvents().get( 1 );
                    // This builds the marker that removeObjectEvents looks for: a set_num named
                    // h4mg_numScripts whose literal is the number of entries in the copied event's
                    // sequence. It is followed directly by the appended entries.
                    numScripts.setText( "h4mg_numScripts" );
                    ((H4Literal)numScripts.getLogicalScripts().get( 0 ).getScript()).setLiteral( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts().size() );
                    final List<H4ScriptContainer> seqScripts = ((H4Sequence)defeated.getScripts().get( 0 ).getScript()).getSequenceScripts();
                    seqScripts.add( new H4ScriptContainer( numScripts.createCopy() ) );
                    seqScripts.addAll( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts() );
                    // get encountered scripts and insert them into the object copy
                    se = (H4StandardEvent)mReduceNeutralEvents.getStandardEvents().get( "Encountered" ).createCopy();
                    appendStandardEventScripts( se, (H4StandardEvent)objEvents.getStandardEvents().get( 0 ), eventNum );
                    // get victorious scripts and insert them into the object copy
                    se = (H4StandardEvent)mReduceNeutralEvents.getStandardEvents().get( "Victorious#army" ).createCopy();
                    appendStandardEventScripts( se, (H4StandardEvent)objEvents.getStandardEvents().get( 2 ), eventNum );
                }
                else if ( obj instanceof H4Castle || obj instanceof H4RandomCastle || obj instanceof H4GarrisonObject )
                {
                    // Same marker-then-entries insertion as the Defeated path, using the Captured
                    // template and the same h4mg_additionalExp renaming.
                    H4StandardEvent se = (H4StandardEvent)mReduceNeutralEvents.getStandardEvents().get( "Captured" ).createCopy();
                    // rename numeric scripts with a _num at the end
                    numericScripts = new ArrayList<>();
                    getSetNumericScripts( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts(), numericScripts );
                    for ( int i = 0; i < numericScripts.size(); i++ )
                    {
                        final H4TextScript textScript = numericScripts.get( i );
                        final String logicalName = textScript.getText();
                        if ( logicalName.equals( "h4mg_additionalExp" ) )
                        {
                            textScript.setText( textScript.getText() + "_" + eventNum );
                        }
                    }
                    // get captured scripts and insert them into the object copy
                    final H4StandardEvent captured = (H4StandardEvent)objEvents.getStandardEvents().get( 1 );
                    numScripts.setText( "h4mg_numScripts" );
                    ((H4Literal)numScripts.getLogicalScripts().get( 0 ).getScript()).setLiteral( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts().size() );
                    final List<H4ScriptContainer> seqScripts = ((H4Sequence)captured.getScripts().get( 0 ).getScript()).getSequenceScripts();
                    seqScripts.add( new H4ScriptContainer( numScripts ) );
                    seqScripts.addAll( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts() );
                    // get attacked scripts and insert them into the object copy
                    se = (H4StandardEvent)mReduceNeutralEvents.getStandardEvents().get( "Attacked" ).createCopy();
                    appendStandardEventScripts( se, (H4StandardEvent)objEvents.getStandardEvents().get( 0 ), eventNum );
                    // get victorious scripts and insert them into the object copy
                    se = (H4StandardEvent)mReduceNeutralEvents.getStandardEvents().get( "Victorious#garrison" ).createCopy();
                    appendStandardEventScripts( se, (H4StandardEvent)objEvents.getStandardEvents().get( 2 ), eventNum );
                }
                // Incremented only for objects that qualified above, so the numbers stay
                // consecutive across qualifying objects.
                eventNum++;
            }
        } // for each placed object
    }

    /**
     * Renames the first text list in the template copy with "#n", so at least one must exist. It
     * then appends to the object's standard event a h4mg_numScripts marker whose literal is the
     * template's entry count, followed by those entries. Unlike the Defeated and Captured paths,
     * numeric variables keep their names.
     */
    private void appendStandardEventScripts( final H4StandardEvent se, final H4StandardEvent objSe, final int eventNum )
    {
        final List<H4TextList> customScripts = new ArrayList<>();
        // rename custom scripts with a #num at the end
        H4Util.getSelectedScripts( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts(), customScripts, H4TextList.class, null );
        final H4TextList customScript = customScripts.get( 0 );
        customScript.setText( customScript.getText() + "#" + eventNum );
        // get scripts and insert them into the object copy
        final List<H4ScriptContainer> seqScripts = ((H4Sequence)objSe.getScripts().get( 0 ).getScript()).getSequenceScripts();
        // The cast below needs the new set_num script to start with a literal that holds the
        // count.
        final H4LogicalScript numScripts = new H4LogicalScript( H4Util.COMMAND_SET_NUMERIC_LEN, "set_num".getBytes() );
        numScripts.setText( "h4mg_numScripts" );
        ((H4Literal)numScripts.getLogicalScripts().get( 0 ).getScript()).setLiteral( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts().size() );
        seqScripts.add( new H4ScriptContainer( numScripts.createCopy() ) );
        seqScripts.addAll( ((H4Sequence)se.getScripts().get( 0 ).getScript()).getSequenceScripts() );
    }

    private void handleRemoveAIEvents()
    {
        if ( mMap != null )
        {
            // set all players to non-vital
            final List<H4AdditionalPlayerInfo> players = mMap.getAdditionalPlayerInfo().getPlayerInfoList();
            for ( final H4AdditionalPlayerInfo player : players )
            {
                // Every player goes back to importance 0, whether or not apply had set Vital.
                player.setAiImportance( (byte)0 );
            }
            // remove timed/triggerable/continuous/placed events from map events
            removeMapEvents( mMap.getMapEvents() );
            // remove standard events from objects
            // remove message/placed event objects
            // remove timed/triggerable/continuous events from hero objects
            // remove any heroes flagged with '#H4MG'
            removeObjectEvents( mMap.getObjects().getObjectsAbove() );
            // The below-ground list is scanned as well, since markers for castles on any level
            // other than 0 and the underground show-map armies were put there.
            removeObjectEvents( mMap.getObjects().getObjectsBelow() );
            // Fires even when nothing was removed. During an apply this is the first of the two
            // notices.
            ps.firePropertyChange( AI_EVENTS_UPDATED, null, this );
        }
    }

    /**
     * Removes from all four event maps any entry whose key starts with "#H4MG". Removal goes
     * through each entry-set iterator, the way to drop entries while walking these maps without a
     * ConcurrentModificationException.
     */
    private void removeMapEvents( final H4MapEventParser mapEvents )
    {
        // remove timed events
        for ( final Iterator<Map.Entry<String, H4Event>> it = mapEvents.getTimedEvents().entrySet().iterator(); it.hasNext(); )
        {
            final Map.Entry<String, H4Event> next = it.next();
            if ( next.getKey().startsWith( "#H4MG" ) )
            {
                it.remove();
            }
        }
        // remove triggerable events
        for ( final Iterator<Map.Entry<String, H4Event>> it = mapEvents.getTriggerableEvents().entrySet().iterator(); it.hasNext(); )
        {
            final Map.Entry<String, H4Event> next = it.next();
            if ( next.getKey().startsWith( "#H4MG" ) )
            {
                it.remove();
            }
        }
        // remove continuous events
        for ( final Iterator<Map.Entry<String, H4Event>> it = mapEvents.getContinuousEvents().entrySet().iterator(); it.hasNext(); )
        {
            final Map.Entry<String, H4Event> next = it.next();
            if ( next.getKey().startsWith( "#H4MG" ) )
            {
                it.remove();
            }
        }
        // remove placed events
        for ( final Iterator<Map.Entry<String, H4Event>> it = mapEvents.getPlacedEvents().entrySet().iterator(); it.hasNext(); )
        {
            final Map.Entry<String, H4Event> next = it.next();
            if ( next.getKey().startsWith( "#H4MG" ) )
            {
                it.remove();
            }
        }
    }

    private void removeObjectEvents( final List<H4Object> objects )
    {
        Iterator<Map.Entry<String, H4Event>> it;
        for ( final Iterator<H4Object> objIter = objects.iterator(); objIter.hasNext(); )
        {
            final H4Object obj = objIter.next();
            if ( obj instanceof H4ObjectWithEvents )
            {
                final H4ObjectEventParser objEvents = ((H4ObjectWithEvents)obj).getEvents();
                // remove standard events
                final List<H4Event> standardEvents = objEvents.getStandardEvents();
                for ( int i = 0; i < standardEvents.size(); i++ )
                {
                    // A standard event whose first script is not a sequence gets that script
                    // wrapped in a new sequence first. The marker scan below and any later appends
                    // then always see a sequence.
                    final H4ScriptContainer scriptContainer = standardEvents.get( i ).getScripts().get( 0 );
                    // make sure the scripts are wrapped in a sequence
                    if ( !(scriptContainer.getScript() instanceof H4Sequence) )
                    {
                        final H4Script toInsert = scriptContainer.getScript();
                        final H4Sequence sequence = new H4Script.H4Sequence();
                        sequence.getSequenceScripts().add( new H4ScriptContainer( toInsert ) );
                        scriptContainer.setScript( sequence );
                    }
                    final List<H4ScriptContainer> seqScripts = ((H4Sequence)standardEvents.get( i ).getScripts().get( 0 ).getScript()).getSequenceScripts();
                    H4Script.H4LogicalScript logical;
                    int numScripts;
                    List<H4Literal> literals;
                    for ( int j = 0; j < seqScripts.size(); j++ )
                    {
                        final H4ScriptContainer container = seqScripts.get( j );
                        if ( container.getScript() instanceof H4Script.H4LogicalScript )
                        {
                            logical = (H4LogicalScript)container.getScript();
                            // On a h4mg_numScripts marker, the marker and the next N entries are
                            // removed, where N is its literal. With N = 3 at index 5, index 5 is
                            // removed four times, taking the marker and the three entries appended
                            // after it.
                            if ( logical.getText().equals( "h4mg_numScripts" ) )
                            {
                                literals = new ArrayList<>();
                                H4Util.getSelectedScripts( logical.getLogicalScripts(), literals, H4Literal.class, null );
                                numScripts = literals.get( 0 ).getLiteral();
                                seqScripts.remove( j ); // remove the numScripts scriptcontainer
                                for ( int h = 0; h < numScripts; h++ )
                                {
                                    seqScripts.remove( j );
                                }
                            }
                        }
                    }
                }
                // remove timed events
                for ( it = objEvents.getTimedEvents().entrySet().iterator(); it.hasNext(); )
                {
                    final Map.Entry<String, H4Event> next = it.next();
                    if ( next.getKey().startsWith( "#H4MG" ) )
                    {
                        it.remove();
                    }
                }
                // remove triggerable events
                for ( it = objEvents.getTriggerableEvents().entrySet().iterator(); it.hasNext(); )
                {
                    final Map.Entry<String, H4Event> next = it.next();
                    if ( next.getKey().startsWith( "#H4MG" ) )
                    {
                        it.remove();
                    }
                }
                // remove continuous events
                for ( it = objEvents.getContinuousEvents().entrySet().iterator(); it.hasNext(); )
                {
                    final Map.Entry<String, H4Event> next = it.next();
                    if ( next.getKey().startsWith( "#H4MG" ) )
                    {
                        it.remove();
                    }
                }
                //  remove hero events
                //  remove any heroes w/ #H4MG prefix in name
                if ( obj instanceof H4ObjectWithTroops )
                {
                    final H4CombatSlotParser troops = ((H4ObjectWithTroops)obj).getTroops();
                    final List<H4HeroParser> heroes = troops.getHeroes();
                    String heroName;
                    for ( final H4HeroParser hero : heroes )
                    {
                        heroName = hero.getName();
                        if ( heroName.startsWith( "#H4MG" ) )
                        {
                            // Removing through the outer iterator keeps the object walk valid, and
                            // the break keeps the loop from touching the heroes of an object that
                            // is gone.
                            objIter.remove();
                            break;
                        }
                        // remove timed events
                        for ( it = hero.getEvents().getTimedEvents().entrySet().iterator(); it.hasNext(); )
                        {
                            final Map.Entry<String, H4Event> next = it.next();
                            if ( next.getKey().startsWith( "#H4MG" ) )
                            {
                                it.remove();
                            }
                        }
                        // remove triggerable events
                        for ( it = hero.getEvents().getTriggerableEvents().entrySet().iterator(); it.hasNext(); )
                        {
                            final Map.Entry<String, H4Event> next = it.next();
                            if ( next.getKey().startsWith( "#H4MG" ) )
                            {
                                it.remove();
                            }
                        }
                        // remove continuous events
                        for ( it = hero.getEvents().getContinuousEvents().entrySet().iterator(); it.hasNext(); )
                        {
                            final Map.Entry<String, H4Event> next = it.next();
                            if ( next.getKey().startsWith( "#H4MG" ) )
                            {
                                it.remove();
                            }
                        }
                    } // for each hero
                }
            }
            else if ( obj instanceof H4MessageObject )
            {
                final H4MessageObject message = (H4MessageObject)obj;
                if ( message.getText().startsWith( "#H4MG" ) )
                {
                    objIter.remove();
                }
            } // if obj is message/placed event
        } // for each object
    }

    /**
     * For each of the seven groups, copies the default file's bytes over the working one, then
     * reloads the template from the default file. The editor objects and the show-map army are not
     * reloaded. Only a Yes answer in the confirmation dialog reaches here.
     */
    private void handleRestoreDefaultEvents()
    {
        File f = new File( mDefaultAIEventsPath + AI_EVENTS_INITIALIZE_FILE + ".eg" );
        byte[] b = Util.getBytesFromFile( f );
        // Each file is copied before its loader runs, so the working folder and the reloaded
        // templates match once the method returns.
        Util.saveBytesToFile( new File( mAIEventsPath + AI_EVENTS_INITIALIZE_FILE + ".eg" ), b );
        loadAIInitializeEvents( f );
        f = new File( mDefaultAIEventsPath + AI_SHOW_MAP_FILE + ".eg" );
        b = Util.getBytesFromFile( f );
        Util.saveBytesToFile( new File( mAIEventsPath + AI_SHOW_MAP_FILE + ".eg" ), b );
        loadAIShowMap( f );
        f = new File( mDefaultAIEventsPath + AI_EVENTS_STARTING_LEVEL_FILE + ".eg" );
        b = Util.getBytesFromFile( f );
        Util.saveBytesToFile( new File( mAIEventsPath + AI_EVENTS_STARTING_LEVEL_FILE + ".eg" ), b );
        loadAIStartingLevel( f );
        f = new File( mDefaultAIEventsPath + AI_EVENTS_EXPERIENCE_FILE + ".eg" );
        b = Util.getBytesFromFile( f );
        Util.saveBytesToFile( new File( mAIEventsPath + AI_EVENTS_EXPERIENCE_FILE + ".eg" ), b );
        loadAIExperience( f );
        f = new File( mDefaultAIEventsPath + AI_EVENTS_MOVEMENT_FILE + ".eg" );
        b = Util.getBytesFromFile( f );
        Util.saveBytesToFile( new File( mAIEventsPath + AI_EVENTS_MOVEMENT_FILE + ".eg" ), b );
        loadAIMovementBonus( f );
        f = new File( mDefaultAIEventsPath + AI_EVENTS_RESOURCES_FILE + ".eg" );
        b = Util.getBytesFromFile( f );
        Util.saveBytesToFile( new File( mAIEventsPath + AI_EVENTS_RESOURCES_FILE + ".eg" ), b );
        loadResourceEvents( f );
        f = new File( mDefaultAIEventsPath + AI_REDUCE_NEUTRALS_FILE + ".eg" );
        b = Util.getBytesFromFile( f );
        Util.saveBytesToFile( new File( mAIEventsPath + AI_REDUCE_NEUTRALS_FILE + ".eg" ), b );
        loadReduceNeutrals( f );
    }

    /**
     * Opens the group editor beside this panel. When the editor reports "okay", the panel's group
     * is serialized, gzipped and written to the working folder as egFilename plus ".eg", the file
     * the constructor loads on the next start. Nothing here reloads the template fields.
     */
    private void editEventGroup( final H4EventGroupParser eg, final String egFilename )
    {
        final H4EventGroupEditFrame frame = new H4EventGroupEditFrame( false, true );
        final H4EventGroupEditPanel panel = frame.getEventGroupEditPanel();
        panel.setEventGroup( eg );
        frame.pack();
        Util.showFrameOnComponent( frame, this );
        frame.setVisible( true );
        panel.addPropertyChangeListener( "okay", new MyPropertyChangeListener( "okay", new MyPropertyChangeListenerInterface()
            {
                @Override
                public void action( PropertyChangeEvent evt )
                {
                    byte[] b = panel.getEventGroup().getBytes();
                    b = Util.gzipBytes( b );
                    // The name is rebuilt from the working folder and the group's prefix, so the
                    // save replaces the file this group was loaded from under that prefix.
                    final String filePath = mAIEventsPath + egFilename + ".eg";
                    Util.saveBytesToFile( new File( filePath ), b );
                }
            }
                                                              ) );
    }

    /**
     * Unchecks each option and disables its spinner and any radio buttons. Spinner values, radio
     * selections and the Vital checkbox are left as they are.
     */
    public void clear()
    {
        mControlNeutralsCheckBox.setSelected( false );
        mShowMapCheckBox.setSelected( false );
        mStartingLevelCheckBox.setSelected( false );
        mStartingLevelSpinner.setEnabled( false );
        mExperienceCheckBox.setSelected( false );
        mExperienceSpinner.setEnabled( false );
        mExperiencePercentIncreaseSpinner.setEnabled( false );
        mMovementCheckBox.setSelected( false );
        mMovementSpinner.setEnabled( false );
        mStartingGoldCheckBox.setSelected( false );
        mStartingGoldSpinner.setEnabled( false );
        mStartingResourceCheckBox.setSelected( false );
        mStartingResourceSpinner.setEnabled( false );
        mRecurringGoldCheckBox.setSelected( false );
        mRecurringGoldSpinner.setEnabled( false );
        mGoldDailyRadioButton.setEnabled( false );
        mGoldWeeklyRadioButton.setEnabled( false );
        mRecurringResourceCheckBox.setSelected( false );
        mRecurringResourceSpinner.setEnabled( false );
        mResourceDailyRadioButton.setEnabled( false );
        mResourceWeeklyRadioButton.setEnabled( false );
        mReduceNeutralsCheckBox.setSelected( false );
        mReduceNeutralsSpinner.setEnabled( false );
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints;

        mMultiplayerOptionsPanel = new javax.swing.JPanel();
        mControlNeutralsLabel = new javax.swing.JLabel();
        mControlNeutralsCheckBox = new javax.swing.JCheckBox();
        mControlNeutralsButton = new javax.swing.JButton();
        mAdventureOptionsPanel = new javax.swing.JPanel();
        mShowMapButton = new javax.swing.JButton();
        mShowMapLabel = new javax.swing.JLabel();
        mShowMapCheckBox = new javax.swing.JCheckBox();
        mVitalLabel = new javax.swing.JLabel();
        mVitalCheckBox = new javax.swing.JCheckBox();
        mStatsOptionsPanel = new javax.swing.JPanel();
        mStartingLevelLabel = new javax.swing.JLabel();
        mStartingLevelCheckBox = new javax.swing.JCheckBox();
        mStartingLevelSpinner = new widgets.MyNumberSpinner();
        mStartingLevelButton = new javax.swing.JButton();
        mExperienceLabel = new javax.swing.JLabel();
        mExperienceCheckBox = new javax.swing.JCheckBox();
        mExperienceSpinner = new widgets.MyNumberSpinner();
        mExperienceAmountLabel = new javax.swing.JLabel();
        mExperiencePercentIncreaseSpinner = new widgets.MyNumberSpinner();
        mExperiencePercentLabel = new javax.swing.JLabel();
        mIncreasedExperienceButton = new javax.swing.JButton();
        mMovementLabel = new javax.swing.JLabel();
        mMovementCheckBox = new javax.swing.JCheckBox();
        mMovementSpinner = new widgets.MyNumberSpinner();
        mMovementBonusButton = new javax.swing.JButton();
        mEconomyOptionsPanel = new javax.swing.JPanel();
        mStartingGoldLabel = new javax.swing.JLabel();
        mStartingGoldCheckBox = new javax.swing.JCheckBox();
        mStartingGoldSpinner = new widgets.MyNumberSpinner();
        mStartingGoldButton = new javax.swing.JButton();
        mStartingResourceLabel = new javax.swing.JLabel();
        mStartingResourceCheckBox = new javax.swing.JCheckBox();
        mStartingResourceSpinner = new widgets.MyNumberSpinner();
        mStartingResourcesButton = new javax.swing.JButton();
        mRecurringGoldLabel = new javax.swing.JLabel();
        mRecurringGoldCheckBox = new javax.swing.JCheckBox();
        mRecurringGoldSpinner = new widgets.MyNumberSpinner();
        mGoldWeeklyRadioButton = new javax.swing.JRadioButton();
        mGoldDailyRadioButton = new javax.swing.JRadioButton();
        mRecurringGoldButton = new javax.swing.JButton();
        mRecurringResourceLabel = new javax.swing.JLabel();
        mRecurringResourceCheckBox = new javax.swing.JCheckBox();
        mRecurringResourceSpinner = new widgets.MyNumberSpinner();
        mResourceDailyRadioButton = new javax.swing.JRadioButton();
        mResourceWeeklyRadioButton = new javax.swing.JRadioButton();
        mRecurringResourcesButton = new javax.swing.JButton();
        mCombatOptionsPanel = new javax.swing.JPanel();
        mReduceNeutralsLabel = new javax.swing.JLabel();
        mReduceNeutralsCheckBox = new javax.swing.JCheckBox();
        mReduceNeutralsButton = new javax.swing.JButton();
        mReduceNeutralsSpinner = new widgets.MyNumberSpinner();
        mButtonPanel = new javax.swing.JPanel();
        mApplyButton = new javax.swing.JButton();
        mRemoveAllButton = new javax.swing.JButton();
        mRestoreEventsButton = new javax.swing.JButton();

        // The option panels stack in rows 0 to 4 of this panel's grid. The button row at 5 has
        // weighty 1, so it takes the spare vertical space and keeps the options at the top.
        setLayout(new java.awt.GridBagLayout());

        mMultiplayerOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Multiplayer Options"));
        mMultiplayerOptionsPanel.setLayout(new java.awt.GridBagLayout());

        mControlNeutralsLabel.setText("Opponent Controls Neutrals");
        mControlNeutralsLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mControlNeutralsLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mControlNeutralsLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mMultiplayerOptionsPanel.add(mControlNeutralsLabel, gridBagConstraints);

        mControlNeutralsCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mMultiplayerOptionsPanel.add(mControlNeutralsCheckBox, gridBagConstraints);

        mControlNeutralsButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mControlNeutralsButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mControlNeutralsButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mControlNeutralsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mControlNeutralsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mMultiplayerOptionsPanel.add(mControlNeutralsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(mMultiplayerOptionsPanel, gridBagConstraints);

        mAdventureOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Adventure Options"));
        mAdventureOptionsPanel.setLayout(new java.awt.GridBagLayout());

        mShowMapButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mShowMapButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mShowMapButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mShowMapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mShowMapButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mAdventureOptionsPanel.add(mShowMapButton, gridBagConstraints);

        mShowMapLabel.setText("Show Map for AI");
        mShowMapLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mShowMapLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mShowMapLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mAdventureOptionsPanel.add(mShowMapLabel, gridBagConstraints);

        mShowMapCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        mShowMapCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mAdventureOptionsPanel.add(mShowMapCheckBox, gridBagConstraints);

        mVitalLabel.setText("Set All Players to Vital");
        mVitalLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mVitalLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mVitalLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mAdventureOptionsPanel.add(mVitalLabel, gridBagConstraints);

        mVitalCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        mVitalCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mAdventureOptionsPanel.add(mVitalCheckBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(mAdventureOptionsPanel, gridBagConstraints);

        mStatsOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stat Options"));
        mStatsOptionsPanel.setLayout(new java.awt.GridBagLayout());

        mStartingLevelLabel.setText("AI Hero Starting Level");
        mStartingLevelLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mStartingLevelLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mStartingLevelLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mStatsOptionsPanel.add(mStartingLevelLabel, gridBagConstraints);

        mStartingLevelCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        mStartingLevelCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mStartingLevelCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartingLevelCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mStatsOptionsPanel.add(mStartingLevelCheckBox, gridBagConstraints);

        // Level range 1..70. addStartingLevelEvents appends level − 1 copies of the byte-stat
        // script, so at most 69.
        mStartingLevelSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 70, 1));
        mStartingLevelSpinner.setEnabled(false);
        mStartingLevelSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        mStartingLevelSpinner.setMinimumSize(new java.awt.Dimension(100, 22));
        mStartingLevelSpinner.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mStatsOptionsPanel.add(mStartingLevelSpinner, gridBagConstraints);

        mStartingLevelButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mStartingLevelButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mStartingLevelButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mStartingLevelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartingLevelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mStatsOptionsPanel.add(mStartingLevelButton, gridBagConstraints);

        // Row 3 of this grid holds the movement checkbox, spinner and button, so this label,
        // reading "Movement bonus", is the one shown beside them. The label placed in rows 1–2
        // beside the experience controls is the field created as mMovementLabel. Grid positions,
        // not field names, decide what the user sees.
        mExperienceLabel.setText("Movement bonus");
        mExperienceLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mExperienceLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mExperienceLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mStatsOptionsPanel.add(mExperienceLabel, gridBagConstraints);

        mExperienceCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        mExperienceCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mExperienceCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mExperienceCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mStatsOptionsPanel.add(mExperienceCheckBox, gridBagConstraints);

        // Daily experience from 100 to 10000 in steps of 100. The growth in addExperienceEvents
        // can push later amounts past 10000, up to its cap of 9999999.
        mExperienceSpinner.setModel(new javax.swing.SpinnerNumberModel(100, 100, 10000, 100));
        mExperienceSpinner.setEnabled(false);
        mExperienceSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        mExperienceSpinner.setMinimumSize(new java.awt.Dimension(100, 22));
        mExperienceSpinner.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mStatsOptionsPanel.add(mExperienceSpinner, gridBagConstraints);

        mExperienceAmountLabel.setText("Daily Experience");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mStatsOptionsPanel.add(mExperienceAmountLabel, gridBagConstraints);

        // Weekly growth from 1% to 100%. addExperienceEvents divides it by 100 and setMap rebuilds
        // it from the first two amounts.
        mExperiencePercentIncreaseSpinner.setModel(new javax.swing.SpinnerNumberModel(10, 1, 100, 1));
        mExperiencePercentIncreaseSpinner.setEnabled(false);
        mExperiencePercentIncreaseSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        mExperiencePercentIncreaseSpinner.setMinimumSize(new java.awt.Dimension(100, 22));
        mExperiencePercentIncreaseSpinner.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mStatsOptionsPanel.add(mExperiencePercentIncreaseSpinner, gridBagConstraints);

        mExperiencePercentLabel.setText("% Increase (per week)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mStatsOptionsPanel.add(mExperiencePercentLabel, gridBagConstraints);

        mIncreasedExperienceButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mIncreasedExperienceButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mIncreasedExperienceButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mIncreasedExperienceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mIncreasedExperienceButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        mStatsOptionsPanel.add(mIncreasedExperienceButton, gridBagConstraints);

        mMovementLabel.setText("Increased Experience");
        mMovementLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mMovementLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mMovementLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mStatsOptionsPanel.add(mMovementLabel, gridBagConstraints);

        mMovementCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        mMovementCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mMovementCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mMovementCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mStatsOptionsPanel.add(mMovementCheckBox, gridBagConstraints);

        // Bonus range 1..20, which limits the WoW copies appended to the placed event to at most
        // 38.
        mMovementSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 20, 1));
        mMovementSpinner.setEnabled(false);
        mMovementSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        mMovementSpinner.setMinimumSize(new java.awt.Dimension(100, 22));
        mMovementSpinner.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mStatsOptionsPanel.add(mMovementSpinner, gridBagConstraints);

        mMovementBonusButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mMovementBonusButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mMovementBonusButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mMovementBonusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mMovementBonusButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        mStatsOptionsPanel.add(mMovementBonusButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(mStatsOptionsPanel, gridBagConstraints);

        mEconomyOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Economy Options"));
        mEconomyOptionsPanel.setLayout(new java.awt.GridBagLayout());

        mStartingGoldLabel.setText("Additional Starting Gold");
        mStartingGoldLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mStartingGoldLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mStartingGoldLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mEconomyOptionsPanel.add(mStartingGoldLabel, gridBagConstraints);

        mStartingGoldCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mStartingGoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartingGoldCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mEconomyOptionsPanel.add(mStartingGoldCheckBox, gridBagConstraints);

        // Gold from 100 to 100000 in steps of 100, written with intValue into the starting gold
        // materials script.
        mStartingGoldSpinner.setModel(new javax.swing.SpinnerNumberModel(100, 100, 100000, 100));
        mStartingGoldSpinner.setEnabled(false);
        mStartingGoldSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mEconomyOptionsPanel.add(mStartingGoldSpinner, gridBagConstraints);

        mStartingGoldButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mStartingGoldButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mStartingGoldButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mStartingGoldButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartingGoldButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mEconomyOptionsPanel.add(mStartingGoldButton, gridBagConstraints);

        mStartingResourceLabel.setText("Additional Starting Resources");
        mStartingResourceLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mStartingResourceLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mStartingResourceLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mEconomyOptionsPanel.add(mStartingResourceLabel, gridBagConstraints);

        mStartingResourceCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mStartingResourceCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartingResourceCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mEconomyOptionsPanel.add(mStartingResourceCheckBox, gridBagConstraints);

        // Range 1..100, so the shortValue used for each of the six resources never overflows.
        mStartingResourceSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
        mStartingResourceSpinner.setEnabled(false);
        mStartingResourceSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        mStartingResourceSpinner.setMinimumSize(new java.awt.Dimension(100, 22));
        mStartingResourceSpinner.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mEconomyOptionsPanel.add(mStartingResourceSpinner, gridBagConstraints);

        mStartingResourcesButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mStartingResourcesButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mStartingResourcesButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mStartingResourcesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mStartingResourcesButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        mEconomyOptionsPanel.add(mStartingResourcesButton, gridBagConstraints);

        mRecurringGoldLabel.setText("Recurring Gold Bonus");
        mRecurringGoldLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mRecurringGoldLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mRecurringGoldLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mEconomyOptionsPanel.add(mRecurringGoldLabel, gridBagConstraints);

        mRecurringGoldCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mRecurringGoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRecurringGoldCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mEconomyOptionsPanel.add(mRecurringGoldCheckBox, gridBagConstraints);

        mRecurringGoldSpinner.setModel(new javax.swing.SpinnerNumberModel(100, 100, 100000, 100));
        mRecurringGoldSpinner.setEnabled(false);
        mRecurringGoldSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mEconomyOptionsPanel.add(mRecurringGoldSpinner, gridBagConstraints);

        // Weekly starts selected. The constructor later adds both buttons to mGoldGroup, so
        // selecting one deselects the other.
        mGoldWeeklyRadioButton.setSelected(true);
        mGoldWeeklyRadioButton.setText("Weekly");
        mGoldWeeklyRadioButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mEconomyOptionsPanel.add(mGoldWeeklyRadioButton, gridBagConstraints);

        mGoldDailyRadioButton.setText("Daily");
        mGoldDailyRadioButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mEconomyOptionsPanel.add(mGoldDailyRadioButton, gridBagConstraints);

        mRecurringGoldButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mRecurringGoldButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mRecurringGoldButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mRecurringGoldButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRecurringGoldButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        mEconomyOptionsPanel.add(mRecurringGoldButton, gridBagConstraints);

        mRecurringResourceLabel.setText("Recurring Resource Bonus");
        mRecurringResourceLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mRecurringResourceLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mRecurringResourceLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mEconomyOptionsPanel.add(mRecurringResourceLabel, gridBagConstraints);

        mRecurringResourceCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mRecurringResourceCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRecurringResourceCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mEconomyOptionsPanel.add(mRecurringResourceCheckBox, gridBagConstraints);

        mRecurringResourceSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
        mRecurringResourceSpinner.setEnabled(false);
        mRecurringResourceSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        mRecurringResourceSpinner.setMinimumSize(new java.awt.Dimension(100, 22));
        mRecurringResourceSpinner.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mEconomyOptionsPanel.add(mRecurringResourceSpinner, gridBagConstraints);

        mResourceDailyRadioButton.setText("Daily");
        mResourceDailyRadioButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mEconomyOptionsPanel.add(mResourceDailyRadioButton, gridBagConstraints);

        // Weekly starts selected here too, and mResourceGroup keeps the pair exclusive.
        mResourceWeeklyRadioButton.setSelected(true);
        mResourceWeeklyRadioButton.setText("Weekly");
        mResourceWeeklyRadioButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mEconomyOptionsPanel.add(mResourceWeeklyRadioButton, gridBagConstraints);

        mRecurringResourcesButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mRecurringResourcesButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mRecurringResourcesButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mRecurringResourcesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRecurringResourcesButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 2;
        mEconomyOptionsPanel.add(mRecurringResourcesButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(mEconomyOptionsPanel, gridBagConstraints);

        mCombatOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Combat Options"));
        mCombatOptionsPanel.setLayout(new java.awt.GridBagLayout());

        mReduceNeutralsLabel.setText("Reduce Neutrals for AI");
        mReduceNeutralsLabel.setMaximumSize(new java.awt.Dimension(175, 16));
        mReduceNeutralsLabel.setMinimumSize(new java.awt.Dimension(175, 16));
        mReduceNeutralsLabel.setPreferredSize(new java.awt.Dimension(175, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mCombatOptionsPanel.add(mReduceNeutralsLabel, gridBagConstraints);

        mReduceNeutralsCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        mReduceNeutralsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mReduceNeutralsCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mCombatOptionsPanel.add(mReduceNeutralsCheckBox, gridBagConstraints);

        mReduceNeutralsButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mReduceNeutralsButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mReduceNeutralsButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mReduceNeutralsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mReduceNeutralsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mCombatOptionsPanel.add(mReduceNeutralsButton, gridBagConstraints);

        // Percentage from 1 to 100, written into the first literal of each timed event whose name
        // contains "reduce neutrals".
        mReduceNeutralsSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
        mReduceNeutralsSpinner.setEnabled(false);
        mReduceNeutralsSpinner.setMaximumSize(new java.awt.Dimension(100, 22));
        mReduceNeutralsSpinner.setMinimumSize(new java.awt.Dimension(100, 22));
        mReduceNeutralsSpinner.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mCombatOptionsPanel.add(mReduceNeutralsSpinner, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(mCombatOptionsPanel, gridBagConstraints);

        mButtonPanel.setLayout(new java.awt.GridBagLayout());

        mApplyButton.setText("Apply");
        mApplyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mApplyButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        mButtonPanel.add(mApplyButton, gridBagConstraints);

        mRemoveAllButton.setText("Remove All");
        mRemoveAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRemoveAllButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        mButtonPanel.add(mRemoveAllButton, gridBagConstraints);

        mRestoreEventsButton.setText("Restore Defaults");
        mRestoreEventsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mRestoreEventsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        mButtonPanel.add(mRestoreEventsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mButtonPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void mApplyButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mApplyButtonActionPerformed
    {//GEN-HEADEREND:event_mApplyButtonActionPerformed
        // Runs the full remove-then-rebuild. Options whose checkbox is clear are removed and not
        // added back.
        handleApplyAIEvents();
    }//GEN-LAST:event_mApplyButtonActionPerformed

    private void mRemoveAllButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mRemoveAllButtonActionPerformed
    {//GEN-HEADEREND:event_mRemoveAllButtonActionPerformed
        // Removes everything with the "#H4MG" prefix and resets players' importance, leaving the
        // checkboxes as they are.
        handleRemoveAIEvents();
    }//GEN-LAST:event_mRemoveAllButtonActionPerformed

    private void mStartingLevelCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mStartingLevelCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mStartingLevelCheckBoxActionPerformed
        // Only enables the spinner. The add step reads the spinner when the checkbox is selected,
        // so the enabled state serves as a cue to the user.
        mStartingLevelSpinner.setEnabled( mStartingLevelCheckBox.isSelected() );
    }//GEN-LAST:event_mStartingLevelCheckBoxActionPerformed

    private void mExperienceCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mExperienceCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mExperienceCheckBoxActionPerformed
        // Both experience spinners follow the one checkbox, matching how setMap and clear enable
        // them together.
        mExperienceSpinner.setEnabled( mExperienceCheckBox.isSelected() );
        mExperiencePercentIncreaseSpinner.setEnabled( mExperienceCheckBox.isSelected() );
    }//GEN-LAST:event_mExperienceCheckBoxActionPerformed

    private void mMovementCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mMovementCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mMovementCheckBoxActionPerformed
        mMovementSpinner.setEnabled( mMovementCheckBox.isSelected() );
    }//GEN-LAST:event_mMovementCheckBoxActionPerformed

    private void mStartingGoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mStartingGoldCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mStartingGoldCheckBoxActionPerformed
        mStartingGoldSpinner.setEnabled( mStartingGoldCheckBox.isSelected() );
    }//GEN-LAST:event_mStartingGoldCheckBoxActionPerformed

    private void mStartingResourceCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mStartingResourceCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mStartingResourceCheckBoxActionPerformed
        mStartingResourceSpinner.setEnabled( mStartingResourceCheckBox.isSelected() );
    }//GEN-LAST:event_mStartingResourceCheckBoxActionPerformed

    private void mRecurringGoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mRecurringGoldCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mRecurringGoldCheckBoxActionPerformed
        // The spinner and both radio buttons follow the checkbox together. The selected radio
        // button stays as it was, so turning the option back on restores the earlier choice.
        final boolean selected = mRecurringGoldCheckBox.isSelected();
        mRecurringGoldSpinner.setEnabled( selected );
        mGoldDailyRadioButton.setEnabled( selected );
        mGoldWeeklyRadioButton.setEnabled( selected );
    }//GEN-LAST:event_mRecurringGoldCheckBoxActionPerformed

    private void mRecurringResourceCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mRecurringResourceCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mRecurringResourceCheckBoxActionPerformed
        final boolean selected = mRecurringResourceCheckBox.isSelected();
        mRecurringResourceSpinner.setEnabled( selected );
        mResourceDailyRadioButton.setEnabled( selected );
        mResourceWeeklyRadioButton.setEnabled( selected );
    }//GEN-LAST:event_mRecurringResourceCheckBoxActionPerformed

    private void mControlNeutralsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mControlNeutralsButtonActionPerformed
    {//GEN-HEADEREND:event_mControlNeutralsButtonActionPerformed
        // control neutrals has no options
    }//GEN-LAST:event_mControlNeutralsButtonActionPerformed

    private void mStartingLevelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mStartingLevelButtonActionPerformed
    {//GEN-HEADEREND:event_mStartingLevelButtonActionPerformed
        // Edits and saves the starting-level group. The fields already taken from it at load are
        // not refreshed by the edit.
        editEventGroup( mAiStartingLevelGroup, AI_EVENTS_STARTING_LEVEL_FILE );
    }//GEN-LAST:event_mStartingLevelButtonActionPerformed

    private void mIncreasedExperienceButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mIncreasedExperienceButtonActionPerformed
    {//GEN-HEADEREND:event_mIncreasedExperienceButtonActionPerformed
        editEventGroup( mExperienceGroup, AI_EVENTS_EXPERIENCE_FILE );
    }//GEN-LAST:event_mIncreasedExperienceButtonActionPerformed

    private void mMovementBonusButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mMovementBonusButtonActionPerformed
    {//GEN-HEADEREND:event_mMovementBonusButtonActionPerformed
        editEventGroup( mAiMovementGroup, AI_EVENTS_MOVEMENT_FILE );
    }//GEN-LAST:event_mMovementBonusButtonActionPerformed

    private void mStartingGoldButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mStartingGoldButtonActionPerformed
    {//GEN-HEADEREND:event_mStartingGoldButtonActionPerformed
        // All four economy buttons open the same resources group, which holds the starting and
        // recurring gold and resource events together.
        editEventGroup( mAiResourceGroup, AI_EVENTS_RESOURCES_FILE );
    }//GEN-LAST:event_mStartingGoldButtonActionPerformed

    private void mStartingResourcesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mStartingResourcesButtonActionPerformed
    {//GEN-HEADEREND:event_mStartingResourcesButtonActionPerformed
        editEventGroup( mAiResourceGroup, AI_EVENTS_RESOURCES_FILE );
    }//GEN-LAST:event_mStartingResourcesButtonActionPerformed

    private void mRecurringGoldButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mRecurringGoldButtonActionPerformed
    {//GEN-HEADEREND:event_mRecurringGoldButtonActionPerformed
        editEventGroup( mAiResourceGroup, AI_EVENTS_RESOURCES_FILE );
    }//GEN-LAST:event_mRecurringGoldButtonActionPerformed

    private void mRecurringResourcesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mRecurringResourcesButtonActionPerformed
    {//GEN-HEADEREND:event_mRecurringResourcesButtonActionPerformed
        editEventGroup( mAiResourceGroup, AI_EVENTS_RESOURCES_FILE );
    }//GEN-LAST:event_mRecurringResourcesButtonActionPerformed

    private void mReduceNeutralsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mReduceNeutralsButtonActionPerformed
    {//GEN-HEADEREND:event_mReduceNeutralsButtonActionPerformed
        editEventGroup( mReduceNeutralEvents, AI_REDUCE_NEUTRALS_FILE );
    }//GEN-LAST:event_mReduceNeutralsButtonActionPerformed

    private void mRestoreEventsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mRestoreEventsButtonActionPerformed
    {//GEN-HEADEREND:event_mRestoreEventsButtonActionPerformed
        // The dialog guards the overwrite. Restore replaces every working group file with its
        // default, which discards edits saved through the settings buttons.
        final int choice = JOptionPane.showConfirmDialog( this, "This will erase any updates made to the AI events. Do you want to proceed?", "Restore Default Events", JOptionPane.YES_NO_OPTION );
        if ( choice == JOptionPane.YES_OPTION )
        {
            handleRestoreDefaultEvents();
        }
    }//GEN-LAST:event_mRestoreEventsButtonActionPerformed

    private void mReduceNeutralsCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mReduceNeutralsCheckBoxActionPerformed
    {//GEN-HEADEREND:event_mReduceNeutralsCheckBoxActionPerformed
        final boolean selected = mReduceNeutralsCheckBox.isSelected();
        mReduceNeutralsSpinner.setEnabled( selected );
    }//GEN-LAST:event_mReduceNeutralsCheckBoxActionPerformed

    private void mShowMapButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mShowMapButtonActionPerformed
    {//GEN-HEADEREND:event_mShowMapButtonActionPerformed
        // Opens the show-map group, whose timed event addShowMapObjects adds to the map. The army
        // object is not part of this group.
        editEventGroup( mShowMapGroup, AI_SHOW_MAP_FILE );
    }//GEN-LAST:event_mShowMapButtonActionPerformed
}
