/*
 * An event's name and its parameters, as EventBus hands them to listeners.
 */
package net.duohuo.core.eventbus;

public class Event {

    public final String name;
    public final Object[] params;

    public Event(String name, Object... params) {
        this.name = name;
        this.params = params;
    }
}
