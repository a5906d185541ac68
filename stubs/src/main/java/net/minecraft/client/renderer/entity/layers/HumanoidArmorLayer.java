// Stand-in for net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer (host, not rebuilt): draws each armour piece worn in its slot through the model its item's client extension hands out (Forge's armour model hook), else the plain armour model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer<T extends LivingEntity> {
    private final HumanoidModel<T> defaultModel = new HumanoidModel<>();
    /** The model each slot was drawn with in the last render, for the console to report. */
    public final Map<EquipmentSlot, HumanoidModel<?>> drawn = new EnumMap<>(EquipmentSlot.class);

    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity) {
        drawn.clear();
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD}) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.getEquipmentSlot() != slot) continue;
            HumanoidModel<?>[] model = {defaultModel};
            armor.initializeClient(ext -> model[0] = ext.getHumanoidArmorModel(entity, stack, slot, defaultModel));
            drawn.put(slot, model[0]);
            model[0].renderToBuffer(poseStack, buffer.m_6299_(RenderType.of("armor_cutout_no_cull", null)), packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
    }
}
