/*
 * maxTime is the starting tick budget and maxChanges the change limit; -1 disables either.
 */
package me.zenvenor.simpleoriginchanger.configuration;

public record Configuration(
        long maxTime,
        int maxChanges
) {
    private static final long DEFAULT_MAX_TIME = 36000;
    private static final int DEFAULT_MAX_CHANGES = 1;

    public Configuration() {
        this(DEFAULT_MAX_TIME, DEFAULT_MAX_CHANGES);
    }
}
