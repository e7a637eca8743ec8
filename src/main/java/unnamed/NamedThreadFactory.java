/*
 * Creates threads through the default executor thread factory and names each with the prefix, a
 * dash and a counter starting at 1, such as "io-1" and "io-2". The atomic counter keeps the
 * numbers distinct across concurrent callers.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
  public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  public final AtomicInteger threadCount = new AtomicInteger(1);
  public final String namePrefix;

  public NamedThreadFactory(String namePrefix) {
    this.namePrefix = namePrefix;
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread thread = defaultFactory.newThread(r);
    thread.setName(namePrefix + "-" + threadCount.getAndIncrement());
    return thread;
  }
}
