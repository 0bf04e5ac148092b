/*
 * Runs each acquire and release while holding its own lock object, so concurrent calls do not
 * interleave on items and count; code that touches those public fields directly does not take the
 * lock.
 */
package support.util;

public final class SynchronizedPool<T> extends SimplePool<T> {

  public final Object lock = new Object();

  public SynchronizedPool(int maxPoolSize) {
    super(maxPoolSize);
  }

  @Override
  public T acquire() {
    synchronized (lock) {
      return super.acquire();
    }
  }

  @Override
  public boolean release(T instance) {
    synchronized (lock) {
      return super.release(instance);
    }
  }
}
