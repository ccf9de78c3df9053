package heroes.pkg4.map.generator;

import Interfaces.H4CampaignParser;
import Interfaces.H4ObjectEventParser;
import Interfaces.H4ObjectParser;
import Interfaces.H4Script;

import Utility.H4Util;
import Utility.Util;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the test campaign holding objects: a one-level small map with one object of each kind
 * the object editors open. Each object is parsed by H4ObjectParser from bytes laid out as its
 * class reads them, and the campaign is written with H4CampaignParser.getBytes().
 * Run main to rewrite src/test/resources/objects.h4c.
 */
public class TestCampaign {
    static final String[] HERO_EVENTS = { "Encountered", "Defeated", "Victorious" };
    static final String[] TOWN_EVENTS = { "Attacked", "Captured", "Victorious", "Entered" };

    public static void main(String[] args) {
        File file = new File(args.length > 0 ? args[0] : "003_generator/src/test/resources/objects.h4c");
        Util.saveBytesToFile(file, create().getBytes());
    }

    /** The campaign, as it reads back from its own bytes. */
    public static H4CampaignParser create() {
        H4CampaignParser campaign = new H4CampaignParser((short)76, 1, true);
        List<H4ObjectParser.H4Object> objects = campaign.getMaps().get(0).getObjects().getObjectsAbove();
        int col = 20;
        H4ObjectParser.H4ArmyObject army = (H4ObjectParser.H4ArmyObject)withEvents(null, HERO_EVENTS, col++);
        // Empty slots, as a new army has them.
        army.setTroops(new H4Util.H4CombatSlotParser());
        army.setShipAlignment(H4Util.SHIP_ALIGNMENT_NONE);
        objects.add(army);
        objects.add(withEvents("miscellaneous.carryover hero", HERO_EVENTS, col++));
        objects.add(withEvents("miscellaneous.prison", HERO_EVENTS, col++));
        H4ObjectParser.H4RandomCreature creature = (H4ObjectParser.H4RandomCreature)withEvents("random creatures.level 1", HERO_EVENTS, col++);
        creature.getLinkageObject().setLinkedTown("Stonehold");
        objects.add(creature);
        objects.add(withEvents("castle.academy.fort", TOWN_EVENTS, col++));
        H4ObjectParser.H4RandomCastle randomTown = (H4ObjectParser.H4RandomCastle)withEvents("castle.random town", TOWN_EVENTS, col++);
        randomTown.getLinkage().setLinkage("none");
        objects.add(randomTown);
        objects.add(withEvents("miscellaneous.garrison", TOWN_EVENTS, col++));
        objects.add(withEvents("creature generators.imp cave", new String[0], col++));
        objects.add(quest("seer's hut.bone", 2, "Hut Site", col++));
        objects.add(quest("miscellaneous.quest guard", 1, "Guard Site", col++));
        objects.add(quest("miscellaneous.toll gate", 0, "Gate Site", col++));
        return new H4CampaignParser(new File("objects.h4c"), campaign.getBytes());
    }

    private static ByteBuffer header(String name, int col, int size) {
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(1).putInt(38).putInt(col).putInt(0);
        if (name == null) {
            b.put((byte)1);
        } else {
            b.put((byte)0).putShort((short)name.length()).put(name.getBytes());
        }
        return b;
    }

    private static H4ObjectParser.H4Object parse(ByteBuffer b) {
        b.flip();
        H4ObjectParser parser = new H4ObjectParser(b);
        H4ObjectParser.H4Object obj = parser.getObjectsAbove().get(0);
        byte[] read = Arrays.copyOfRange(b.array(), 4, b.position());
        if (!Arrays.equals(read, obj.getBytes())) {
            throw new IllegalStateException("bytes do not read back");
        }
        return obj;
    }

    /**
     * An object whose fields are zero but for its block of new object events. The block's offset
     * is found as the first at which the object reads back to the very same bytes.
     */
    static H4ObjectParser.H4Object withEvents(String name, String[] standardEvents, int col) {
        byte[] events = new H4ObjectEventParser(standardEvents).getBytes();
        for (int offset = 0; offset < 400; offset++) {
            ByteBuffer b = header(name, col, 4096);
            b.position(b.position() + offset);
            b.put(events);
            b.position(b.capacity());
            try {
                return parse(b);
            } catch (RuntimeException e) {
                // not the offset of the event block
            }
        }
        throw new IllegalStateException("no layout found for " + name);
    }

    /** A quest object: site name, texts, an empty triggered sequence, a "false" requirement. */
    static H4ObjectParser.H4Object quest(String name, int kind, String site, int col) {
        byte[] sequence = new H4Script.H4Sequence().getBytes();
        ByteBuffer b = header(name, col, 4096);
        b.put(new byte[16]);
        for (String text : new String[] { site, site + " log", site + " proposal", site + " progress" }) {
            b.putShort((short)text.length()).put(text.getBytes());
        }
        b.putShort((short)2).put(sequence);
        b.putShort((short)0).put(new H4Script((short)5, "false".getBytes()).getBytes());
        if (kind >= 1) {
            String text = site + " completion";
            b.putShort((short)text.length()).put(text.getBytes());
            b.putShort((short)2).put(sequence);
        }
        if (kind >= 2) {
            String text = site + " empty";
            b.putShort((short)text.length()).put(text.getBytes());
        }
        ByteBuffer trimmed = ByteBuffer.allocate(b.position()).order(ByteOrder.LITTLE_ENDIAN);
        trimmed.put(b.array(), 0, b.position());
        return parse(trimmed);
    }
}
