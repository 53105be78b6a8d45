/*
 * A Fresco network fetcher that loads images through the given OkHttpClient and adds nothing to
 * its base class.
 */
package net.duohuo.magappx.common.net;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;

import okhttp3.OkHttpClient;

public class MagOkHttpNetworkFetcher extends OkHttpNetworkFetcher {

    public MagOkHttpNetworkFetcher(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }
}
