package app.rx.error;

import disposables.ErrorDisposables;

import io.reactivex.b_2;
import io.reactivex.c_2;

/**
 * Holds one Throwable and hands it to each observer through ErrorDisposables.error.
 */
public final class ErrorSource extends b_2 {
    final Throwable error;

    public ErrorSource(Throwable error) {
        this.error = error;
    }

    @Override
    protected void d(c_2 observer) {
        ErrorDisposables.error(error, observer);
    }
}
