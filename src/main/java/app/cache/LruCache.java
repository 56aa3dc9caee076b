/*
 * A LinkedHashMap in access order that drops its least recently used entry once an insert makes it
 * exceed cacheConfig.b.
 */
package app.cache;

import app.cache.CacheConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {
   public final CacheConfig cacheConfig;

   public LruCache(CacheConfig cacheConfig, int capacity) {
      // capacity only sizes the initial table, and true selects access order so reads move an
      // entry away from eviction; the size limit comes from cacheConfig.b.
      super(capacity, 0.75F, true);
      this.cacheConfig = cacheConfig;
   }

   @Override
   public final boolean removeEldestEntry(Map.Entry eldest) {
      return this.size() > this.cacheConfig.b;
   }
}
