/*
 * Entry points that find the classes in the plugin's own code source, filter them by a predicate
 * on the class name, and hand each one to the first Processor whose handler accepts it. The three
 * public variants differ only in the predicate they build. All of them pass the plugin class's
 * protection domain and class loader down to one shared scanning path in Files.
 */
package site.zenvonor.dynamic;

import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.plugin.Plugin;

import site.zenvonor.dynamic.processor.Processor;
import site.zenvonor.dynamic.util.Files;

public class Dynamic {

    /**
     * Rejects names that start with this library's package, such as
     * site.zenvonor.dynamic.command.CommandProcessor, so the library's own types are skipped.
     */
    public static void install(Plugin plugin) {
        installWithClassLoader(plugin, plugin.getClass().getProtectionDomain(), plugin.getClass().getClassLoader(), it -> !it.startsWith(Dynamic.class.getPackage().getName()));
    }

    /**
     * The varargs are copied into an ArrayList because the list from Arrays.asList has a fixed
     * size and the library package must be added to it. A name is kept only if it starts with none
     * of the prefixes.
     */
    public static void installWithIgnored(Plugin plugin, String... ignoredPackages) {
        List<String> list = new ArrayList<>(Arrays.asList(ignoredPackages));
        list.add(Dynamic.class.getPackage().getName());
        installWithClassLoader(plugin, plugin.getClass().getProtectionDomain(), plugin.getClass().getClassLoader(), it -> list.stream().noneMatch(it::startsWith));
    }

    /**
     * A name is kept if it starts with any accepted prefix, so "com.a" also admits "com.ab.X".
     * With no arguments nothing is kept, and the library package is not excluded here.
     */
    public static void installWithAccepted(Plugin plugin, String... acceptedPackages) {
        List<String> list = Arrays.asList(acceptedPackages);
        installWithClassLoader(plugin, plugin.getClass().getProtectionDomain(), plugin.getClass().getClassLoader(), it -> list.stream().anyMatch(it::startsWith));
    }

    private static void installWithClassLoader(Plugin plugin, ProtectionDomain protectionDomain, ClassLoader classLoader, Predicate<String> predicate) {
        installWithClassLoader0(plugin, protectionDomain, classLoader, predicate);
    }

    /**
     * Classes with no matching Processor are skipped silently, and a class carrying several
     * annotations is processed only once.
     */
    private static void installWithClassLoader0(Plugin plugin, ProtectionDomain protectionDomain, ClassLoader classLoader, Predicate<String> predicate) {
        Files.getClasses(Files.getSourceFile(protectionDomain), classLoader, predicate)
                .forEach(clazz -> {
                    Processor.matches(clazz)
                            .ifPresent(processor -> processor.process(plugin, clazz));
                });
    }
}
