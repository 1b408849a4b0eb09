/*
 * Posts a new RefreshEvent on the default EventBus through one shared instance.
 */
package app.events;

import org.greenrobot.eventbus.EventBus;

public final class RefreshPoster {
    public static final RefreshPoster instance = new RefreshPoster();

    public final void postRefresh() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
