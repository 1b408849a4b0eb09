package app.events;

import i.a.a.c_2;

/**
 * A single shared instance; callers use it rather than constructing their own.
 */
public final class RefreshPoster {
    public static final RefreshPoster instance = new RefreshPoster();

    public final void postRefresh() {
        // Each call posts a new RefreshEvent, so two calls post two separate events.
        c_2.f().o(new RefreshEvent());
    }
}
