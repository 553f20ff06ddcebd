/*
 * Builds one TalkingData event through chained calls and sends it on create. The event id is also
 * passed as the label, and each builder has its own key map.
 */
package com.sj.aksj.manager;

import com.sj.aksj.base.Super;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * One TalkingData event: TDEvent.get().type(id).addKey(key, value).create().
 */
public class TDEvent {
    private String eventId;
    private final Map<String, Object> keys = new HashMap<>();

    public static TDEvent get() {
        return new TDEvent();
    }

    public TDEvent type(String eventId) {
        this.eventId = eventId;
        return this;
    }

    /**
     * A repeated key keeps only its last value.
     */
    public TDEvent addKey(String key, String value) {
        keys.put(key, value);
        return this;
    }

    public void create() {
        TCAgent.onEvent(Super.getContext(), eventId, eventId, keys);
    }
}
