/*
 * A small service locator. Types map to Instance bindings, and get builds objects for them with
 * the application as context. A type with no binding is bound to itself as a singleton and built
 * through its no-argument constructor.
 */
package net.duohuo.core.ioc;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Ioc {

    static final Map<Class<?>, Instance> instances = new HashMap<>();
    private static Application application;

    public static void initApplication(Application app) {
        // A new application starts with no objects of an earlier one.
        instances.clear();
        application = app;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static <T> T get(Class<T> type) {
        Instance instance = instances.get(type);
        if (instance == null) {
            // An interface such as NetInterceptor must be bound before its first get: it has no
            // constructor, so this path would throw IllegalStateException.
            instance = bind(type).to(type).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        }
        // type.cast throws ClassCastException if a builder bound to this type returns an object of
        // another class.
        return type.cast(instance.get(application));
    }

    public static Instance bind(Class<?> impl) {
        return new Instance(context -> {
            try {
                return impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Instance build(Instance.BeanBuilder builder) {
        return new Instance(builder);
    }
}
