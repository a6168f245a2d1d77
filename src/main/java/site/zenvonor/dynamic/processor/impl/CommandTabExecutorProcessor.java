/*
 * Installs one instance of a class annotated with CommandTabExecutor as both executor and tab
 * completer of the named command. process casts to Class and reads the annotation unchecked, so
 * isAccepted must have matched first. The class must implement TabExecutor, which covers both
 * roles; otherwise IllegalArgumentException names the class.
 */
package site.zenvonor.dynamic.processor.impl;

import java.lang.reflect.AnnotatedElement;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.command.CommandTabExecutor;
import site.zenvonor.dynamic.processor.IAnnotationProcessor;
import site.zenvonor.dynamic.util.Ref;

public class CommandTabExecutorProcessor implements IAnnotationProcessor {
    @Override
    public void process(Plugin plugin, AnnotatedElement annotatedElement) {
        CommandTabExecutor annotation = annotatedElement.getAnnotation(CommandTabExecutor.class);
        Class<?> clazz = (Class<?>) annotatedElement;

        // The object is created before the type check, so failing classes are still instantiated.
        Object executor = Ref.newInstance(clazz);
        if (executor instanceof TabExecutor tabExecutor) {
            // A null result means the command is not registered with the server, and installation
            // fails.
            PluginCommand pluginCommand = Bukkit.getPluginCommand(annotation.command());
            if (pluginCommand == null)
                throw new IllegalArgumentException("can not found command: " + annotation.command());

            // Both roles are set from the same instance. If a separate CommandProcessor or
            // CommandTabCompleter class names the same command, whichever is processed last holds
            // that role.
            pluginCommand.setExecutor(tabExecutor);
            pluginCommand.setTabCompleter(tabExecutor);
        } else
            throw new IllegalArgumentException("Tab Executor must be the instance of "
                    + TabExecutor.class.getSimpleName() + ": " + clazz.getName());
    }

    @Override
    public boolean isAccepted(AnnotatedElement annotatedElement) {
        return annotatedElement.isAnnotationPresent(CommandTabExecutor.class)
                && annotatedElement instanceof Class<?>;
    }
}
