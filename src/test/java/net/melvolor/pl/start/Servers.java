/*
 * Finds each top-level class in a loopback directory on the class path whose file name ends in
 * Server, and calls its static no-argument start or stop by reflection; each call scans again.
 */
package net.melvolor.pl.start;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/** Starts and stops every server stand-in of stubs/ (package loopback) that is in the build. */
public final class Servers {
    private Servers() {
    }

    public static void start() throws Exception {
        for (Class<?> server : found()) {
            server.getMethod("start").invoke(null);
        }
    }

    public static void stop() throws Exception {
        for (Class<?> server : found()) {
            server.getMethod("stop").invoke(null);
        }
    }

    static List<Class<?>> found() throws Exception {
        List<Class<?>> servers = new ArrayList<>();
        Enumeration<URL> dirs = Servers.class.getClassLoader().getResources("loopback");
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            // Only directories reached by a file: URL are listed; a loopback entry inside a jar
            // yields no servers.
            File[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).listFiles() : null;
            for (File f : files == null ? new File[0] : files) {
                String name = f.getName();
                // A "$" marks a nested class file, which is skipped.
                if (name.endsWith("Server.class") && !name.contains("$")) {
                    // Cutting the six characters of ".class" turns NeoServer.class into
                    // loopback.NeoServer.
                    servers.add(Class.forName("loopback." + name.substring(0, name.length() - 6)));
                }
            }
        }
        return servers;
    }
}
