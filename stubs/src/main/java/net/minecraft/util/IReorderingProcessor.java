// Stand-in for Minecraft's IReorderingProcessor: one laid-out line of text.
package net.minecraft.util;

public interface IReorderingProcessor {
    /** The characters of the line, in display order. */
    String text();

    static IReorderingProcessor of(String text) {
        return () -> text;
    }
}
