/*
 * Process-wide registry of LiveData channels keyed by name. with creates a channel on first use
 * and returns the same one afterwards, and each observer is filtered so it sees only values set
 * after it subscribed.
 */
package bus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Named LiveData channels shared across the app. An observer gets the values set after it
 * subscribed, not one set before.
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new BusLiveData<>());
        }
        return (MutableLiveData<T>) bus.get(key);
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {
        private int sent;

        @Override
        public void setValue(T value) {
            sent++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
            // Takes the send count at subscribe time; LiveData replays the current value to a new
            // observer, and the check below drops that replay.
            final int[] seen = {sent};
            super.observe(owner, value -> {
                if (sent > seen[0]) {
                    seen[0] = sent;
                    observer.onChanged(value);
                }
            });
        }
    }
}
