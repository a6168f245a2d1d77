// Stand-in for the Bukkit API (no registry here serves it): only the members Dynamic and its example call.
// Holds its executor and tab completer; no command is ever dispatched.
package org.bukkit.command;

public class PluginCommand {

    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }
}
