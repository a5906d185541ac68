/*
 * Small conversions used while registering: a display name made into a registry path, and a
 * "#rrggbb" colour string made into a colour (getRGB gives the packed int).
 */
package com.norvador.kimetsu.init;

import java.awt.Color;
import java.util.Locale;

public class Helper {
    public static String getResourceName(String name) {
        return name.trim().toLowerCase(Locale.ROOT).replace(' ', '_').replaceAll("[^a-z0-9_./-]", "");
    }

    public static Color hexToRGB(String hex) {
        return Color.decode(hex);
    }
}
