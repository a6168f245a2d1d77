/*
 * Handler contract: process may assume isAccepted already returned true for the same element.
 */
package site.zenvonor.dynamic.processor;

import java.lang.reflect.AnnotatedElement;

import org.bukkit.plugin.Plugin;

public interface IAnnotationProcessor {

    void process(Plugin plugin, AnnotatedElement annotatedElement);

    boolean isAccepted(AnnotatedElement annotatedElement);
}
