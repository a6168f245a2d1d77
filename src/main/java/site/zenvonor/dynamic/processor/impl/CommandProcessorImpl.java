/*
 * Makes classes annotated with CommandProcessor the executor of the named command, using an
 * instance from Ref.newInstance. process casts the element to Class and reads the annotation
 * without checking either. It therefore relies on isAccepted having returned true, and the plugin
 * argument plays no part here.
 */
package site.zenvonor.dynamic.processor.impl;

import java.lang.reflect.AnnotatedElement;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.command.CommandProcessor;
import site.zenvonor.dynamic.processor.IAnnotationProcessor;
import site.zenvonor.dynamic.util.Ref;

public class CommandProcessorImpl implements IAnnotationProcessor {

    @Override
    public void process(Plugin plugin, AnnotatedElement annotatedElement) {
        CommandProcessor annotation = annotatedElement.getAnnotation(CommandProcessor.class);
        Class<?> clazz = (Class<?>) annotatedElement;

        // The object is created before the type check, so a class that is not a CommandExecutor is
        // still constructed before the exception is thrown.
        Object executor = Ref.newInstance(clazz);
        if (executor instanceof CommandExecutor commandExecutor) {
            // The command must already be registered with the server, or the lookup yields null
            // and installation stops with an exception.
            PluginCommand pluginCommand = Bukkit.getPluginCommand(annotation.command());
            if (pluginCommand == null)
                throw new IllegalArgumentException("can not found command: " + annotation.command());

            // This replaces any executor set earlier, so the last class processed for the same
            // command wins.
            pluginCommand.setExecutor(commandExecutor);
        } else
            throw new IllegalArgumentException("Command Executor must be the instance of "
                    + CommandExecutor.class.getSimpleName() + ": " + clazz.getName());
    }

    @Override
    public boolean isAccepted(AnnotatedElement annotatedElement) {
        return annotatedElement.isAnnotationPresent(CommandProcessor.class)
                && annotatedElement instanceof Class<?>;
    }
}
