/*
 * Runs a request through a cache strategy chosen from its cache mode. The constructor picks the
 * strategy once. enqueue then reads the cached entry and hands it, together with the callback, to
 * that strategy.
 */
package app.http.cache;

import cache.CacheEntry;
import callback.RequestCallback;
import policy.CacheStrategy;
import policy.DefaultStrategy;
import policy.FirstCacheThenRequestStrategy;
import policy.IfNoneCacheRequestStrategy;
import policy.NoCacheStrategy;
import policy.RequestFailedReadCacheStrategy;
import util.Checks;

public class CacheAsyncCall<T> implements AsyncCall<T> {
    private com.lzy.okgo.request.base.d_2<T, ? extends com.lzy.okgo.request.base.d_2> request;
    private CacheStrategy<T> policy = null;

    public CacheAsyncCall(com.lzy.okgo.request.base.d_2<T, ? extends com.lzy.okgo.request.base.d_2> request) {
        this.request = request;
        this.policy = createPolicy();
    }

    /**
     * Maps the request's cache mode to a strategy, and any policy set on the request replaces the
     * one the switch picked. An unmatched mode leaves the field as it was, null on first
     * construction, so the not-null check fails unless the request carries its own policy.
     */
    private CacheStrategy<T> createPolicy() {
        switch (request.getCacheMode()) {
            case DEFAULT:
                policy = new DefaultStrategy<>(request);
                break;
            case NO_CACHE:
                policy = new NoCacheStrategy<>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new IfNoneCacheRequestStrategy<>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCacheThenRequestStrategy<>(request);
                break;
            //请求失败后，就读取缓存
            case REQUEST_FAILED_READ_CACHE:
                policy = new RequestFailedReadCacheStrategy<>(request);
                break;
            default:
                break;
        }
        //request 上自定义的缓存策略优先
        if (request.getCachePolicy() != null) {
            policy = request.getCachePolicy();
        }
        Checks.checkNotNull(policy, "policy == null");
        return policy;
    }

    @Override
    public void enqueue(RequestCallback<T> callback) {
        Checks.checkNotNull(callback, "callback == null");

        // The cache is loaded on the caller's thread before the strategy runs, and the strategy
        // receives the entry together with the callback.
        CacheEntry<T> cacheEntry = policy.loadCache();
        policy.execute(cacheEntry, callback);
    }

    @Override
    public AsyncCall<T> clone() {
        // Builds a new call on the same request, so the strategy is chosen again from the
        // request's current cache mode and policy.
        return new CacheAsyncCall<>(request);
    }
}
