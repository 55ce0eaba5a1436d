/*
 * Process-wide registry of MutableLiveData objects keyed by name, used as a lifecycle-aware event
 * bus. with() creates the entry on first use, so senders and receivers share one instance per key.
 * The observer wrapper in BusLiveData does the filtering by comparing version counts.
 */
package net.nordazo.common.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * One MutableLiveData per key. An observer gets only the values set after it began observing, not
 * the last value from before (an event bus, not a state holder).
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        // The type is not checked: asking for one key with two different classes returns the same
        // object, cast both ways.
        if (!bus.containsKey(key)) {
            bus.put(key, new BusLiveData<>());
        }
        return (MutableLiveData<T>) bus.get(key);
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {

        /**
         * Counts setValue calls, so observe can tell old values from new ones.
         */
        private int version = 0;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
            // For example, after two setValue calls version is 2. A new observer receives the
            // replayed value while version is still 2 and drops it, then passes on the third value
            // once version becomes 3.
            final int startVersion = version;
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (version > startVersion) {
                        observer.onChanged(t);
                    }
                }
            });
        }
    }
}
