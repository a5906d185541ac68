/*
 * Drives the host console's render command for each kimetsu entity type, the player in costume and
 * several held items, then checks the printed report. render captures what the command prints into
 * a string; assertDrawn requires a named renderer, a vertices line ending in a positive count and
 * neither "failed" nor "unbalanced". width reads the first number after "box: ", which the sickle
 * test compares between two scales.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.entity.custom.Obj.Ab_Chigama;
import host.Console;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Every entity type draws through the renderer ClientListener binds to it, the items through their item renderers, the worn costume through the player's armour layer. */
class RenderingTest extends HostTest {
    static String render(String arg) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush on the PrintStream pushes each println into the byte buffer before it is read.
        Console.COMMANDS.get("render").accept(new String[]{"render", arg}, new PrintStream(bytes, true));
        return bytes.toString();
    }

    static void assertDrawn(String what, String out) {
        // (?s) lets .* cross lines; the vertices line must end in a count from 1 up with no
        // leading zero, so a line ending in 24 passes and one ending in 0 fails.
        assertTrue(out.contains("renderer: ") && out.matches("(?s).*vertices: \\S.* [1-9]\\d*\\R.*"), what + ":\n" + out);
        assertFalse(out.contains("failed") || out.contains("unbalanced"), what + ":\n" + out);
    }

    @Test
    void everyEntityTypeAndItemDrawsThroughItsRenderer() throws Exception {
        int types = 0;
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (!id.getNamespace().equals("kimetsu")) continue;
            run("summon " + id + " 0.5 64 4");
            // reduce keeps the last match, so older entities of the same type still in the list
            // are passed over for the newest.
            Entity e = level().entityList().stream().filter(x -> id.equals(ForgeRegistries.ENTITY_TYPES.getKey(x.m_6095_())))
                    .reduce((a, b) -> b).orElseThrow();
            String out = render(String.valueOf(e.m_19879_()));
            assertDrawn(id.toString(), out);
            // The Nakimes wear the costume, but their renderer has no armour layer.
            if (id.getPath().startsWith("demon_nakime") || id.getPath().equals("nakime_real")) assertFalse(out.contains("armour"), out);
            tick(2);
            // Each entity is discarded after drawing so the world does not fill up across all the
            // types.
            e.m_146870_();
            types++;
        }
        // Exactly 34 kimetsu entity types must be registered, so adding or removing a type fails
        // here until this count changes.
        assertEquals(34, types);
        run("give kimetsu:nakime_clothes_chest");
        run("use");
        String worn = render(String.valueOf(player().m_19879_()));
        assertDrawn("player", worn);
        // The worn chest piece must go through GeckoLib's armour renderer with the costume's geo
        // model.
        assertTrue(worn.contains("armour CHEST: software.bernie.geckolib.renderer.GeoArmorRenderer")
                && worn.contains("geo/clothes_nakime.geo.json") && worn.contains("armor_cutout_no_cull 24"), worn);
        for (String item : new String[]{"demonbloodart_nakime", "demonbloodart_daki", "agetter", "awasetter", "item_slot"}) {
            run("give kimetsu:" + item);
            assertDrawn(item, render("hand"));
        }
    }

    static double width(String out) {
        Matcher m = Pattern.compile("box: ([\\d.]+)").matcher(out);
        assertTrue(m.find(), out);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void gyutarosLargeSickleIsDrawnAtItsScale() throws Exception {
        Ab_Chigama small = summon("kimetsu:chigama", 0.5, 64, 4);
        Ab_Chigama large = summon("kimetsu:chigama", 2.5, 64, 4);
        large.setScale(2);
        // Doubling the scale must double the reported box width, within 0.02.
        assertEquals(2 * width(render(String.valueOf(small.m_19879_()))), width(render(String.valueOf(large.m_19879_()))), 0.02);
    }
}
