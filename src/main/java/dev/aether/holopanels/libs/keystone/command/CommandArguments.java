package dev.aether.holopanels.libs.keystone.command;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Bounds-checked view over a command's argument array.
 */
public final class CommandArguments {

    private final String[] raw;

    public CommandArguments(String[] raw) {
        // Null becomes empty and the array is copied, so later changes to the caller's array do
        // not show here.
        this.raw = raw == null ? new String[0] : raw.clone();
    }

    /**
     * @return the number of arguments
     */
    public int size() {
        return raw.length;
    }

    public boolean isEmpty() {
        return raw.length == 0;
    }

    /**
     * @param index zero-based argument index
     * @return the argument if present, otherwise empty
     */
    public Optional<String> optional(int index) {
        // Negative or past-the-end indexes yield empty instead of throwing.
        return index >= 0 && index < raw.length ? Optional.of(raw[index]) : Optional.empty();
    }

    /**
     * @param index    zero-based argument index
     * @param fallback value returned when the argument is missing
     */
    public String get(int index, String fallback) {
        return optional(index).orElse(fallback);
    }

    /**
     * @return the lowercased argument, or an empty string when missing
     */
    public String lower(int index) {
        // Locale.ROOT keeps lowercasing independent of the server's default locale.
        return optional(index).map(value -> value.toLowerCase(Locale.ROOT)).orElse("");
    }

    /**
     * @return the argument parsed as an int, or empty if missing or not numeric
     */
    public Optional<Integer> integer(int index) {
        return optional(index).flatMap(value -> {
            try {
                // Accepts a leading sign; values outside int range also give empty.
                return Optional.of(Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
                return Optional.empty();
            }
        });
    }

    /**
     * @return the online player whose name matches the argument, or empty if missing or offline
     */
    public Optional<Player> player(int index) {
        // getPlayerExact returns null when no online player matches, which map turns into empty.
        return optional(index).map(Bukkit::getPlayerExact);
    }

    /**
     * Joins the arguments from {@code index} onward with single spaces. Useful for free-text parameters such as a
     * message body.
     */
    public String joinFrom(int index) {
        // Past the end gives an empty string; the index must not be negative, or copyOfRange
        // throws.
        if (index >= raw.length) {
            return "";
        }
        // Example: ["a", "b", "c"] with index 1 gives "b c".
        return String.join(" ", Arrays.copyOfRange(raw, index, raw.length));
    }

    /**
     * @return a new {@link CommandArguments} with the first element dropped (for dispatching subcommands)
     */
    public CommandArguments withoutFirst() {
        return raw.length <= 1 ? new CommandArguments(new String[0])
                : new CommandArguments(Arrays.copyOfRange(raw, 1, raw.length));
    }

    /**
     * @return an unmodifiable list of the arguments
     */
    public List<String> asList() {
        // List.of copies the elements and throws if any element is null.
        return List.of(raw);
    }

    /**
     * @return a defensive copy of the underlying array
     */
    public String[] toArray() {
        return raw.clone();
    }
}
