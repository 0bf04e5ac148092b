/*
 * Fixed-capacity pool that hands instances back in last-in, first-out order; count is the number
 * of filled slots at the front of items.
 */
package support.util;

public class SimplePool<T> implements ObjectPool<T> {
  // 存放对象
  public final Object[] items;
  // 计数器
  public int count;

  public SimplePool(int maxPoolSize) {
    // 如果传入的值 <= 0，手动抛异常
    if (maxPoolSize <= 0) {
      throw new IllegalArgumentException("The max pool size must be > 0");
    }
    // 初始化数组
    items = new Object[maxPoolSize];
  }

  // 取对象
  @SuppressWarnings("unchecked")
  @Override
  public T acquire() {
    // 如果池里面有，就取最后一位
    if (count > 0) {
      final int lastPooledIndex = count - 1;
      final T instance = (T) items[lastPooledIndex];
      // 取出来后应该把数组里面的对象清除掉，不然对象拿走了、引用还在，没法腾出空间
      items[lastPooledIndex] = null;
      count--;
      return instance;
    }
    // 如果池里没有，就是 null 了
    return null;
  }

  // 释放对象
  @Override
  public boolean release(T instance) {
    boolean find = false;
    // 先遍历池里面的所有对象
    for (int i = 0; i < count; i++) {
      // 如果当前传入的对象在池里面存在
      if (items[i] == instance) {
        // 更改标记位
        find = true;
        break;
      }
    }
    // 如果当前对象已经在池里面了，抛异常
    if (find) {
      throw new IllegalStateException("Already in the pool!");
    }
    // 如果池里面的对象没有达到上限，那么就保存这个对象、计数器 +1
    if (count < items.length) {
      // A null passed in is stored like any object, and acquire later returns it, which looks the
      // same as an empty pool.
      items[count] = instance;
      count++;
      return true;
    }
    // 如果池里面的对象已经达到上限了，就不管这个对象了，直接返回 false
    return false;
  }
}
