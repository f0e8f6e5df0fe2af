/*
 * Builds executor services as a fixed-size thread pool with an unbounded queue, wrapped so callers
 * cannot reconfigure it. The two-argument form asks for a pool of one thread.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class zaq implements zam {
  public zaq() {}

  public zaq(zan marker) {
    this();
  }

  @Override
  public final ExecutorService zaa(int size, ThreadFactory threadFactory, int priority) {
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(size, size, 60,
        TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);

    // Lets even core threads end after 60 seconds idle, so a pool with no work keeps no threads
    // alive.
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    return Executors.unconfigurableExecutorService(threadPoolExecutor);
  }

  @Override
  public final ExecutorService zaa(ThreadFactory threadFactory, int priority) {
    return zaa(1, threadFactory, priority);
  }
}
