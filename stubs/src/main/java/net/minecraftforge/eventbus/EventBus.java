// Stand-in for net.minecraftforge.eventbus.EventBus (host, not rebuilt): listeners by priority, typed and generic-filtered dispatch.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            }
            m.setAccessible(true);
            Object self = isClass ? null : target;
            Consumer<Event> call = e -> {
                try {
                    m.invoke(self, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            };
            add(new Listener(m.getParameterTypes()[0], filterOf(m.getGenericParameterTypes()[0]), sub.priority(), sub.receiveCanceled(), call));
        }
    }

    private static Type filterOf(Type param) {
        if (!(param instanceof ParameterizedType p) || !GenericEvent.class.isAssignableFrom((Class<?>) p.getRawType())) return null;
        Type arg = p.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType pa) return pa.getRawType();
        return arg instanceof Class<?> ? arg : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // No event type is kept, so this listener is offered every event; Forge reads the type
        // from the lambda instead, while post here skips mismatches by catching the cast failure.
        add(new Listener(null, null, EventPriority.NORMAL, false, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(eventType, null, priority, receiveCanceled, (Consumer<Event>) consumer));
    }

    private void add(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            if (l.type != null && !l.type.isInstance(event)) continue;
            if (l.filter != null && !(event instanceof GenericEvent<?> g && l.filter.equals(g.getGenericType()))) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                l.call.accept(event);
                continue;
            }
            try {
                l.call.accept(event);
            } catch (ClassCastException ex) {
                // a lambda listener whose parameter type is not this event: the cast fails in the lambda itself
                StackTraceElement[] st = ex.getStackTrace();
                if (st.length == 0 || !st[0].getClassName().equals(EventBus.class.getName())) throw ex;
            }
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
