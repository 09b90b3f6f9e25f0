// Stand-in (stubs/) for org.bukkit.Server: a plain single-threaded server holding the plugins, players,
// commands and tick scheduler that HoloPanels touches; not the real Bukkit/Paper server.
package org.bukkit;

import io.papermc.paper.threadedregions.scheduler.AsyncScheduler;
import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler;
import io.papermc.paper.threadedregions.scheduler.RegionScheduler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File pluginFolder;
    private final Thread mainThread = Thread.currentThread();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Starts a server on the calling thread; each plugin keeps its data in a folder under {@code pluginFolder}. */
    public Server(File pluginFolder) {
        this.pluginFolder = pluginFolder;
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
    }

    /**
     * The name and both versions are fixed strings, whereas a real server reports its own
     * implementation and build.
     */
    public String getName() {
        return "StandIn";
    }

    public String getVersion() {
        return "stand-in (MC: 1.21.4)";
    }

    public String getBukkitVersion() {
        return "1.21.4-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * This getter and the next two return the same BukkitScheduler object as getScheduler, whereas
     * Paper has separate global, region and async schedulers.
     */
    public GlobalRegionScheduler getGlobalRegionScheduler() {
        return scheduler;
    }

    public RegionScheduler getRegionScheduler() {
        return scheduler;
    }

    public AsyncScheduler getAsyncScheduler() {
        return scheduler;
    }

    /** There is one region here, so the main thread owns every location and no other thread owns any. */
    public boolean isOwnedByCurrentRegion(Location location) {
        return Thread.currentThread() == mainThread;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** A player joins: not an operator, with no permissions. */
    public Player addPlayer(String name) {
        Player player = new Player(name);
        players.put(name.toLowerCase(Locale.ROOT), player);
        return player;
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Runs a command line (without a slash) for the sender; false when no plugin declares the command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** Reads a plugin descriptor from the class path, creates its main class, registers its commands and enables it. */
    public JavaPlugin loadPlugin(String descriptor) throws IOException, ReflectiveOperationException {
        ClassLoader loader = Server.class.getClassLoader();
        InputStream in = loader.getResourceAsStream(descriptor);
        if (in == null) {
            throw new FileNotFoundException(descriptor);
        }
        YamlConfiguration yaml;
        try (in) {
            yaml = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = yaml.getString("name", null);
        JavaPlugin plugin = (JavaPlugin) Class.forName(yaml.getString("main", null), true, loader)
                .getConstructor().newInstance();
        plugin.init(this, name, new File(pluginFolder, name));
        if (yaml.get("commands") instanceof Map<?, ?> declared) {
            for (Object command : declared.keySet()) {
                commands.put(command.toString().toLowerCase(Locale.ROOT), new PluginCommand(command.toString()));
            }
        }
        pluginManager.enablePlugin(plugin);
        return plugin;
    }
}
