/*
 * Holds the Disposable from a subscription. Callers can dispose it directly, or add it to a
 * CompositeDisposable that ends it along with others. A null composite is ignored, which leaves
 * the subscription live.
 */
package com.pingan.education.core.event;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableWrapper {

    private Disposable disposable;

    public DisposableWrapper(Disposable disposable) {
        this.disposable = disposable;
    }

    public void addToCompositeDisposable(CompositeDisposable compositeDisposable) {
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
