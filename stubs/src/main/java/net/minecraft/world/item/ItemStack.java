// Stand-in for net.minecraft.world.item.ItemStack (host, not rebuilt): item + count + NBT tag (damage, enchantments), saved as vanilla does.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.extensions.IForgeItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Item stack holding an item, a count and an optional NBT tag, where a null item, air or a count
 * of zero or less reads as empty with air and count 0. The stack saves and loads the id, a byte
 * count and a tag copy. Item tags come from JSON files under data/<namespace>/tags/items/ on the
 * classpath rather than from the game's loaded registry tags. Each tag is cached once read, "#"
 * entries pull in the named tag's ids, a missing file gives an empty tag, and a malformed one
 * throws.
 */
public final class ItemStack implements IForgeItemStack {
    private static final Item AIR = new Item(new Item.Properties());
    private static final Map<ResourceLocation, Set<ResourceLocation>> ITEM_TAGS = new HashMap<>();
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** ItemStack.of: the stack a save below wrote (id, Count, tag); an unknown id gives an empty stack. */
    public static ItemStack m_41712_(CompoundTag saved) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id"))), saved.getByte("Count"));
        if (saved.contains("tag", Tag.TAG_COMPOUND)) stack.tag = saved.m_128469_("tag").copy();
        return stack;
    }

    /** ItemStack.save: writes the item id, the count as a byte and a copy of the tag into out. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.putByte("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public boolean m_41619_() {
        return item == null || item == AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? AIR : item;
    }

    public boolean m_204117_(TagKey<Item> tagKey) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        return id != null && itemTag(tagKey.location()).contains(id);
    }

    private static Set<ResourceLocation> itemTag(ResourceLocation tagId) {
        return ITEM_TAGS.computeIfAbsent(tagId, t -> {
            Set<ResourceLocation> ids = new HashSet<>();
            String path = "data/" + t.getNamespace() + "/tags/items/" + t.getPath() + ".json";
            try (InputStream in = ItemStack.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return ids;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    String s = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                    if (s.startsWith("#")) ids.addAll(itemTag(new ResourceLocation(s.substring(1))));
                    else ids.add(new ResourceLocation(s));
                }
            } catch (Exception e) {
                throw new RuntimeException("Bad item tag " + path, e);
            }
            return ids;
        });
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void m_41774_(int n) {
        count -= n;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41663_(Enchantment enchantment, int level) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        if (id == null) throw new IllegalArgumentException("Unregistered enchantment " + enchantment);
        ListTag list = m_41784_().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", id.toString());
        e.m_128405_("lvl", level);
        list.add(e);
        tag.m_128365_("Enchantments", list);
    }

    @Override
    public int getEnchantmentLevel(Enchantment enchantment) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        if (id == null || tag == null) return 0;
        ListTag list = tag.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            if (id.toString().equals(e.m_128461_("id"))) return Math.max(0, Math.min(255, e.m_128451_("lvl")));
        }
        return 0;
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
