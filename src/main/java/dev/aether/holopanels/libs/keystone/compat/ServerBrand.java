package dev.aether.holopanels.libs.keystone.compat;

/**
 * The Bukkit server distribution Keystone is running on.
 *
 * <p>Detection is <em>not</em> done by parsing the version string. Instead it checks for config classes
 * that only a given distribution carries.
 *
 * <p>Detection order matters: distributions form a superset chain
 * ({@code PURPUR} → {@code PUFFERFISH} → {@code PAPER} → {@code SPIGOT}), so the most specific build is
 * probed first and the bare {@code SPIGOT}/{@code UNKNOWN} fallback last.
 */
public enum ServerBrand {

    SPIGOT("Spigot", "org.spigotmc.SpigotConfig"),
    /**
     * Either config class identifies Paper; a single match is enough.
     */
    PAPER("Paper", "com.destroystokyo.paper.PaperConfig",
            "io.papermc.paper.configuration.GlobalConfiguration"),
    PUFFERFISH("Pufferfish", "gg.pufferfish.pufferfish.PufferfishConfig"),
    PURPUR("Purpur", "org.purpurmc.purpur.PurpurConfig"),
    /**
     * UNKNOWN has no probes and is never tried; detect() only returns it after every probe has
     * failed.
     */
    UNKNOWN("Unknown");

    private final String displayName;
    private final String[] probes;

    ServerBrand(String displayName, String... probes) {
        this.displayName = displayName;
        this.probes = probes;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Detects the brand by probing for distribution-specific config classes, most specific first.
     *
     * @return the matched brand, {@link #SPIGOT} if only SpigotConfig is present, or {@link #UNKNOWN}.
     */
    static ServerBrand detect() {
        // This order is independent of declaration order and must stay most specific first. A
        // Purpur build also carries the Spigot and Paper config classes, so checking those first
        // would misreport it.
        ServerBrand[] mostSpecificFirst = {PURPUR, PUFFERFISH, PAPER, SPIGOT};
        for (ServerBrand candidate : mostSpecificFirst) {
            for (String probe : candidate.probes) {
                if (Platform.classExists(probe)) {
                    return candidate;
                }
            }
        }
        return UNKNOWN;
    }

    /** @return true when the build is Paper or a Paper derivative (Pufferfish, Purpur). */
    public boolean isPaperLike() {
        return this == PAPER || this == PUFFERFISH || this == PURPUR;
    }
}
