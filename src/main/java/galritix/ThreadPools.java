/*
 * Builds thread pools of prioritized, sequentially named threads and keeps one lazily created
 * default pool that AccountManager shares. The default pool has 3 core threads and at most 5
 * threads. Idle extra threads are kept for 60 seconds, and the queue holds 10 tasks.
 */
package galritix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static ThreadPoolExecutor pool;

    private static int threadPriority = Thread.NORM_PRIORITY;
    private static int corePoolSize = 3;
    private static int maxPoolSize = 5;
    private static int keepAliveSeconds = 60;

    private static final AtomicInteger threadCounter = new AtomicInteger();

    /**
     * synchronized so concurrent first calls create only one pool.
     */
    public synchronized static ThreadPoolExecutor getDefaultPool() {
        if (pool == null) {
            pool = createPool(threadPriority, corePoolSize, maxPoolSize, keepAliveSeconds, 10);
        }
        return pool;
    }

    /**
     * @param priority
     *            priority of the created threads
     * @param queueSize
     *            the internal {@link BlockingQueue} size <br>
     *            1.<=0 unbounded <code>{@link LinkedBlockingQueue}</code><br>
     *            2.>0 bounded <code>{@link LinkedBlockingQueue}</code><br>
     * @return {@link ThreadPoolExecutor}
     */
    public static ThreadPoolExecutor createPool(int priority, int corePoolSize, int maxPoolSize,
            int keepAliveSeconds, int queueSize) {
        BlockingQueue<Runnable> queue;
        // ThreadPoolExecutor grows past the core size only when the queue is full. With the
        // defaults, 3 tasks run and the next 10 wait. Tasks 14 and 15 start extra threads, and a
        // 16th concurrent task is rejected. With an unbounded queue the pool stays at corePoolSize
        // threads.
        if (queueSize > 0) {
            queue = new LinkedBlockingQueue<Runnable>(queueSize);
        } else
            queue = new LinkedBlockingQueue<Runnable>();

        return new ThreadPoolExecutor(
                corePoolSize, maxPoolSize,
                keepAliveSeconds, TimeUnit.SECONDS,
                queue,
                new NamedThreadFactory(priority));
    }

    static class NamedThreadFactory implements ThreadFactory {
        private int priority;

        /**
         * 
         * @param priority
         *            priority of the created threads
         */
        public NamedThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter is static, so names such as Task:0 and Task:1 are unique across every
            // pool this class creates.
            Thread th = new Thread(r, "Task:" + threadCounter.getAndIncrement());
            th.setPriority(priority);
            return th;
        }
    }
}
