package briredex.scancard.scancard.api;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Event bus for passing file names between screens; events go only to subscribers present at the
 * time of the call.
 */
public class FileNameSendRx {
    private PublishSubject<Object> bus = PublishSubject.create();

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
