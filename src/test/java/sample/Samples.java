package sample;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.command.TabExecutor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.command.CommandProcessor;
import site.zenvonor.dynamic.command.CommandTabCompleter;
import site.zenvonor.dynamic.command.CommandTabExecutor;
import site.zenvonor.dynamic.event.EventSubscriber;

/**
 * A plugin for the tests, outside the library's package: Dynamic scans the folder or jar that its
 * classes come from.
 */
public class Samples implements Plugin {

    @Override
    public void onEnable() {
    }

    @EventSubscriber
    public static class Listening implements Listener {
    }

    @CommandProcessor(command = "run")
    public static class Running implements CommandExecutor {
    }

    @CommandTabCompleter(command = "complete")
    public static class Completing implements TabCompleter {
    }

    @CommandTabExecutor(command = "tab")
    public static class TabExecuting implements TabExecutor {
    }
}
