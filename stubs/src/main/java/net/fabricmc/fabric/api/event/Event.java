// Stand-in for Fabric API: an event keeps its listeners in registration order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        this.listeners.add(listener);
    }

    /** The host fires the event by walking the listeners. */
    public List<T> listeners() {
        return this.listeners;
    }
}
