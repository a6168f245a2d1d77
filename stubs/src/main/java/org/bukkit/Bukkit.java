// Stand-in for the Bukkit API (no registry here serves it): only the members Dynamic and its example call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final Map<String, PluginCommand> COMMANDS = new HashMap<>();

    /**
     * Stands in for a command a plugin declares in its plugin.yml. Declaring a name again gives a
     * fresh command in its place.
     */
    public static PluginCommand declareCommand(String name) {
        PluginCommand command = new PluginCommand();
        COMMANDS.put(name, command);
        return command;
    }

    /** Null for a name that no plugin declared. */
    public static PluginCommand getPluginCommand(String name) {
        return COMMANDS.get(name);
    }

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }
}
