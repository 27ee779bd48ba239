/*
 * An asynchronous call that delivers its result of type T to a RequestCallback.
 */
package app.http.cache;

import callback.RequestCallback;

public interface AsyncCall<T> {
    void enqueue(RequestCallback<T> callback);
}
