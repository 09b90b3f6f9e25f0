/*
 * Turns MiniMessage markup into Adventure components with the default MiniMessage instance, and
 * escapes tags so that any text can be embedded literally.
 */
package dev.aether.holopanels.libs.keystone.text;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

/** MiniMessage parsing for markup the plugin and its server owner write. */
public final class KeystoneText {

    /** Resolves every standard tag; use it only on trusted sources, never on player input. */
    public static final MiniMessage TRUSTED = MiniMessage.miniMessage();

    private KeystoneText() {
    }

    public static Component parse(String miniMessage) {
        return TRUSTED.deserialize(miniMessage);
    }

    /** Escapes tags in {@code text} so it parses as literal text. */
    public static String escape(String text) {
        // Escape text before splicing it into markup that parse will read, so its angle brackets
        // stay text.
        return TRUSTED.escapeTags(text);
    }
}
