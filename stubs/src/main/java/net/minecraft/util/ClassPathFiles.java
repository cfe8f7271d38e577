// Stand-in for Minecraft: reads text files from the class path, where the game reads its packs.
package net.minecraft.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClassPathFiles {

    /**
     * Text of every file below each class-path folder named root (directories and jars) whose path
     * ends with suffix, keyed by the path below root; the first class-path entry wins.
     */
    public static Map<String, String> read(String root, String suffix) {
        Map<String, String> files = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ClassPathFiles.class.getClassLoader().getResources(root))) {
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            String name = entry.getName();
                            if (name.startsWith(root + "/") && name.endsWith(suffix)) {
                                files.putIfAbsent(name.substring(root.length() + 1),
                                        new String(jar.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                } else {
                    Path dir = Path.of(url.toURI());
                    try (Stream<Path> paths = Files.walk(dir)) {
                        for (Path path : paths.sorted().toList()) {
                            String name = dir.relativize(path).toString().replace(File.separatorChar, '/');
                            if (name.endsWith(suffix) && Files.isRegularFile(path)) {
                                files.putIfAbsent(name, Files.readString(path));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + root + " from the class path", e);
        }
        return files;
    }
}
