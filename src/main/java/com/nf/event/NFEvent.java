package com.nf.event;

/**
 * A notification: its id, its type and the values posted with it. Pooled by NotificationCenter,
 * so reset and clean make it reusable.
 */
public class NFEvent {
    public String mEventId;
    public String mType;
    /**
     * The array passed to reset is kept by reference, not copied.
     */
    private Object[] values;

    public NFEvent(String eventId, String type, Object... values) {
        reset(eventId, type, values);
    }

    public void reset(String eventId, String type, Object... values) {
        this.mEventId = eventId;
        this.mType = type;
        this.values = values;
    }

    public void clean() {
        // reset(null, null) passes an empty varargs array, so afterwards getObject returns null.
        reset(null, null);
    }

    /**
     * The first value, or null when none was posted.
     */
    public Object getObject() {
        // The null check covers a caller that passes a null array explicitly.
        return values != null && values.length > 0 ? values[0] : null;
    }

    public String getString() {
        Object value = getObject();
        return value == null ? null : value.toString();
    }
}
