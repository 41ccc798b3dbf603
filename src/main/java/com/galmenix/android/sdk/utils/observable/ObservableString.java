/*
 * A string holder that calls each registered observer with the new value on every set, including
 * null and unchanged values. The observers are transient and are not serialized with the value.
 */
package com.galmenix.android.sdk.utils.observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A text that tells its observers of every set (on the setter's thread).
 */
public class ObservableString implements Serializable {

    public interface OnObservable {
        void observable(String data);
    }

    private String mValue;
    private transient List<OnObservable> mObservers;

    public String get() {
        return mValue;
    }

    public void set(String value) {
        mValue = value;
        if (mObservers != null) {
            // Because the loop walks a copy, an observer can register others mid-notification
            // without a ConcurrentModificationException; those are first called on the next set.
            for (OnObservable o : new ArrayList<>(mObservers)) {
                o.observable(value);
            }
        }
    }

    public void addObservable(OnObservable observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<>();
        }
        mObservers.add(observer);
    }
}
