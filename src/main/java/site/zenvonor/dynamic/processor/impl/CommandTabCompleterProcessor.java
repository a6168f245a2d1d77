/*
 * Makes classes annotated with CommandTabCompleter the tab completer of the named command, using
 * an instance from Ref.newInstance. As with the other command handlers, process casts to Class and
 * reads the annotation unchecked, so isAccepted must have matched first. The command's executor is
 * left untouched, so it can come from a separate CommandProcessor class.
 */
package site.zenvonor.dynamic.processor.impl;

import java.lang.reflect.AnnotatedElement;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.command.CommandTabCompleter;
import site.zenvonor.dynamic.processor.IAnnotationProcessor;
import site.zenvonor.dynamic.util.Ref;

public class CommandTabCompleterProcessor implements IAnnotationProcessor {
    @Override
    public void process(Plugin plugin, AnnotatedElement annotatedElement) {
        CommandTabCompleter annotation = annotatedElement.getAnnotation(CommandTabCompleter.class);
        Class<?> clazz = (Class<?>) annotatedElement;

        // The instance is built before the TabCompleter check, so construction side effects happen
        // even when the check fails.
        Object completer = Ref.newInstance(clazz);
        if (completer instanceof TabCompleter tabCompleter) {
            // The lookup returns null for a command unknown to the server, which is reported with
            // the annotation's command name.
            PluginCommand pluginCommand = Bukkit.getPluginCommand(annotation.command());
            if (pluginCommand == null)
                throw new IllegalArgumentException("can not found command: " + annotation.command());

            // This overwrites any completer set earlier, including one installed by a
            // CommandTabExecutor class.
            pluginCommand.setTabCompleter(tabCompleter);
        } else
            throw new IllegalArgumentException("Tab Completer must be the instance of "
                    + TabCompleter.class.getSimpleName() + ": " + clazz.getName());
    }

    @Override
    public boolean isAccepted(AnnotatedElement annotatedElement) {
        return annotatedElement.isAnnotationPresent(CommandTabCompleter.class)
                && annotatedElement instanceof Class<?>;
    }
}
