/*
 * Holds one boolean in an RxJava BehaviorSubject, so each subscriber first receives the latest
 * value and then every later setValue; complete ends the stream, after which setValue no longer
 * emits.
 */
package app.ixradex;

import io.reactivex.subjects.BehaviorSubject;

public class BooleanStateHolder {

    public static BooleanStateHolder create(boolean defaultValue) {
        return new BooleanStateHolder(defaultValue);
    }

    /**
     * The false default here is replaced in the constructor by the caller's value.
     */
    private BehaviorSubject<Boolean> subject = BehaviorSubject.createDefault(false);

    private BooleanStateHolder(boolean defautValue) {
        subject = BehaviorSubject.createDefault(defautValue);
    }

    public BehaviorSubject<Boolean> getSubject() {
        return subject;
    }

    public void complete() {
        subject.onComplete();
    }

    public void setValue(boolean bool) {
        subject.onNext(bool);
    }
}
