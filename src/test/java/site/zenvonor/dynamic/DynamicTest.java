package site.zenvonor.dynamic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.command.TabExecutor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sample.Samples;
import site.zenvonor.dynamic.command.CommandProcessor;
import site.zenvonor.dynamic.command.CommandTabCompleter;
import site.zenvonor.dynamic.command.CommandTabExecutor;
import site.zenvonor.dynamic.event.EventSubscriber;
import site.zenvonor.dynamic.exception.NotFoundEmptyConstructorError;

class DynamicTest {

    // Bad samples: in the library's package, so install skips them and only installWithAccepted
    // reaches them, one at a time by full name.
    @EventSubscriber static class NotListener {}
    /**
     * Annotated, but it implements no interface its annotation needs.
     */
    @CommandProcessor(command = "run") static class NotExecutor {}
    @CommandTabCompleter(command = "run") static class NotCompleter {}
    /**
     * It implements CommandExecutor but not TabCompleter, which a tab executor needs as well.
     */
    @CommandTabExecutor(command = "run") static class OnlyExecutor implements CommandExecutor {}
    @CommandProcessor(command = "undeclared") static class UndeclaredExecutor implements CommandExecutor {}
    @CommandTabCompleter(command = "undeclared") static class UndeclaredCompleter implements TabCompleter {}
    @CommandTabExecutor(command = "undeclared") static class UndeclaredTabExecutor implements TabExecutor {}
    /**
     * It targets an undeclared command, so the error it raises shows which check runs first.
     */
    @CommandProcessor(command = "undeclared") static class NoEmptyConstructor implements CommandExecutor {
        NoEmptyConstructor(int unused) {}
    }
    /**
     * It carries two annotations, so installing it shows that only one of them is acted on.
     */
    @EventSubscriber @CommandProcessor(command = "run") static class ListenerAndExecutor implements Listener, CommandExecutor {}

    /**
     * JUnit makes a new test instance for each test, so each test has its own Samples. Samples
     * does not override equals, so listeners stored under an earlier test's plugin stay out of
     * this one's view, although the static plugin manager is never cleared.
     */
    private final Plugin plugin = new Samples();
    private PluginCommand run, complete, tab;

    @BeforeEach
    void declareCommands() {
        // Declaring again replaces the stored command, so executors set in an earlier test are
        // dropped.
        run = Bukkit.declareCommand("run");
        complete = Bukkit.declareCommand("complete");
        tab = Bukkit.declareCommand("tab");
    }

    /** What the server holds: the plugin's listeners, then each command's executor and completer. */
    private List<Object> held(Plugin plugin) {
        // It copies the list, because getListeners may hand back the manager's own list and adding
        // to it would change what the manager holds.
        List<Object> held = new ArrayList<>(Bukkit.getPluginManager().getListeners(plugin));
        // Unset executors and completers are null, so they are filtered out instead of being
        // listed.
        Stream.of(run.getExecutor(), run.getTabCompleter(), complete.getExecutor(), complete.getTabCompleter(),
                tab.getExecutor(), tab.getTabCompleter()).filter(Objects::nonNull).forEach(held::add);
        return held;
    }

    private List<String> heldNames() {
        // Simple names turn sample.Samples$Running into "Running".
        return held(plugin).stream().map(it -> it.getClass().getSimpleName()).toList();
    }

    @Test
    void installRegistersEachAnnotatedClassOutsideTheLibrary() {
        Dynamic.install(plugin);
        // TabExecuting appears twice, as tab's executor and then as its completer. Run has no
        // completer and complete has no executor.
        assertEquals(List.of("Listening", "Running", "Completing", "TabExecuting", "TabExecuting"), heldNames());
    }

    @Test
    void installWithIgnoredSkipsTheGivenPrefix() {
        // The prefix is a binary name with '$', because the scanned names come from class file
        // paths such as sample/Samples$Listening.class.
        Dynamic.installWithIgnored(plugin, "sample.Samples$Listening");
        assertEquals(List.of("Running", "Completing", "TabExecuting", "TabExecuting"), heldNames());
    }

    @Test
    void installWithAcceptedTakesOnlyTheGivenPrefixes() {
        Dynamic.installWithAccepted(plugin);
        // With no prefixes given, nothing is accepted and nothing is registered.
        assertEquals(List.of(), heldNames());
        Dynamic.installWithAccepted(plugin, "sample.Samples$Listening", "sample.Samples$Running");
        assertEquals(List.of("Listening", "Running"), heldNames());
    }

    @Test
    void refusesAClassOfTheWrongType() {
        for (Class<?> clazz : List.of(NotListener.class, NotExecutor.class, NotCompleter.class, OnlyExecutor.class)) {
            var e = assertThrows(IllegalArgumentException.class, () -> Dynamic.installWithAccepted(plugin, clazz.getName()));
            // The message's text after its first ": " must be exactly the refused class's name.
            assertEquals(clazz.getName(), e.getMessage().substring(e.getMessage().indexOf(": ") + 2));
        }
        // After the refusals, nothing was registered.
        assertEquals(List.of(), heldNames());
    }

    @Test
    void refusesACommandNobodyDeclared() {
        for (Class<?> clazz : List.of(UndeclaredExecutor.class, UndeclaredCompleter.class, UndeclaredTabExecutor.class)) {
            var e = assertThrows(IllegalArgumentException.class, () -> Dynamic.installWithAccepted(plugin, clazz.getName()));
            // Undeclared was never declared, so looking up the command finds nothing and the
            // message names it.
            assertEquals("can not found command: undeclared", e.getMessage());
        }
    }

    @Test
    void makesTheInstanceBeforeTheCommandLookup() {
        var e = assertThrows(NotFoundEmptyConstructorError.class,
                () -> Dynamic.installWithAccepted(plugin, NoEmptyConstructor.class.getName()));
        // The empty-constructor error comes before the missing-command error, so the instance is
        // created before the command is looked up.
        assertEquals(NoEmptyConstructor.class.getName(), e.getMessage());
    }

    @Test
    void onlyTheFirstProcessorHandlesAClass() {
        Dynamic.installWithAccepted(plugin, ListenerAndExecutor.class.getName());
        assertEquals(List.of("ListenerAndExecutor"), heldNames());
        // Only the listener annotation took effect, so run still has no executor.
        assertNull(run.getExecutor());
    }

    @Test
    void readsThePluginFromItsJar(@TempDir Path dir) throws Exception {
        // This is the folder or jar that the test run loaded Samples from.
        Path classes = Path.of(Samples.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path jar = dir.resolve("plugin.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
             Stream<Path> paths = Files.walk(classes.resolve("sample"))) {
            for (Path path : paths.filter(Files::isRegularFile).toList()) {
                // Jar entry names use '/' and are relative to the classes root.
                out.putNextEntry(new JarEntry(classes.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, out);
            }
        }
        try (URLClassLoader loader = samplesFirst(jar)) {
            Plugin fromJar = (Plugin) loader.loadClass(Samples.class.getName()).getConstructor().newInstance();
            Dynamic.install(fromJar);
            List<Object> held = held(fromJar);
            // It expects Listening, Running, Completing and TabExecuting twice, as in the folder
            // case.
            assertEquals(5, held.size());
            // Each registered object must come from the jar's loader, not the test's copy.
            held.forEach(it -> assertSame(loader, it.getClass().getClassLoader()));
        }
    }

    /** Loads the samples from the jar alone, as a server loads a plugin; the rest as the tests do. */
    private static URLClassLoader samplesFirst(Path jar) throws IOException {
        return new URLClassLoader(new URL[]{jar.toUri().toURL()}, DynamicTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The parent can also see sample classes, and parent-first delegation would return
                // those. Other names still delegate, so Plugin and Bukkit stay shared with the
                // test, which lets the cast and the static state work.
                if (!name.startsWith("sample."))
                    return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    // Checking for a class this loader already defined avoids defining the same
                    // class twice, which the JVM rejects.
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
    }
}
