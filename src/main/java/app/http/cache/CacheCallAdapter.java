/*
 * Converts an AsyncCall into another call type R, using extra AdapterInfo.
 */
package app.http.cache;

public interface CacheCallAdapter<T, R> {
    R adapt(AsyncCall<T> call , AdapterInfo info);
}
