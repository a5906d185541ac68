// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer (host, not rebuilt): the player's renderer; its skin model has no parts here, so what it draws is its humanoid armour layer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.player.Player;

public class PlayerRenderer extends EntityRenderer<Player> {
    public final HumanoidArmorLayer<Player> armorLayer = new HumanoidArmorLayer<>();

    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Player entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        armorLayer.render(poseStack, bufferSource, packedLight, entity);
    }
}
