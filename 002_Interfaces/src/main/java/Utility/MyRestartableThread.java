package Utility;

import java.util.concurrent.locks.ReentrantLock;

/*
 * This class implements a simple mechanism to start a single thread to
 * execute the abstract method threadAction(). It ensures there is only a
 * single thread running at a time and allows for easily starting and
 * stopping it.
 */
public abstract class MyRestartableThread {

    private final String    className = this.getClass().getName();
    private MyThread        mThread = null;
    private final ReentrantLock mThreadMutex = new ReentrantLock();
    /**
     * A separate lock for the stop flag lets checkForStop run while start() holds mThreadMutex and
     * spins waiting for the old thread. Sharing one lock would deadlock.
     */
    private final ReentrantLock mStopThreadMutex = new ReentrantLock();
    private volatile boolean    mThreadAlive = false;
    private volatile boolean    mStopThread = false;

    /*
     * This function is implemented by the class that extends this class and
     * it will be invoked once per call to start(). It should return when
     * checkForStop() reports true.
     */
    public abstract void    threadAction();

    /*
     * This function starts the execution of threadAction() in a new thread. It
     * ensures there will be only one thread running at a time.
     */
    public void start() {
        // The waiting and launching happen in this helper thread, so start() returns at once and
        // never blocks the caller.
        new MyThread() {

            @Override
            public void action() {

                // Attempt to stop the last thread that may not be dead yet
                try {
                    mThreadMutex.lock();
                    // The busy wait below ends only when the previous threadAction returns, so
                    // threadAction must poll checkForStop.
                    stopThread();

                    // Wait for the previous thread, if any, to die
                    if (mThread != null) {
                        while (mThreadAlive) ;
                    }

                    // Start the thread
                    mThreadAlive = true;
                    // Cleared so the new run does not see a stop request meant for the previous
                    // one.
                    mStopThread = false;

                    // MyThread starts itself in its constructor, so threadAction begins as soon
                    // as this is created. It is assigned under the lock, so the next start()
                    // always finds it and waits for it.
                    mThread = new MyThread() {

                        @Override
                        public void action() {
                            threadAction();
                            mThreadAlive = false;
                        }
                    };
                } finally {
                    mThreadMutex.unlock();
                }
            }
        };
    }

    /*
     * This function simply stops the thread
     */
    public void stop() {
        try {
            mThreadMutex.lock();
            stopThread();
        } finally {
            mThreadMutex.unlock();
        }
    }

    /*
     * This function can be called from threadAction() to check if it should return.
     * This function will reset mStopThread to false.
     */
    public boolean checkForStop() {
        boolean stop = false;

        try {
            mStopThreadMutex.lock();
            if (mStopThread) {
                stop = true;
                // The request is consumed: after returning true once, later calls return false
                // until stop() is called again.
                mStopThread = false;
            }
        } finally {
            mStopThreadMutex.unlock();
        }

        return stop;
    }

    private void stopThread() {
        // With no live thread this does nothing, so a stop() issued while idle is not remembered.
        if (mThreadAlive) {
            try {
                mStopThreadMutex.lock();
                mStopThread = true;
            } finally {
                mStopThreadMutex.unlock();
            }
        }
    }
}
