/*
 * A binding in Ioc that wraps a builder. to registers the binding for a type. With singleton scope
 * it keeps the first object it builds; with no scope each get builds a new one.
 */
package net.duohuo.core.ioc;

import android.content.Context;

public class Instance {

    public enum InstanceScope {SCOPE_SINGLETON}

    public interface BeanBuilder {
        Object builder(Context context);
    }

    private final BeanBuilder builder;
    private InstanceScope scope;
    private Object bean;

    Instance(BeanBuilder builder) {
        this.builder = builder;
    }

    public Instance to(Class<?> type) {
        Ioc.instances.put(type, this);
        return this;
    }

    public Instance scope(InstanceScope scope) {
        this.scope = scope;
        return this;
    }

    Object get(Context context) {
        // A singleton is built on the first get and the same object is returned afterwards; bean
        // stays null until then.
        Object object = bean != null ? bean : builder.builder(context);
        if (scope == InstanceScope.SCOPE_SINGLETON) {
            bean = object;
        }
        return object;
    }
}
