// Stand-in for Minecraft's TextComponent: the shared style and sibling list.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponent implements IFormattableTextComponent {
    protected final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    /** A copy of this component without its siblings. */
    public abstract TextComponent copyRaw();

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public IFormattableTextComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public List<ITextComponent> getSiblings() {
        return siblings;
    }

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public IFormattableTextComponent func_230532_e_() {
        TextComponent copy = copyRaw();
        copy.style = style;
        for (ITextComponent sibling : siblings) {
            copy.siblings.add(sibling.func_230532_e_());
        }
        return copy;
    }

    /**
     * Gives the plain text here, unlike Minecraft, whose toString prints a debug form with the
     * style and siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
