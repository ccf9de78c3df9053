package Interfaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Utility.H4Util;
import Utility.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void gzipRoundTripsAndJunkUnzipsToNull() {
        byte[] bytes = "campaign bytes".getBytes();
        assertArrayEquals(bytes, Util.unGzipBytes(Util.gzipBytes(bytes)));
        assertNull(Util.unGzipBytes(bytes));
    }

    @Test
    public void loggingNeverThrowsOnAFormatTheArgumentsDoNotFit() {
        Util.setVerbosity(6);
        Util.logDebug(0, "UtilityTest", "%d rows", "not a number");
        Util.logInfo("UtilityTest", "%s and %s", "only one");
        Util.setVerbosity(0);
    }

    private static H4Util.H4LinkageObject reread(H4Util.H4LinkageObject linkage) {
        ByteBuffer buffer = ByteBuffer.allocate(linkage.getBytes().length + 1).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(linkage.getBytes()).put((byte)42).flip();
        H4Util.H4LinkageObject back = new H4Util.H4LinkageObject(buffer);
        // the byte after the linkage is read where it was written
        assertEquals(42, buffer.get());
        return back;
    }

    @Test
    public void linkageIsWrittenAsItsTextIsRead() {
        H4Util.H4LinkageObject linkage = new H4Util.H4LinkageObject("town");
        assertEquals("", reread(linkage).getLinkedTown());
        linkage.setLinkedPlayer(H4Util.BLUE_PLAYER);
        assertEquals(H4Util.BLUE_PLAYER, reread(linkage).getLinkedPlayer());
        linkage.setLinkage("none");
        assertEquals("none", reread(linkage).getLinkage());
        linkage.setLinkedTown("Stonehold");
        linkage.setLinkage("player");
        assertEquals("player", reread(linkage).getLinkage());
    }
}
