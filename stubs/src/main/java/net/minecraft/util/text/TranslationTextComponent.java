// Stand-in for Minecraft's TranslationTextComponent: a language key and its arguments, resolved through LanguageMap.
package net.minecraft.util.text;

import java.util.Arrays;

public class TranslationTextComponent extends TextComponent {
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getUnformattedComponentText() {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Component arguments become plain strings here and lose their style, while Minecraft
            // keeps them as styled parts.
            values[i] = args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).getString() : args[i];
        }
        return LanguageMap.getInstance().format(key, values);
    }

    @Override
    public TextComponent copyRaw() {
        return new TranslationTextComponent(key, Arrays.copyOf(args, args.length));
    }
}
