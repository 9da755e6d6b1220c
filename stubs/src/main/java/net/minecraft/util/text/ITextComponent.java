// Stand-in for Minecraft's ITextComponent: text with a style and siblings.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    /** This component's own text, without its siblings. */
    String getUnformattedComponentText();

    Style getStyle();

    List<ITextComponent> getSiblings();

    /** A copy of this component and its siblings. */
    IFormattableTextComponent func_230532_e_();

    /** The whole text, this component's and its siblings'. */
    default String getString() {
        StringBuilder text = new StringBuilder(getUnformattedComponentText());
        for (ITextComponent sibling : getSiblings()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }
}
