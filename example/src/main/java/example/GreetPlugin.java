/*
 * On enable, hands itself to Dynamic, which scans its jar for annotated classes.
 */
package example;

import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.Dynamic;

public class GreetPlugin implements Plugin {

    @Override
    public void onEnable() {
        Dynamic.install(this);
    }
}
