// Stand-in for net.minecraftforge.eventbus.api.Event (host, not rebuilt): base of posted events, cancelable when @Cancelable.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("setCanceled on a non-cancelable event: " + getClass().getName());
        canceled = cancel;
    }
}
