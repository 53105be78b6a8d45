package net.duohuo.core.eventbus;

/**
 * Receives events from EventBus on the main thread; subclasses override doInUI, and EventBus
 * ignores its result.
 */
public abstract class OnEventListener {

    public boolean doInUI(Event event) {
        return false;
    }
}
