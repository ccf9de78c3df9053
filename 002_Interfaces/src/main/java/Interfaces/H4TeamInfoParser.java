/*
 * Reads and rewrites a map's team table as one count byte followed by one byte per team.
 */
package Interfaces;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

// Class to help parse the team information embedded within a map file
public class H4TeamInfoParser {
    private byte                mNumTeams = 0;
    private final List<Byte>    mTeamList = new ArrayList<>();

    public H4TeamInfoParser() {
    }

    public H4TeamInfoParser(ByteBuffer buffer) {
        mNumTeams = buffer.get();
        for (int i = 0; i < mNumTeams; i++) {
            mTeamList.add(buffer.get());
        }
    }

    public byte[] getBytes() {
        // Sized from the list while the loop runs to the count byte; after parsing both are equal,
        // so two teams give 1 + 2 = 3 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(1 + mTeamList.size());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(mNumTeams);
        for (int i = 0; i < mNumTeams; i++) {
            buffer.put(mTeamList.get(i));
        }
        return buffer.array();
    }
}
