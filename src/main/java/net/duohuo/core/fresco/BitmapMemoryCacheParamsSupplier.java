/*
 * Gives Fresco's bitmap memory cache a quarter of the maximum heap for both its total size and its
 * eviction queue size, for example 128 MB from a 512 MB heap. Entry counts and entry size are left
 * unlimited, and min keeps the size within int.
 */
package net.duohuo.core.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, Integer.MAX_VALUE);
        return new MemoryCacheParams(maxCacheSize, Integer.MAX_VALUE, maxCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
