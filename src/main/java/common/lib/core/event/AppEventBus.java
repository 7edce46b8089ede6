/*
 * One shared instance that forwards each event to EventBus's default bus, so subscribers
 * registered there, as in the tests, receive it.
 */
package common.lib.core.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus, handing events to greenrobot's EventBus.
 */
public class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
