package dev.aether.holopanels.libs.keystone.compat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

/**
 * Detected facts about the server this plugin is running on: its distribution ({@link ServerBrand}),
 * its Minecraft {@link McVersion}, and whether it is a Folia build.
 *
 * <p>Brand and Folia are detected by class probing; the version is parsed from the server's Bukkit
 * version string.
 *
 * <p>A {@code Platform} also knows how to {@linkplain #describe describe itself} for the start-up log.
 */
public final class Platform {

    private final ServerBrand brand;
    private final McVersion version;
    private final boolean folia;
    private final String serverName;

    private Platform(ServerBrand brand, McVersion version, boolean folia, String serverName) {
        this.brand = brand;
        this.version = version;
        this.folia = folia;
        this.serverName = serverName;
    }

    /** Detects the platform of the given live server. */
    public static Platform detect(Server server) {
        // Folia is detected by class presence, independent of the brand probes, so any brand can
        // be reported with Folia.
        return new Platform(ServerBrand.detect(), McVersion.parse(server.getBukkitVersion()),
                classExists("io.papermc.paper.threadedregions.RegionizedServer"),
                server.getName() + " " + server.getVersion());
    }

    public ServerBrand brand() {
        return brand;
    }

    public McVersion version() {
        return version;
    }

    public boolean isFolia() {
        return folia;
    }

    /** @return true when running on any Paper-family build (Paper, Pufferfish or Purpur). */
    public boolean isPaperLike() {
        return brand.isPaperLike();
    }

    // --- capability probes ---------------------------------------------------

    /** @return true if the named class can be loaded (without initialising it). */
    public static boolean classExists(String className) {
        try {
            // Passing initialize=false means probing never runs the class's static initialisers on
            // the server.
            Class.forName(className, false, Platform.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError ignored) {
            return false;
        }
    }

    /**
     * @return true if {@code className} exists and has a public method with the given signature.
     *     Prefer it over comparing {@link McVersion}s.
     */
    public static boolean methodExists(String className, String methodName, Class<?>... parameterTypes) {
        try {
            Class<?> type = Class.forName(className, false, Platform.class.getClassLoader());
            // getMethod sees only public methods, including inherited ones, and matches parameter
            // types exactly.
            type.getMethod(methodName, parameterTypes);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError ignored) {
            return false;
        }
    }

    /** @return true if {@code owner} has a public method with the given signature. */
    public static boolean methodExists(Class<?> owner, String methodName, Class<?>... parameterTypes) {
        try {
            // The owner class is already loaded here, so only a missing method or a linkage
            // failure while resolving it can make this false.
            owner.getMethod(methodName, parameterTypes);
            return true;
        } catch (NoSuchMethodException | LinkageError ignored) {
            return false;
        }
    }

    // --- reporting -----------------------------------------------------------

    /**
     * Describes the detected platform as diagnostic lines: server name, brand and the parsed and raw
     * version.
     */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        lines.add("Server:   " + serverName);
        lines.add("Brand:    " + brand.displayName() + (folia ? " (Folia)" : ""));
        // Prints the normalised components next to the input string, so a misparse such as "1.21"
        // from "1.21-pre1" is visible.
        lines.add("Version:  " + version + "  [raw: " + version.raw() + "]");
        return lines;
    }

    @Override
    public String toString() {
        return brand.displayName() + " " + version + (folia ? " (Folia)" : "");
    }
}
