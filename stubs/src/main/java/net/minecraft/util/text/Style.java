// Stand-in for Minecraft's Style: an immutable colour and font.
package net.minecraft.util.text;

import net.minecraft.util.ResourceLocation;

public final class Style {
    public static final ResourceLocation DEFAULT_FONT = new ResourceLocation("minecraft", "default");
    public static final Style EMPTY = new Style(null, null);

    private final TextFormatting color;
    private final ResourceLocation font;

    private Style(TextFormatting color, ResourceLocation font) {
        this.color = color;
        this.font = font;
    }

    public TextFormatting getColor() {
        return color;
    }

    public ResourceLocation getFontId() {
        return font == null ? DEFAULT_FONT : font;
    }

    /** Sets the font. */
    public Style func_240719_a_(ResourceLocation font) {
        return new Style(color, font);
    }

    /** Applies a formatting; only colours are kept. */
    public Style func_240712_a_(TextFormatting formatting) {
        // Minecraft also keeps bold, italic and the other styles.
        return formatting.isColor() ? new Style(formatting, font) : this;
    }
}
