/*
 * Mutable static cache settings; cacheDuration evaluates to 12 * 3600 = 43200.
 */
package constants;

public class CacheConfig {

    public static int cacheVersion = 1;//缓存版本
    public static long cacheDuration = 12 * 3600L;
    public static int cacheCount = 0;
}
