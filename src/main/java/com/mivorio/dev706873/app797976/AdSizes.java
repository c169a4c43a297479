/*
 * Names ad sizes as an enum; CONTENT is its only value.
 */
package com.mivorio.dev706873.app797976;

public final class AdSizes {
    private AdSizes() {
    }

    public enum AdSize {
        CONTENT
    }
}
