/*
 * Annotated so that Dynamic.install sets it as both executor and tab completer of greet.
 */
package example;

import org.bukkit.command.TabExecutor;

import site.zenvonor.dynamic.command.CommandTabExecutor;

@CommandTabExecutor(command = "greet")
public class GreetCommand implements TabExecutor {
}
