/*
 * Registers classes annotated with EventSubscriber as event listeners owned by the given plugin.
 * It is the only handler here that uses the plugin argument. Instances come from Ref.newInstance,
 * and a class that does not implement Listener raises IllegalArgumentException.
 */
package site.zenvonor.dynamic.processor.impl;

import java.lang.reflect.AnnotatedElement;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.event.EventSubscriber;
import site.zenvonor.dynamic.processor.IAnnotationProcessor;
import site.zenvonor.dynamic.util.Ref;

public class EventSubscriberProcessor implements IAnnotationProcessor {

    @Override
    public void process(Plugin plugin, AnnotatedElement annotatedElement) {
        Class<?> clazz = (Class<?>) annotatedElement;

        Object listenObj = Ref.newInstance(clazz);
        // Each call creates a fresh instance and registers it with the plugin manager.
        if (listenObj instanceof Listener listener)
            Bukkit.getPluginManager().registerEvents(listener, plugin);
        else
            throw new IllegalArgumentException("Event Subscriber must be the instance of "
                    + Listener.class.getSimpleName() + ": " + clazz.getName());
    }

    @Override
    public boolean isAccepted(AnnotatedElement annotatedElement) {
        return annotatedElement.isAnnotationPresent(EventSubscriber.class)
                && annotatedElement instanceof Class<?>;
    }
}
