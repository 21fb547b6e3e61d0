package unnamed;

import android.os.Handler;
import com.google.android.exoplayer2.util.Assertions;
import java.util.concurrent.CopyOnWriteArrayList;

/** Allows to register listeners that are called on a {@link Handler}. */
public final class ListenerSet<T> {

  /**
   * Copy-on-write lets dispatch and unregister iterate while other threads add or remove, without
   * ConcurrentModificationException.
   */
  public final CopyOnWriteArrayList<ListenerRecord<T>> listeners;

  /** Creates an empty set. */
  public ListenerSet() {
    listeners = new CopyOnWriteArrayList<>();
  }

  /**
   * Registers a new listener to receive events on a {@link Handler}.
   *
   * <p>Registering a listener again replaces its earlier registration.
   *
   * @param handler A {@link Handler} to call {@code listener} on.
   * @param listener The new listener.
   */
  public void register(Handler handler, T listener) {
    Assertions.checkArgument(handler != null && listener != null);
    // Removes any earlier record first, so a listener holds at most one registration.
    unregister(listener);
    listeners.add(new ListenerRecord<>(handler, listener));
  }

  /**
   * Unregister a listener.
   *
   * <p>The listener will no longer receive events.
   *
   * @param listener The listener to unregister.
   */
  public void unregister(T listener) {
    for (ListenerRecord<T> listenerToRemove : listeners) {
      // Matches by identity, not equals().
      if (listenerToRemove.listener == listener) {
        // Flagged before removal so events already posted to its handler are dropped.
        listenerToRemove.released = true;
        listeners.remove(listenerToRemove);
      }
    }
  }

  /**
   * Queues an {@code event} to be sent to all registered listeners and ensures that all previous
   * events will be sent before the given {@code event}.
   *
   * @param event The event.
   */
  public void dispatch(Callback<T> event) {
    for (ListenerRecord<T> record : listeners) {
      // Events keep posting order per handler. There is no ordering between different handlers.
      record.handler.post(() -> record.deliver(event));
    }
  }

  /** A callback to be used with {@link #dispatch(Callback)}. */
  public interface Callback<T> {

    /** Called once per listener. */
    void accept(T listener);
  }

  public static final class ListenerRecord<T> {

    public final Handler handler;
    public final T listener;
    public boolean released;

    public ListenerRecord(Handler handler, T listener) {
      this.handler = handler;
      this.listener = listener;
    }

    public void deliver(Callback<T> event) {
      if (!released) {
        event.accept(listener);
      }
    }
  }
}
