// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager (host, not rebuilt): one Capability per interface name.
package net.minecraftforge.common.capabilities;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> providers = new LinkedHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return INSTANCE.get(type.getType(), false);
    }

    public static Collection<Capability<?>> all() {
        return INSTANCE.providers.values();
    }

    @SuppressWarnings("unchecked")
    <T> Capability<T> get(String realName, boolean registering) {
        Capability<T> cap = (Capability<T>) providers.computeIfAbsent(realName, Capability::new);
        // A second registration just sets the flag again here, unlike Forge, which throws.
        if (registering) cap.registered = true;
        return cap;
    }
}
