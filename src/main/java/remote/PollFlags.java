package remote;

import java.util.BitSet;

/** Flags a polling thread reads each round (by bit: 1 the ping verifier's, 6 the device checker's stop request). */
public final class PollFlags {
    private final BitSet bits = new BitSet();

    public synchronized void set(int bit, boolean value) {
        bits.set(bit, value);
    }

    public synchronized boolean get(int bit) {
        return bits.get(bit);
    }
}
