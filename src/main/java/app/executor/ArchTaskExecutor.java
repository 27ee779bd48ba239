/*
 * Lazily creates one process-wide TaskExecutor that forwards disk-IO work, main-thread posting and
 * main-thread checks to a delegate, which the constructor sets to a DefaultTaskExecutor. The
 * static IO executor routes each command through that singleton.
 */
package app.executor;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Provides API to run arbitrary background tasks. It delegates its calls to the actual
 * implementation and also answers whether the current thread is the main thread.
 */
@SuppressWarnings("WeakerAccess")
public class ArchTaskExecutor extends TaskExecutor {
    private static final Executor sIOThreadExecutor;

    static {
        // Calls getInstance() on each execute, so loading the class does not create the singleton.
        sIOThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                getInstance().executeOnDiskIO(command);
            }
        };
    }

    //non-null
    private TaskExecutor mDefaultTaskExecutor;
    //non-null
    private TaskExecutor mDelegate;

    private static volatile ArchTaskExecutor sInstance;


    /**
     * 返回线程池executor
     */
    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }


    private ArchTaskExecutor() {
        mDefaultTaskExecutor = new DefaultTaskExecutor();
        mDelegate = mDefaultTaskExecutor;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two threads from both constructing one.
     */
    public static ArchTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }


}
