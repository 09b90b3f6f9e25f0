package dev.aether.holopanels;

import org.bukkit.plugin.java.JavaPlugin;

/** A plugin that uses Keystone, as the library's callers do; its tests bootstrap Keystone for it. */
public class TesterPlugin extends JavaPlugin {
}
