package app.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process-wide pool of daemon worker threads, made when this class is first used.
 */
public final class SharedPool {
  public static final SharedPool INSTANCE = new SharedPool();

  public final ExecutorService executor = Executors.newFixedThreadPool(
      Math.max(2, Runtime.getRuntime().availableProcessors() - 1),
      new WorkerThreadFactory(new AtomicInteger()));

  private SharedPool() {
  }
}
