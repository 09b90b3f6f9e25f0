/*
 * Tests RootCommand routing on the Tester plugin's kit command. It has three subcommands: give,
 * with alias g and permission kit.give; claim, for players only; and list, as the default. Each
 * subcommand records what ran into ran. Commands go through the test server's dispatcher, so
 * permission checks, usage and refusal messages, and tab completion are seen as a player or the
 * console would see them. The last test parses CommandArguments on its own.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.command.CommandArguments;
import dev.aether.holopanels.libs.keystone.command.RootCommand;
import dev.aether.holopanels.libs.keystone.command.SimpleSubcommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A RootCommand bound to the Tester's "kit" command and run through the stand-in's dispatcher. */
class CommandTest extends StandInTest {

    private final List<String> ran = new ArrayList<>();
    private RootCommand root;
    private Player player;

    @BeforeEach
    void bindKit() {
        root = new RootCommand(keystone.messages(), "command-usage");
        // Records the label as typed plus all arguments, so the test sees that the label keeps its
        // case and that joinFrom(0) is empty when there are no arguments.
        root.register(SimpleSubcommand.of("give", context -> ran.add(context.label() + " " + context.args().joinFrom(0)))
                .aliases("g")
                .permission("kit.give")
                .completer((sender, args) -> RootCommand.matching(List.of("sword", "shield"), args.get(0, ""))));
        root.register(SimpleSubcommand.of("claim", context -> ran.add(context.requirePlayer().getName())).requiresPlayer());
        // The default covers both the bare command and a case-insensitive list; the recorded count
        // is 0 either way, since a subcommand's own name is not among its arguments.
        root.defaultTo(SimpleSubcommand.of("list", context -> ran.add("list " + context.args().size())));
        root.bind(tester, "kit");
        player = server.addPlayer("Alex");
    }

    @Test
    void routesByNameAliasAndAnyCase() {
        player.addPermission("kit.give");
        server.dispatchCommand(player, "kit give a b");
        server.dispatchCommand(player, "KIT G c");
        server.dispatchCommand(player, "kit GIVE");
        server.dispatchCommand(player, "kit");
        server.dispatchCommand(player, "kit LIST");
        server.dispatchCommand(player, "kit claim");
        assertEquals(List.of("kit a b", "KIT c", "kit ", "list 0", "list 0", "Alex"), ran);
    }

    @Test
    void refusesUnknownUnpermittedAndConsoleOnPlayerOnly() {
        server.dispatchCommand(player, "kit nope");
        server.dispatchCommand(player, "kit give x");
        List<String> console = console(() -> server.dispatchCommand(server.getConsoleSender(), "kit claim"));
        assertEquals(List.of(), ran);
        // An unknown name gets command-usage, whose text here comes from the shared messages and
        // names /holopanels platform; the unpermitted give gets the permission message and runs
        // nothing.
        assertEquals(List.of("[HoloPanels] Usage: /holopanels platform", "[HoloPanels] You do not have permission to do that."),
                plain(player.messages()));
        assertEquals(List.of("[HoloPanels] Only players can use this command."), console);
    }

    @Test
    void tabCompletesOnlyPermittedSubcommands() {
        // Without kit.give, give is left out of the suggestions, and its argument completer is
        // never asked.
        assertEquals(List.of("claim", "list"), tester.getCommand("kit").tabComplete(player, "kit", new String[] {""}));
        assertEquals(List.of(), tester.getCommand("kit").tabComplete(player, "kit", new String[] {"give", "s"}));
        player.addPermission("kit.give");
        assertEquals(List.of("give"), tester.getCommand("kit").tabComplete(player, "kit", new String[] {"G"}));
        // Matching ignores case: G suggests give, the alias g reaches give's completer, and SH
        // matches only shield.
        assertEquals(List.of("shield"), tester.getCommand("kit").tabComplete(player, "kit", new String[] {"g", "SH"}));
    }

    @Test
    void bindLogsACommandMissingFromTheDescriptor() {
        root.bind(tester, "absent");
        assertTrue(logged().contains("Command 'absent' is missing from plugin.yml; it will not work."));
    }

    @Test
    void argumentsParseIntegersPlayersAndRest() {
        CommandArguments args = new CommandArguments(new String[] {"12", "x", "alex", "Nobody"});
        assertEquals(Optional.of(12), args.integer(0));
        assertEquals(Optional.empty(), args.integer(1));
        assertEquals(Optional.empty(), args.integer(9));
        assertEquals(Optional.of(player), args.player(2));
        assertEquals(Optional.empty(), args.player(3));
        assertEquals("x alex Nobody", args.joinFrom(1));
        assertEquals("", args.joinFrom(4));
    }
}
