package app.rx.error;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Holds one Throwable and hands it to each observer through EmptyDisposable.error.
 */
public final class ErrorSource extends Completable {
    final Throwable error;

    public ErrorSource(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.error(error, observer);
    }
}
