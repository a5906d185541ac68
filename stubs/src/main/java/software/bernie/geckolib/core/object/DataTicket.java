// Stand-in for software.bernie.geckolib.core.object.DataTicket (GeckoLib, not rebuilt): a typed key for extra render data.
package software.bernie.geckolib.core.object;

public class DataTicket<D> {
    private final String id;

    public DataTicket(String id, Class<? extends D> objectType) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
