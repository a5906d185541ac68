// Stand-in for com.mojang.blaze3d.platform.InputConstants (host, not rebuilt): input types and GLFW key codes.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final int PRESS = 1;
    public static final int RELEASE = 0;

    /**
     * Only the keyboard type exists in this stub; Minecraft also has scan-code and mouse types.
     */
    public enum Type {
        KEYSYM("key.keyboard");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(prefix + "." + c, this, c));
        }
    }

    public static final class Key {
        private final String name;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
