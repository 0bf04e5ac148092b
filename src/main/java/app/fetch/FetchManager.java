/*
 * Lazily creates one shared FetchManager with double-checked locking on a static lock, and
 * declares the callback that receives a result code and message.
 */
package app.fetch;

public final class FetchManager
{
  public static Object lock = new Object();
  
  public static volatile FetchManager instance;
  
  public static FetchManager getInstance()
  {
    if (instance == null) {
      synchronized (lock)
      {
        if (instance == null) {
          instance = new FetchManager();
        }
      }
    }
    return instance;
  }
  
  public static abstract class Callback2
  {
    public abstract void onResult(int code, String message);
  }
}
