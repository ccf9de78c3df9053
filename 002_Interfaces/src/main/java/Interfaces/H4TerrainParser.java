package Interfaces;

import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one or two diamond-shaped terrain grids keyed by "row.col". Cells sit in the map data in a
 * fixed walk order, so every reader and writer repeats the same walk instead of iterating the
 * HashMaps, whose order is unrelated.
 */
public class H4TerrainParser {
    private final String                mClassName = getClass().getName();
    private Map<String, H4TerrainData>  mTerrainAbove = new HashMap<>();
    private Map<String, H4TerrainData>  mTerrainBelow = new HashMap<>();
    private int                         mMapSize = 76;
    private int                         mNumLevels = 1;

    /**
     * Builds default cells for every grid position. A level count other than 2 creates only the
     * ground level, and the underground map stays empty.
     */
    public H4TerrainParser(int size, int numLevels) {
        mMapSize = size;
        mNumLevels = numLevels;

        // Generate the terrain above the ground level first
        parseTerrainData(new TerrainGridModifier() {
            @Override
            public void processGrid(int row, int col) {
                mTerrainAbove.put(row + "." + col, new H4TerrainData(row, col, 0));
            }
        });

        // If the caller also specified a second level (underneath), then generate it as well
        if (numLevels == 2) {
            parseTerrainData(new TerrainGridModifier() {
                @Override
                public void processGrid(int row, int col) {
                    mTerrainBelow.put(row + "." + col, new H4TerrainData(row, col, 1));
                }
            });
        }
    }

    // Initializes the terrain grids from the data within a map.
    public H4TerrainParser(ByteBuffer buffer, int mapSize, int numLevels) {
        mMapSize = mapSize;
        mNumLevels = numLevels;

        // Parse the terrain above the ground level first
        parseTerrainData(new TerrainGridModifier() {
            @Override
            public void processGrid(int row, int col) {
                // Each cell has a variable length, so cells must be read strictly in walk order.
                // The underground grid directly follows the ground grid in the buffer.
                mTerrainAbove.put(row + "." + col, new H4TerrainData(buffer, row, col, 0));
            }
        });

        // If the caller also specified a second level (underneath), then parse it as well
        if (numLevels == 2) {
            parseTerrainData(new TerrainGridModifier() {
                @Override
                public void processGrid(int row, int col) {
                    mTerrainBelow.put(row + "." + col, new H4TerrainData(buffer, row, col, 1));
                }
            });
        }
    }

    // This routine is common for any terrain grid to be parsed in the map. It relieves the caller
    // from management of both loops and parsing.
    private void parseTerrainData(TerrainGridModifier gridModifier) {
        // The following calculation is the number of datums of terrain/road/stone/unknown
        // info for the map being created.
        final int dataLen = (mMapSize + 2) * ( mMapSize / 2 );
        // dataLen is the cell count N * (N + 2) / 2 for an even map size N. A size of 76 gives 78
        // * 38 = 2964, and a size of 4 gives rows of 2, 4, 4 and 2 cells, 12 in all.
        int row = 1;
        // The first row holds the two centre columns N/2 and N/2 + 1, e.g. 38 and 39 for a size of
        // 76.
        int col = mMapSize / 2;
        int rowLength = 2;
        int colProcessed = 0;
        int i;

        // The terrain is stored as rows of a diamond. In the upper half each row is two cells
        // longer than the previous one, centred on the middle of the map.
        for (i = 1; i < dataLen; i++) {
            // Called once per cell in data order, so callers may read from the buffer here.
            gridModifier.processGrid(row, col);
            // The following determines the next column position in the row.
            col++;
            colProcessed++;
            // If we finished the current row, move to the next row (down)
            if (colProcessed == rowLength) {
                colProcessed = 0;
                row++;
                rowLength += 2;
                // Our col starting position is always based on the row length (2, 4, 6, 8, ...)
                col = mMapSize / 2 - rowLength / 2 + 1;
                // If the row length is greater than the Map size this upper triangular portion is done.
                if (rowLength > mMapSize) {
                    // The next row spans the whole map width
                    rowLength = mMapSize;
                    // After the widest row the computed start is column 0. Moving it to column 1
                    // makes the next row a second full-width row.
                    col++;
                    // The break skips the i++, so the lower loop starts with the same index. The
                    // walk therefore visits exactly dataLen cells even though the index begins at
                    // 1.
                    break;
                }
            }
        }
        // In the lower half each row is two cells shorter than the previous one.
        for (; i < dataLen; i++) {
            gridModifier.processGrid(row, col);
            // The following determines the next column position in the row.
            col++;
            colProcessed++;
            // If we finished the current row, move to the next row (down)
            if (colProcessed == rowLength) {
                // We moved to the next row, so colProcessed is zero.
                row++;
                colProcessed = 0;
                // Lower rows shrink by two and start one column further right, so the last row
                // again holds only the two centre columns.
                rowLength -= 2;
                // In this case, we must assign the starting column value as we are altering the row length above.
                col = mMapSize / 2 - rowLength / 2 + 1;
            }
        }
    }

    /**
     * Level 0 is the ground grid and level 1 the underground one. Any other level returns null,
     * and level 1 of a single-level map returns an empty map.
     */
    public Map<String, H4TerrainData> getTerrain(int level) {
        Map<String, H4TerrainData> map = null;

        if (level == 0) {
            map = mTerrainAbove;
        } else if (level == 1) {
            map = mTerrainBelow;
        }
        return map;
    }

    public byte[] getBytes() {
        List<byte[]> terrain_bytes = getTerrainBytes(mTerrainAbove);
        // Writes the underground grid after the ground grid, matching the order the buffer
        // constructor reads them.
        if (mNumLevels == 2) {
            terrain_bytes.addAll(getTerrainBytes(mTerrainBelow));
        }

        int numBytes = 0;
        for (int i = 0; i < terrain_bytes.size(); i++) {
            numBytes += terrain_bytes.get(i).length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < terrain_bytes.size(); i++) {
            buffer.put(terrain_bytes.get(i));
        }
        return buffer.array();
    }

    /**
     * Must walk exactly the same path as parseTerrainData, because the output order is the data
     * order. A position missing from the map makes get return null and the getBytes call throw.
     */
    private List<byte[]> getTerrainBytes(Map<String, H4TerrainData> terrainMap) {
        List<byte[]> terrain_bytes = new ArrayList<>(terrainMap.size());

        // The following calculation is the number of datums of terrain/road/stone/unknown
        // info for the map being created.
        final int dataLen = (mMapSize + 2) * ( mMapSize / 2 );
        int row = 1;
        int col = mMapSize / 2;
        int rowLength = 2;
        int colProcessed = 0;
        int i;

        // The terrain is stored as rows of a diamond. In the upper half each row is two cells
        // longer than the previous one, centred on the middle of the map.
        for (i = 1; i < dataLen; i++) {
            H4TerrainData data = terrainMap.get(row + "." + col);
            byte[] b = data.getBytes();
            terrain_bytes.add(b);

            // The following determines the next column position in the row.
            col++;
            colProcessed++;
            // If we finished the current row, move to the next row (down)
            if (colProcessed == rowLength) {
                colProcessed = 0;
                row++;
                rowLength += 2;
                // Our col starting position is always based on the row length (2, 4, 6, 8, ...)
                col = mMapSize / 2 - rowLength / 2 + 1;
                // If the row length is greater than the Map size this upper triangular portion is done.
                if (rowLength > mMapSize) {
                    // The next row spans the whole map width
                    rowLength = mMapSize;
                    col++;
                    break;
                }
            }
        }
        // In the lower half each row is two cells shorter than the previous one.
        for (; i < dataLen; i++) {
            H4TerrainData data = terrainMap.get(row + "." + col);
            byte[] b = data.getBytes();
            terrain_bytes.add(b);

            // The following determines the next column position in the row.
            col++;
            colProcessed++;
            // If we finished the current row, move to the next row (down)
            if (colProcessed == rowLength) {
                // We moved to the next row, so colProcessed is zero.
                row++;
                colProcessed = 0;
                rowLength -= 2;
                // In this case, we must assign the starting column value as we are altering the row length above.
                col = mMapSize / 2 - rowLength / 2 + 1;
            }
        }
        return terrain_bytes;
    }

    @Override
    public String toString() {
        String str = "";
        // The following calculation is the number of datums of terrain/road/stone/unknown
        // info for the map being created.
        final int dataLen = (mMapSize + 2) * ( mMapSize / 2 );
        int row = 1;
        int col = mMapSize / 2;
        int rowLength = 2;
        int colProcessed = 0;
        int i;

        // The terrain is stored as rows of a diamond. In the upper half each row is two cells
        // longer than the previous one, centred on the middle of the map.
        for (i = 1; i < dataLen; i++) {
            // Only the ground-level grid is listed, one line per cell in data order.
            str += mTerrainAbove.get(row + "." + col).toString() + Util.NEWLINE;

            // The following determines the next column position in the row.
            col++;
            colProcessed++;
            // If we finished the current row, move to the next row (down)
            if (colProcessed == rowLength) {
                colProcessed = 0;
                row++;
                rowLength += 2;
                // Our col starting position is always based on the row length (2, 4, 6, 8, ...)
                col = mMapSize / 2 - rowLength / 2 + 1;
                // If the row length is greater than the Map size this upper triangular portion is done.
                if (rowLength > mMapSize) {
                    // The next row spans the whole map width
                    rowLength = mMapSize;
                    col++;
                    break;
                }
            }
        }
        // In the lower half each row is two cells shorter than the previous one.
        for (; i < dataLen; i++) {
            str += mTerrainAbove.get(row + "." + col).toString() + Util.NEWLINE;

        // The following determines the next column position in the row.
        col++;
        colProcessed++;
        // If we finished the current row, move to the next row (down)
        if (colProcessed == rowLength) {
            // We moved to the next row, so colProcessed is zero.
            row++;
            colProcessed = 0;
            rowLength -= 2;
            // In this case, we must assign the starting column value as we are altering the row length above.
            col = mMapSize / 2 - rowLength / 2 + 1;
        }
    }
        return str;
    }

    /**
     * The fixed part is 11 bytes, followed by 5 bytes per terrain boundary and 4 per road
     * boundary.
     */
    static public class H4TerrainData {
        private int                     mRow = 0;
        private int                     mCol = 0;
        private int                     mLevel = 0;                 // 0 = ground level, 1 = underground
        private short                   mTerrainCode = 1;
        private byte                    mRoadCode = 0;
        private short                   mStoneCode = 0;             // 1 = void
        private short                   mTerrainUnk1 = 0;           // Unknown
        private short                   mTerrainUnk2 = 8;           // Unknown
        private byte                    mNumTerrainBoundaries = 0;
        private List<H4TerrainBoundary> mTerrainBoundaries = new ArrayList<>();
        private byte                    mNumRoadBoundaries = 0;
        private List<H4RoadBoundary>    mRoadBoundaries = new ArrayList<>();

        public H4TerrainData(int row, int col, int level) {
            mRow = row;
            mCol = col;
            mLevel = level;
        }

        public H4TerrainData(ByteBuffer buffer, int row, int col, int level) {
            mRow = row;
            mCol = col;
            mLevel = level;
            mTerrainCode = buffer.getShort();
            mRoadCode = buffer.get();
            mStoneCode = buffer.getShort();
            mTerrainUnk1 = buffer.getShort();
            mTerrainUnk2 = buffer.getShort();
            // Each count byte says how many records follow. Counts and lists must stay in step,
            // since getBytes loops on the count and indexes the list.
            mNumTerrainBoundaries = buffer.get();
            for (int i = 0; i < mNumTerrainBoundaries; i++) {
                mTerrainBoundaries.add(new H4TerrainBoundary(buffer));
            }
            mNumRoadBoundaries = buffer.get();
            for (int i = 0; i < mNumRoadBoundaries; i++) {
                mRoadBoundaries.add(new H4RoadBoundary(buffer));
            }
        }

        public int    getRow () { return mRow; }
        public void   setRow (int row) { mRow = row; }
        public int    getColumn () { return mCol; }
        public void   setColumn (int column) { mCol = column; }
        public int    getLevel() { return mLevel; }
        public void   setLevel(int level) { mLevel = level; }
        public short  getTerrainCode () {
            return mTerrainCode;
        }
        public short  getStoneCode () {
            return mStoneCode;
        }
        public void   setTerrainCode(short terrainCode) {
            mTerrainCode = terrainCode;
        }
        public void   setVoidTerrain() {
            mStoneCode = 1;
        }
        public void   setStoneCode(short stoneCode) {
            mStoneCode = stoneCode;
        }
        public void   setRoadCode(byte roadCode) {
            mRoadCode = roadCode;
        }
        /**
         * The count is reset together with the list so getBytes never indexes past the end.
         */
        public void   clearTerrainBoundaries () {
            mTerrainBoundaries.clear();
            mNumTerrainBoundaries = 0;
        }
        /**
         * Road code and road boundaries are cleared together, leaving a cell with no road.
         */
        public void   clearRoadCode() {
            mRoadCode = 0;
            mRoadBoundaries.clear();
            mNumRoadBoundaries = 0;
        }

        /**
         * Row, column and level are not part of the bytes, so they are passed along. The round
         * trip gives the copy its own boundary lists.
         */
        public H4TerrainData createCopy() {
            ByteBuffer buffer = ByteBuffer.wrap(getBytes());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            return new H4TerrainData(buffer, mRow, mCol, mLevel);
        }

        public byte[] getBytes() {
            List<byte[]> terrainBoundaries_bytes = new ArrayList<>(mNumTerrainBoundaries);
            List<byte[]> roadBoundaries_bytes = new ArrayList<>(mNumRoadBoundaries);
            // Made up of 2 terrain, 1 road, 2 stone, 2 + 2 unknown and 1 + 1 count bytes. One
            // terrain boundary and two road boundaries give 11 + 5 + 8 = 24 bytes.
            int numBytes = 11;
            for (int i = 0; i < mNumTerrainBoundaries; i++) {
                byte[] b = mTerrainBoundaries.get(i).getBytes();
                numBytes += b.length;
                terrainBoundaries_bytes.add(b);
            }
            for (int i = 0; i < mNumRoadBoundaries; i++) {
                byte[] b = mRoadBoundaries.get(i).getBytes();
                numBytes += b.length;
                roadBoundaries_bytes.add(b);
            }
            ByteBuffer buffer = ByteBuffer.allocate(numBytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(mTerrainCode);
            buffer.put(mRoadCode);
            buffer.putShort(mStoneCode);
            buffer.putShort(mTerrainUnk1);
            buffer.putShort(mTerrainUnk2);
            buffer.put(mNumTerrainBoundaries);
            for (int i = 0; i < terrainBoundaries_bytes.size(); i++) {
                buffer.put(terrainBoundaries_bytes.get(i));
            }
            buffer.put(mNumRoadBoundaries);
            for (int i = 0; i < roadBoundaries_bytes.size(); i++) {
                buffer.put(roadBoundaries_bytes.get(i));
            }
            return buffer.array();
        }

        @Override
        public String toString() {
            return "Terrain Properties: row=" + mRow + ", col=" + mCol + ", Terrain=" + mTerrainCode;
        }
    }

    /**
     * Five-byte record: short code, short unknown, byte unknown.
     */
    static public class H4TerrainBoundary {
        private short mTerrainCode = 1;
        private short mBoundaryUnk1 = 0;
        private byte  mBoundaryUnk2 = 0;

        public H4TerrainBoundary(short code, short unk1, byte unk2) {
            mTerrainCode = code;
            mBoundaryUnk1 = unk1;
            mBoundaryUnk2 = unk2;
        }

        public H4TerrainBoundary(ByteBuffer buffer) {
            mTerrainCode = buffer.getShort();
            mBoundaryUnk1 = buffer.getShort();
            mBoundaryUnk2 = buffer.get();
        }

        public byte[] getBytes() {
            ByteBuffer buffer = ByteBuffer.allocate(5);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(mTerrainCode);
            buffer.putShort(mBoundaryUnk1);
            buffer.put(mBoundaryUnk2);
            return buffer.array();
        }
        @Override
        public String toString() {
            return "Terrain Boundary Properties:" + Util.NEWLINE + "Boundary code:" + mTerrainCode + Util.NEWLINE +
                   "Boundary unknown1=" + mBoundaryUnk1 + Util.NEWLINE + "Boundary unknown2=" + mBoundaryUnk2 + Util.NEWLINE;
        }
    }

    /**
     * Four-byte record: byte code, short unknown, byte unknown.
     */
    static public class H4RoadBoundary {
        private byte  mRoadCode = 0;
        private short mRoadUnk1 = 0;
        private byte  mRoadUnk2 = 0;

        public H4RoadBoundary(byte code, short unk1, byte unk2) {
            mRoadCode = code;
            mRoadUnk1 = unk1;
            mRoadUnk2 = unk2;
        }

        public H4RoadBoundary(ByteBuffer buffer) {
            mRoadCode = buffer.get();
            mRoadUnk1 = buffer.getShort();
            mRoadUnk2 = buffer.get();
        }

        public byte[] getBytes() {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(mRoadCode);
            buffer.putShort(mRoadUnk1);
            buffer.put(mRoadUnk2);
            return buffer.array();
        }

        @Override
        public String toString() {
            return "Road Boundary Properties:" + Util.NEWLINE + "Boundary code:" + mRoadCode + Util.NEWLINE +
                    "Boundary unknown1=" + mRoadUnk1 + Util.NEWLINE + "Boundary unknown2=" + mRoadUnk2 + Util.NEWLINE;
        }
    }

    // Interface used to process the X,Y grid for the Map
    public interface TerrainGridModifier {
        /**
         * Invoked once per grid cell, in the order the cells appear in the map data.
         */
        void processGrid(int row, int col);
    }
}
