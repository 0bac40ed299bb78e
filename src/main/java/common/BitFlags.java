/*
 * Keeps the set as the bits of one int, with bit 1<<index for each index; Java masks shift counts,
 * so index 32 acts as 0.
 */
package common;

/**
 * A set of small bit indices (0..31).
 */
public class BitFlags {
    private int bits;

    public boolean has(int index) {
        return (bits & (1 << index)) != 0;
    }

    public void set(int index) {
        bits |= 1 << index;
    }

    public void clear() {
        bits = 0;
    }

    public void copyFrom(BitFlags other) {
        bits = other.bits;
    }
}
