// Stand-in for the Bukkit API (no registry here serves it): only the members Dynamic and its example call.
package org.bukkit.event;

public interface Listener {
}
