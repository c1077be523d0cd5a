package app.billing5;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads through {@link Executors#defaultThreadFactory} and names them
 * "PlayBillingLibrary-" followed by a running number starting at 1.
 */
public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCounter;

    public BillingThreadFactory() {
        defaultFactory = Executors.defaultThreadFactory();
        // Starts at 1, so the first thread is named PlayBillingLibrary-1.
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable command) {
        Thread newThread = defaultFactory.newThread(command);
        // getAndIncrement hands out each number once, even when threads are created concurrently,
        // so names stay unique per factory.
        newThread.setName("PlayBillingLibrary-" + threadCounter.getAndIncrement());
        return newThread;
    }
}
