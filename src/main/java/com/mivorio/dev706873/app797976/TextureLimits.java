package com.mivorio.dev706873.app797976;

/**
 * The largest bitmap the screen's canvas draws. MaxTextureSizeLinearLayout reads the real limits
 * on its first hardware-accelerated draw; until then a size that every device draws is assumed.
 */
public final class TextureLimits {
    /**
     * CaptionSettings reads these at each load as the bound Glide decodes to, so a change affects
     * only later loads.
     */
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private TextureLimits() {
    }
}
