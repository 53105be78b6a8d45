/*
 * Lets a class named after its host plus "$$Proxy" set up that host; DataView.setView calls
 * inject.
 */
package net.duohuo.core;

import android.content.Context;

public interface IProxy<T> {

    void inject(Context context, T host);

    void injectEvent(T host);

    void unInjectEvent(T host);
}
