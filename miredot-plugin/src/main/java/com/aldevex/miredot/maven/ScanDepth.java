package com.aldevex.miredot.maven;

/**
 * Indicates all scan depth options.
 */
public enum ScanDepth {

    SURFACE(10),
    NORMAL(20),
    DEEP(30);

    // Rank used to compare depths, independent of declaration order.
    private int value;

    ScanDepth(int value) {
        this.value = value;
    }

    /**
     * Inclusive, so every depth is at least itself; DEEP.atLeast(NORMAL) holds (30 >= 20).
     */
    boolean atLeast(ScanDepth other) {
        return this.value >= other.value;
    }
}
