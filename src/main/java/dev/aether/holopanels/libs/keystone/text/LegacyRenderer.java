package dev.aether.holopanels.libs.keystone.text;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Renders Adventure {@link Component}s to legacy Bukkit strings for the
 * surfaces that cannot take a Component directly (item lore, display names,
 * hologram lines, scoreboard lines). Serialization uses the § character with
 * the repeated-character hex colour format.
 */
public final class LegacyRenderer {

    /**
     * Hex colours come out as §x followed by six §-prefixed digits, e.g. #ff8800 becomes
     * §x§f§f§8§8§0§0.
     */
    private static final LegacyComponentSerializer SERIALIZER = LegacyComponentSerializer.builder()
            .character('§')
            .hexColors()
            .useUnusualXRepeatedCharacterHexFormat()
            .build();

    private LegacyRenderer() {
    }

    /** Serialize a component to a legacy string, with italic off unless set. */
    public static String render(Component component) {
        // Item names and lore are italic by default on the client; strip that
        // unless the caller explicitly asked for it.
        return SERIALIZER.serialize(
                component.decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE));
    }

    /**
     * Renders in input order into a new list of the same size. An empty input gives an empty list.
     */
    public static List<String> renderAll(List<Component> components) {
        List<String> rendered = new ArrayList<>(components.size());
        for (Component component : components) {
            rendered.add(render(component));
        }
        return rendered;
    }

    /** Convenience: MiniMessage source straight to a legacy string. */
    public static String renderMiniMessage(String miniMessage) {
        // Goes through render, so the italic default is switched off here too.
        return render(KeystoneText.parse(miniMessage));
    }
}
