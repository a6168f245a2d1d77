// The host's part of the example, on the Bukkit stand-in in stubs/: it declares the command that
// the plugin's plugin.yml would, loads the plugin from its jar, enables it and prints what it holds.
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public class Host {

    public static void main(String[] args) throws Exception {
        PluginCommand greet = Bukkit.declareCommand("greet");
        URLClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Host.class.getClassLoader());
        Plugin plugin = (Plugin) loader.loadClass("example.GreetPlugin").getConstructor().newInstance();
        plugin.onEnable();
        System.out.println("greet executor: " + greet.getExecutor());
        System.out.println("greet tab completer: " + greet.getTabCompleter());
        System.out.println("listeners: " + Bukkit.getPluginManager().getListeners(plugin));
    }
}
