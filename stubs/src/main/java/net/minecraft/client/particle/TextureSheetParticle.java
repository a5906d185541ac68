// Stand-in for net.minecraft.client.particle.TextureSheetParticle (host, not rebuilt): a quad particle showing one sprite of a set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected void m_108337_(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void m_108335_(SpriteSet set) {
        m_108337_(set.pick(f_107223_));
    }

    public void m_108339_(SpriteSet set) {
        if (isAlive()) m_108337_(set.m_5819_(f_107224_, f_107225_));
    }

    @Override
    protected float m_5970_() {
        return sprite.getU0();
    }

    @Override
    protected float m_5952_() {
        return sprite.getU1();
    }

    @Override
    protected float m_5951_() {
        return sprite.getV0();
    }

    @Override
    protected float m_5950_() {
        return sprite.getV1();
    }
}
