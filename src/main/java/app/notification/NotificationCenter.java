/*
 * Routes named events to one registered handler per event id, synchronously on the posting thread.
 * Callers register an object and method name with addObserver; postNotification then wraps the
 * description and values in an NFEvent, looks up the handler and calls it. NFEvent objects are
 * recycled through a static pool of at most ten, taken in obtainEvent and returned after dispatch,
 * and posts for ids with no handler are dropped without creating an event.
 */
package app.notification;

import app.common.Logger;

import com.nf.event.NFEvent;
import com.nf.event.NFEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

//观察者模式：按事件id注册处理器，发送通知时在调用线程上同步执行。

public class NotificationCenter {

    // singleton
    static NotificationCenter instance;
    // pool of event objects
    private static final List<NFEvent> pool = new ArrayList<>();

    /**
     * Holds one handler per event id; registerObserver decides what happens on a repeated id.
     */
    private final Map<String, NFEventHandler> handlers = new HashMap<String, NFEventHandler>() {
    };

    // package-private constructor
    NotificationCenter() {
    }

    // get the singleton instance
    public static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    // register an observer using the singleton instance
    public static void addObserver(String evt, Object obj, String funName) {
        NotificationCenter.getInstance().registerObserver(evt, obj, funName);
    }

    // get an event instance
    private NFEvent obtainEvent(String evt, String desc, Object... values) {
        NFEvent event = null;
        try {
            // Reuses the first pooled event and reinitialises it with reset; a new NFEvent is
            // built only when the pool is empty.
            if (pool != null && pool.size() > 0) {
                event = pool.get(0);
                pool.remove(event);
            }
            if (event == null) {
                event = new NFEvent(evt, desc, values);
            } else {
                event.reset(evt, desc, values);
            }
        } catch (Exception e) {
            Logger.logError("NFNotification getNFEvent=" + e.toString());
        }

        return event;
    }

    // post an event using the singleton instance
    public static void postNotification(String evt, String desc, Object... values) {

        NotificationCenter.getInstance().postEvent(evt, desc, values);
    }

    /**
     * 注册事件
     *
     * @param eventId 事件唯一标示符
     * @param target  接收通知类
     * @param funName 接收通知类方法
     */
    public void registerObserver(String eventId, Object target, String funName) {
        // The first registration for an id wins; later calls with the same id, even for another
        // target, are ignored.
        if (!handlers.containsKey(eventId)) {
            //向事件处理器注册事件
            NFEventHandler nfEventHandler = new NFEventHandler(target, funName);
            handlers.put(eventId, nfEventHandler);
        }
    }

    // dispatch an event
    private void dispatchEvent(NFEvent event) {

        NFEventHandler handler;

        try {

            if (event != null) {
                handler = handlers.get(event.mEventId);
                // A missing handler raises an exception here, which the catch below logs; the
                // handler runs before clean, so it still sees the event's fields.
                Objects.requireNonNull(handler).handleEvent(event);
                event.clean();
                // If the handler throws, clean and pooling are skipped and that event is not
                // reused.
                if (pool != null && pool.size() < 10) {
                    pool.add(event);
                }
            }
        } catch (Exception e) {
            Logger.logError("NFNotification push=" + e.toString());
        }
    }

    /**
     * 触发通知事件
     *
     * @param eventId    事件id
     * @param infoString 信息
     * @param objs       传参
     */
    public void postEvent(String eventId, String infoString, Object... objs) {
        if (handlers.containsKey(eventId)) {
            dispatchEvent(obtainEvent(eventId, infoString, objs));
        }
    }//注意的是此处的eventId和事件创建事件处理器的key一致，否则无法取得事件处理器

}
