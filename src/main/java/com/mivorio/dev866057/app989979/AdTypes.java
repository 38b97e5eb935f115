/*
 * Holds the ad placement enum, whose only value is CONTENT.
 */
package com.mivorio.dev866057.app989979;

public final class AdTypes {
    private AdTypes() {
    }

    public enum Placement {
        CONTENT
    }
}
