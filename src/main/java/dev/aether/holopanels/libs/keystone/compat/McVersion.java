package dev.aether.holopanels.libs.keystone.compat;

import java.util.ArrayList;
import java.util.List;

/**
 * A comparable Minecraft version parsed from the leading {@code major.minor.patch} of a version string.
 *
 * <p>Parsing is tolerant: versions appear in forms like {@code 1.21.11}, {@code 1.20.4} and
 * {@code 1.21.1-R0.1-SNAPSHOT}. Only the leading dot-separated numeric components are read, and reading
 * stops at the first component that has a non-numeric suffix. Trailing zero components are
 * insignificant, so {@code 1.21} equals {@code 1.21.0}.
 *
 * <p>If no numeric components can be read, the version is {@linkplain #isKnown unknown}. An unknown
 * version compares as zero in every component, so it is older than any known version.
 *
 * <p>This class has no dependency on the Bukkit API, so the version-parsing logic is unit-testable in
 * isolation.
 */
public final class McVersion implements Comparable<McVersion> {

    /** The sentinel returned when a version string yields no numeric components. */
    public static final McVersion UNKNOWN = new McVersion(List.of(), "unknown");

    private final List<Integer> parts;
    private final String raw;

    private McVersion(List<Integer> parts, String raw) {
        // The list is copied immutably, so a caller's list can change later without affecting this
        // version.
        this.parts = List.copyOf(parts);
        this.raw = raw;
    }

    /** Creates a version from explicit components, e.g. {@code McVersion.of(1, 21, 11)}. */
    public static McVersion of(int... parts) {
        List<Integer> list = new ArrayList<>(parts.length);
        for (int part : parts) {
            list.add(part);
        }
        // Explicit versions use the joined components as their raw string, e.g. of(1, 21) has raw
        // "1.21".
        return new McVersion(list, join(list));
    }

    /**
     * Parses a version string, reading only its leading numeric components.
     *
     * @param raw the version string, e.g. {@code 1.21.11-R0.1-SNAPSHOT}; may be {@code null} or blank
     * @return the parsed version, or {@link #UNKNOWN} if it contained no numeric components
     */
    public static McVersion parse(String raw) {
        if (raw == null || raw.isBlank()) {
            return UNKNOWN;
        }

        List<Integer> parsed = new ArrayList<>(3);
        // Example: "1.21.1-R0.1-SNAPSHOT" splits into "1", "21", "1-R0", "1-SNAPSHOT". The third
        // component yields 1 and stops reading, giving [1, 21, 1].
        for (String component : raw.split("\\.")) {
            int end = 0;
            while (end < component.length() && Character.isDigit(component.charAt(end))) {
                end++;
            }
            // A leading non-digit, as in "v1.20", yields no components at all and therefore
            // UNKNOWN.
            if (end == 0) {
                // A component with no leading digits ends the numeric prefix.
                break;
            }
            parsed.add(Integer.parseInt(component.substring(0, end)));
            // A component with a suffix still contributes its digits, but nothing after it is
            // read.
            if (end != component.length()) {
                break;
            }
        }

        // The input string is not kept for UNKNOWN; its raw() is always "unknown".
        return parsed.isEmpty() ? UNKNOWN : new McVersion(parsed, raw);
    }

    /** @return true if this version is the same as or newer than {@code other}. */
    public boolean atLeast(McVersion other) {
        return this.compareTo(other) >= 0;
    }

    /** @return true if this version is strictly older than {@code other}. */
    public boolean below(McVersion other) {
        return this.compareTo(other) < 0;
    }

    /** @return true if this version has at least one numeric component (not {@link #UNKNOWN}). */
    public boolean isKnown() {
        return !parts.isEmpty();
    }

    /** @return the original, un-normalised version string. */
    public String raw() {
        return raw;
    }

    @Override
    public int compareTo(McVersion other) {
        // Missing components read as zero, so 1.21 compares equal to 1.21.0 and below 1.21.1.
        int length = Math.max(this.parts.size(), other.parts.size());
        for (int index = 0; index < length; index++) {
            int compared = Integer.compare(at(index), other.at(index));
            if (compared != 0) {
                return compared;
            }
        }
        return 0;
    }

    private int at(int index) {
        return index < parts.size() ? parts.get(index) : 0;
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows compareTo, so versions with different raw strings or component counts
        // can be equal.
        return other instanceof McVersion version && this.compareTo(version) == 0;
    }

    @Override
    public int hashCode() {
        List<Integer> trimmed = new ArrayList<>(parts);
        // Trailing zeros are dropped so that equal versions such as 1.21 and 1.21.0 hash alike,
        // keeping hashCode consistent with equals.
        while (!trimmed.isEmpty() && trimmed.get(trimmed.size() - 1) == 0) {
            trimmed.remove(trimmed.size() - 1);
        }
        return trimmed.hashCode();
    }

    @Override
    public String toString() {
        return parts.isEmpty() ? "unknown" : join(parts);
    }

    private static String join(List<Integer> parts) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < parts.size(); index++) {
            if (index > 0) {
                builder.append('.');
            }
            builder.append(parts.get(index));
        }
        return builder.toString();
    }
}
