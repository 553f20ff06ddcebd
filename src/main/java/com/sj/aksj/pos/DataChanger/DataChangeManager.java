package com.sj.aksj.pos.DataChanger;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands events to every registered callback on the main thread. Callbacks may register and
 * unregister while an event is being handed out.
 */
public class DataChangeManager {
    private static final DataChangeManager instance = new DataChangeManager();
    /**
     * Copy-on-write: each dispatch loops over a snapshot. A callback added or removed during
     * dispatch takes effect from the next event.
     */
    private final List<DataChangeCallBack> callBacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DataChangeManager get() {
        return instance;
    }

    public void registerChangCallBack(DataChangeCallBack callBack) {
        // Registering the same callback twice keeps one entry, so it is called once per event.
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void unregisterChangCallBack(DataChangeCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * Delivered at once on the main thread, posted to it from any other.
     */
    public void change(int changeId, Object changeValue) {
        // A thread without a looper also counts as non-main, so its events are posted.
        change(changeId, changeValue, Looper.myLooper() != Looper.getMainLooper());
    }

    /**
     * @param post true posts the delivery to the main looper; false delivers at once
     */
    public void change(int changeId, Object changeValue, boolean post) {
        if (post) {
            // Posted events reach callbacks in posting order, after the main thread's current
            // work.
            mainHandler.post(() -> dispatch(changeId, changeValue));
        } else {
            dispatch(changeId, changeValue);
        }
    }

    private void dispatch(int changeId, Object changeValue) {
        for (DataChangeCallBack callBack : callBacks) {
            callBack.change(changeId, changeValue);
        }
    }
}
