/*
 * Event bus built on an RxJava PublishSubject: reload pushes any object to every current
 * subscriber of toObservable.
 */
package briredex.scancard.scancard.api.appBase;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ReloadView {
    /**
     * The subject is per instance, so only code holding the same ReloadView sees the events.
     */
    private PublishSubject<Object> bus = PublishSubject.create();

    public void reload(Object event) {
        bus.onNext(event);
    }

    /**
     * Subscribers receive only events emitted after they subscribe; earlier ones are not replayed.
     */
    public Observable<Object> toObservable() {
        return bus;
    }
}
