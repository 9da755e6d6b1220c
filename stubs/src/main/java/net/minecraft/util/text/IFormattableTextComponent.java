// Stand-in for Minecraft's IFormattableTextComponent: a text component that can be appended to and styled.
package net.minecraft.util.text;

import java.util.function.UnaryOperator;

public interface IFormattableTextComponent extends ITextComponent {
    IFormattableTextComponent setStyle(Style style);

    /** Appends a sibling. */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    default IFormattableTextComponent func_240702_b_(String text) {
        return func_230529_a_(new StringTextComponent(text));
    }

    default IFormattableTextComponent func_240700_a_(UnaryOperator<Style> modifier) {
        return setStyle(modifier.apply(getStyle()));
    }

    default IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        return setStyle(getStyle().func_240712_a_(formatting));
    }
}
