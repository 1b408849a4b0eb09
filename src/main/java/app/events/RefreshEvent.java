/*
 * Carries no data; EventBus subscribers receive it by its type alone.
 */
package app.events;

public final class RefreshEvent {
}
