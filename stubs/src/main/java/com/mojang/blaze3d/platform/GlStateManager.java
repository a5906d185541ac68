// Stand-in for com.mojang.blaze3d.platform.GlStateManager (host, not rebuilt): GL blend factor constants.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA(770);

        public final int value;

        SourceFactor(int value) {
            this.value = value;
        }
    }

    public enum DestFactor {
        ONE(1);

        public final int value;

        DestFactor(int value) {
            this.value = value;
        }
    }
}
