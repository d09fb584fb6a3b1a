// Stand-in for Forge's EventBus: register() finds @SubscribeEvent methods, post() calls every
// handler whose parameter accepts the event, by priority, then in registration order.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static final class Handler {
        final Object target;
        final Method method;
        final EventPriority priority;

        Handler(Object target, Method method, EventPriority priority) {
            this.target = target;
            this.method = method;
            this.priority = priority;
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                handlers.add(new Handler(target, m, s.priority()));
            }
        }
    }

    public boolean post(Event event) {
        List<Handler> all = new ArrayList<>(handlers);
        for (EventPriority p : EventPriority.values()) {
            for (Handler h : all) {
                if (h.priority != p || !h.method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    h.method.invoke(h.target, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Always false here; Forge returns whether the event was cancelled.
        return false;
    }
}
