package app.cache;

import e.l_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {
   public final l_2 cacheConfig;

   public LruCache(l_2 cacheConfig, int capacity) {
      // true selects access order, so reads move entries to the end.
      super(capacity, 0.75F, true);
      this.cacheConfig = cacheConfig;
   }

   @Override
   public final boolean removeEldestEntry(Map.Entry eldest) {
      // Evicts the least recently used entry once size exceeds cacheConfig.b.
      return this.size() > this.cacheConfig.b;
   }
}
