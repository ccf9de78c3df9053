/*
 * Builds a new two-level campaign in memory, sets one terrain cell, serializes the campaign with
 * getBytes and parses the bytes back.
 */
package Interfaces;

import static org.junit.Assert.assertEquals;

import Utility.H4Util;

import java.io.File;

import org.junit.Test;

public class H4CampaignParserTest {

    private static H4CampaignParser roundTrip(H4CampaignParser campaign) {
        // The file name is only passed to the parser; all data comes from the bytes.
        return new H4CampaignParser(new File("test.h4c"), campaign.getBytes());
    }

    @Test
    public void newTwoLevelCampaignSurvivesSaveAndOpen() {
        int rows = H4Util.MAP_ROWS_LARGE;
        H4CampaignParser campaign = new H4CampaignParser((short)rows, 2, true);
        H4MapParser map = campaign.getMaps().get(0);
        // Cell keys have the form "row.col". The neighbour is the cell one column to the right of
        // the changed one.
        String cell = rows / 2 + "." + rows / 2;
        String neighbour = rows / 2 + "." + (rows / 2 + 1);
        map.getTerrain().getTerrain(1).get(cell).setTerrainCode((short)3);

        H4CampaignParser reopened = roundTrip(campaign);

        assertEquals(campaign.getMaps().size(), reopened.getMaps().size());
        H4MapParser back = reopened.getMaps().get(0);
        assertEquals(rows, back.getMapHeader().getNumRows());
        assertEquals(2, back.getMapHeader().getNumLevels());
        assertEquals(3, back.getTerrain().getTerrain(1).get(cell).getTerrainCode());
        // The untouched neighbour must keep its original code, so the change stays in its own
        // cell.
        assertEquals(map.getTerrain().getTerrain(1).get(neighbour).getTerrainCode(),
                     back.getTerrain().getTerrain(1).get(neighbour).getTerrainCode());
    }
}
