package heroes.pkg4.map.generator;

import DraneLia.H4BasePanel;

import Utility.H4Util;
import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import widgets.MyComboBox;

/**
 * The "Draw" tab: the terrain to paint, the brush size and the brush shape. Each choice is fired
 * with its name as new value and a null old value, so choosing the same item again still fires.
 */
public class H4DrawingPanel extends H4BasePanel
{
  public static final String TERRAIN_CHANGED = "terrainChanged";
  public static final String BRUSH_SIZE_CHANGED = "brushSizeChanged";
  public static final String BRUSH_SHAPE_CHANGED = "brushShapeChanged";
  public static final String SHAPE_CIRCLE = "Circle";
  public static final String SHAPE_SQUARE = "Square";
  /** The default cell's terrain. */
  private static final String DEFAULT_TERRAIN = "Grass, Dry";

  private final MyComboBox mTerrainComboBox = new MyComboBox();
  private final MyComboBox mBrushSizeComboBox = new MyComboBox();
  private final MyComboBox mBrushShapeComboBox = new MyComboBox();

  public H4DrawingPanel()
  {
    setLayout( new GridBagLayout() );

    Util.loadComboBox( H4Util.getTerrainNameList(), mTerrainComboBox );
    Util.setItemInComboBox( mTerrainComboBox, DEFAULT_TERRAIN );

    // Brush sizes ordered from the smallest to the largest.
    final Map<String, Integer> sizes = H4Util.populateBrushSizeMap();
    final List<String> sizeNames = new ArrayList<String>( sizes.keySet() );
    sizeNames.sort( Comparator.comparing( sizes::get ) );
    Util.loadComboBox( sizeNames, mBrushSizeComboBox );

    Util.loadComboBox( new String[] { SHAPE_CIRCLE, SHAPE_SQUARE }, mBrushShapeComboBox );

    final String[] labels = { "Terrain:", "Brush Size:", "Brush Shape:" };
    final MyComboBox[] boxes = { mTerrainComboBox, mBrushSizeComboBox, mBrushShapeComboBox };
    final String[] properties = { TERRAIN_CHANGED, BRUSH_SIZE_CHANGED, BRUSH_SHAPE_CHANGED };
    for ( int i = 0; i < boxes.length; i++ )
    {
      Util.addToGridBag( this, new JLabel( labels[i] ), 0, i, 1, 1, 0.0, 0.0,
                         GridBagConstraints.NONE, GridBagConstraints.WEST );
      Util.addToGridBag( this, boxes[i], 1, i, 1, 1, 1.0, 0.0,
                         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST );
      final MyComboBox box = boxes[i];
      final String property = properties[i];
      box.addActionListener( e -> ps.firePropertyChange( property, null, box.getSelectedItem() ) );
    }
    Util.addToGridBag( this, new JLabel(), 0, boxes.length, 2, 1, 1.0, 1.0,
                       GridBagConstraints.BOTH, GridBagConstraints.CENTER );
  } // default constructor

  public String getCurrentTerrainName()
  {
    return (String)mTerrainComboBox.getSelectedItem();
  }

  public String getCurrentBrushSize()
  {
    return (String)mBrushSizeComboBox.getSelectedItem();
  }

  public String getCurrentBrushShape()
  {
    return (String)mBrushShapeComboBox.getSelectedItem();
  }

  /** The img/ folder, with its trailing separator; this panel shows no icons, so it is not kept. */
  public void setIconPath( final String iconPath )
  {
  }
}
