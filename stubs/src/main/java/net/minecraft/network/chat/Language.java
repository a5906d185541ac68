// Stand-in for the host's language table (host, not rebuilt): en_us.json of every assets/<ns>/lang found on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    public static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            Enumeration<URL> roots;
            try {
                roots = Language.class.getClassLoader().getResources("assets");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (URL url : Collections.list(roots)) {
                try {
                    if (url.getProtocol().equals("file")) {
                        File[] namespaces = new File(url.toURI()).listFiles(File::isDirectory);
                        for (File ns : namespaces == null ? new File[0] : namespaces) {
                            File lang = new File(ns, "lang/en_us.json");
                            if (lang.isFile()) load(Files.newInputStream(lang.toPath()));
                        }
                    } else if (url.getProtocol().equals("jar")) {
                        JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) load(jar.getInputStream(e));
                        }
                    }
                } catch (Exception e) {
                    System.err.println("Language: cannot read " + url + ": " + e);
                }
            }
        }
        return table;
    }

    private static void load(InputStream in) throws Exception {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
        }
    }

    public static String format(String key, Object[] args) {
        String pattern = table().getOrDefault(key, key);
        if (args.length == 0) return pattern;
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            return String.format(pattern, plain);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
