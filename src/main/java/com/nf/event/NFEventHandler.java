package com.nf.event;

import java.lang.reflect.Method;

/**
 * Calls the named one-argument method of the target with each event; the method may be private.
 */
public class NFEventHandler {
    private final Object target;
    private final String methodName;

    public NFEventHandler(Object target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    public void handleEvent(NFEvent event) throws ReflectiveOperationException {
        // The lookup uses the exact name with one NFEvent parameter, on the target's own class
        // only. Inherited methods are not found, and a missing method throws
        // NoSuchMethodException.
        Method method = target.getClass().getDeclaredMethod(methodName, NFEvent.class);
        // This is needed for private methods, and it is repeated on every event.
        method.setAccessible(true);
        method.invoke(target, event);
    }
}
