/*
 * A boolean holder that calls every registered observer with the new value on each set, even when
 * the value is unchanged. The observers are transient, so a serialized copy keeps the value but
 * none of its observers.
 */
package com.galmenix.android.sdk.utils.observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A boolean that tells its observers of every set (on the setter's thread).
 */
public class ObservableBoolean implements Serializable {

    public interface OnObservable {
        void observable(boolean value);
    }

    private boolean mValue;
    private transient List<OnObservable> mObservers;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        mValue = value;
        if (mObservers != null) {
            // Iterates a copy, so an observer may register others during the callback; those are
            // called from the next set.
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
