/*
 * Fixed registry that pairs each supported annotation with its handler and picks one handler per
 * scanned class. matches tests the handlers in declaration order and returns the first one that
 * accepts. The order of the constants therefore decides precedence when a class carries several
 * annotations. process only delegates to the held handler.
 */
package site.zenvonor.dynamic.processor;

import java.lang.reflect.AnnotatedElement;
import java.util.Arrays;
import java.util.Optional;

import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.processor.impl.CommandProcessorImpl;
import site.zenvonor.dynamic.processor.impl.CommandTabCompleterProcessor;
import site.zenvonor.dynamic.processor.impl.CommandTabExecutorProcessor;
import site.zenvonor.dynamic.processor.impl.EventSubscriberProcessor;

public enum Processor {
    EVENT_SUBSCRIBER(new EventSubscriberProcessor()),
    COMMAND_PROCESSOR(new CommandProcessorImpl()),
    COMMAND_TAB_COMPLETER(new CommandTabCompleterProcessor()),
    COMMAND_TAB_EXECUTOR(new CommandTabExecutorProcessor()),
    ;

    /**
     * Each handler is built once per constant and shared by every call.
     */
    private final IAnnotationProcessor processor;

    Processor(IAnnotationProcessor processor) {
        this.processor = processor;
    }

    public IAnnotationProcessor getProcessor() {
        return processor;
    }

    public void process(Plugin plugin, AnnotatedElement annotatedElement) {
        this.getProcessor().process(plugin, annotatedElement);
    }

    /**
     * Returns empty when no handler accepts. For example, a class with both EventSubscriber and
     * CommandProcessor goes only to EVENT_SUBSCRIBER.
     */
    public static Optional<Processor> matches(AnnotatedElement annotatedElement) {
        return Arrays.stream(Processor.values())
                .filter(it -> it.getProcessor().isAccepted(annotatedElement))
                .findFirst();
    }
}
