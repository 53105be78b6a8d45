/*
 * A hook that Net calls in its constructor to add shared parameters; RequestInterceptor adds the
 * token.
 */
package net.duohuo.core.net;

public interface NetInterceptor {

    // Adds the app's common parameters to each request, before its own.
    void addParams(Net<?> net);
}
