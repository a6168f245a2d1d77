package site.zenvonor.dynamic.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class Files {

    private static final String CLASS_SUFFIX = ".class";

    /**
     * The jar, or the classes folder, that the classes of this domain were loaded from.
     */
    public static File getSourceFile(ProtectionDomain protectionDomain) {
        try {
            return new File(protectionDomain.getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Every class in the jar or folder whose binary name the predicate accepts. Only accepted
     * names are loaded, and none is initialized here.
     */
    public static List<Class<?>> getClasses(File file, ClassLoader classLoader, Predicate<String> predicate) {
        return getEntries(file).stream()
                .filter(it -> it.endsWith(CLASS_SUFFIX))
                .map(it -> it.substring(0, it.length() - CLASS_SUFFIX.length()).replace('/', '.'))
                .filter(predicate)
                .<Class<?>>map(it -> load(it, classLoader))
                .toList();
    }

    /**
     * Paths relative to the jar or folder, separated by '/' as in a jar.
     */
    private static List<String> getEntries(File file) {
        try {
            if (!file.isDirectory()) {
                try (JarFile jar = new JarFile(file)) {
                    return jar.stream().map(JarEntry::getName).toList();
                }
            }
            Path root = file.toPath();
            try (Stream<Path> paths = java.nio.file.Files.walk(root)) {
                return paths.map(it -> root.relativize(it).toString().replace(File.separatorChar, '/')).toList();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Class<?> load(String name, ClassLoader classLoader) {
        try {
            return Class.forName(name, false, classLoader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
