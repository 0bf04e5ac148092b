/*
 * Creates its value on the first get using double-checked locking on a per-instance lock. If
 * create returns null, the next get calls it again.
 */
package app.provider;

public abstract class LazyProvider<T>
{
  public final Object lock = new Object();
  
  public volatile T value;
  
  public abstract T create();
  
  public final T get()
  {
    if (this.value == null) {
      synchronized (this.lock)
      {
        if (this.value == null) {
          this.value = create();
        }
      }
    }
    return this.value;
  }
}
