// Stand-in for net.minecraftforge.client.model.data.ModelData (host, not rebuilt): extra model data (always empty here).
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
