package Interfaces;

import static org.junit.Assert.assertEquals;

import Utility.H4Util;

import java.io.File;

import org.junit.Test;

public class H4CampaignParserTest {

    private static H4CampaignParser roundTrip(H4CampaignParser campaign) {
        return new H4CampaignParser(new File("test.h4c"), campaign.getBytes());
    }

    @Test
    public void newCampaignSurvivesSaveAndOpen() {
        int[][] shapes = { { H4Util.MAP_ROWS_SMALL, 1 }, { H4Util.MAP_ROWS_LARGE, 2 } };
        for (int[] shape : shapes) {
            H4CampaignParser campaign = new H4CampaignParser((short)shape[0], shape[1], true);
            H4MapParser map = campaign.getMaps().get(0);
            int level = shape[1] - 1;
            String cell = shape[0] / 2 + "." + shape[0] / 2;
            String neighbour = shape[0] / 2 + "." + (shape[0] / 2 + 1);
            map.getTerrain().getTerrain(level).get(cell).setTerrainCode((short)3);

            H4CampaignParser reopened = roundTrip(campaign);

            assertEquals(campaign.getMaps().size(), reopened.getMaps().size());
            H4MapParser back = reopened.getMaps().get(0);
            assertEquals(shape[0], back.getMapHeader().getNumRows());
            assertEquals(shape[1], back.getMapHeader().getNumLevels());
            assertEquals(3, back.getTerrain().getTerrain(level).get(cell).getTerrainCode());
            assertEquals(map.getTerrain().getTerrain(level).get(neighbour).getTerrainCode(),
                         back.getTerrain().getTerrain(level).get(neighbour).getTerrainCode());
        }
    }
}
