/*
 * Annotated so that Dynamic.install registers an instance of it as the plugin's listener.
 */
package example;

import org.bukkit.event.Listener;

import site.zenvonor.dynamic.event.EventSubscriber;

@EventSubscriber
public class GreetListener implements Listener {
}
