package collect;

import androidx.collection.ArrayMap;

/**
 * Map for a few entries: kept in two packed arrays (ArrayMap) instead of hash buckets.
 */
public class CompactMap<K, V> extends ArrayMap<K, V> {
}
