// Stand-in for com.mojang.brigadier.Message (library, not rebuilt): anything with a plain text form.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
