// Stand-in for the Bukkit API (no registry here serves it): only the members Dynamic and its example call.
// Keeps what was registered; no event is ever dispatched.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<Plugin, List<Listener>> listeners = new HashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.computeIfAbsent(plugin, it -> new ArrayList<>()).add(listener);
    }

    public List<Listener> getListeners(Plugin plugin) {
        return listeners.getOrDefault(plugin, List.of());
    }
}
