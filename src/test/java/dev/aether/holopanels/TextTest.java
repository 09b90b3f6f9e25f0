/*
 * Checks Keystone's tag parsing and escaping, the legacy renderer's section-code output for
 * colours and decorations, and that Audiences hands back a server player unchanged as its
 * audience.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.aether.holopanels.libs.keystone.text.Audiences;
import dev.aether.holopanels.libs.keystone.text.KeystoneText;
import dev.aether.holopanels.libs.keystone.text.LegacyRenderer;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TextTest extends StandInTest {

    @Test
    void parseAndEscape() {
        assertEquals(Component.text("Hi", NamedTextColor.RED), KeystoneText.parse("<red>Hi"));
        // Escaping makes the tag literal, so parsing gives the original text back as plain
        // content.
        assertEquals(Component.text("<red>Hi"), KeystoneText.parse(KeystoneText.escape("<red>Hi")));
    }

    @Test
    void legacyRendererWritesSectionCodesWithItalicOff() {
        // The hex colour becomes §x followed by each digit with its own §, and bold becomes §l.
        // Only the bold part gets the §l.
        assertEquals("§x§f§f§8§8§0§0Hi §lthere", LegacyRenderer.renderMiniMessage("<#ff8800>Hi <bold>there"));
        // renderAll keeps the list order. Only the italic component gets §o.
        assertEquals(List.of("§oIt", "plain"), LegacyRenderer.renderAll(
                List.of(Component.text("It").decorate(TextDecoration.ITALIC), Component.text("plain"))));
    }

    @Test
    void standInSendersAreTheirOwnAudiences() {
        Player player = server.addPlayer("Alex");
        // Players here are Adventure audiences already, so the same object comes back.
        assertSame(player, Audiences.create(tester).of(player));
    }
}
