package Utility;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

//Simple class for running a timer
public abstract class MyTimer extends TimerTask {
    protected long  timeout_ms = 0;
    protected ReentrantLock mRunningMutex = new ReentrantLock();
    /**
     * Written and read under mRunningMutex after construction, so isRunning sees cancel() from
     * other threads.
     */
    protected boolean   mIsRunning;
    private final Timer mTimer;

    /*
     * This constructor will start the timer immediately and it
     * will launch at the specified timeout interval.
     */
    public MyTimer(long timeout_ms) {
        this.timeout_ms = timeout_ms;
        mIsRunning = true;
        // Each instance creates its own Timer thread with fixed-delay runs, the first at once. A
        // non-positive timeout_ms makes schedule throw IllegalArgumentException.
        mTimer = new Timer();
        mTimer.schedule(this, 0, timeout_ms);
    }

    /*
     * This constructor will start the timer after the delay_ms value
     * in milliseconds and it will launch at the specified timeout
     * interval.
     */
    public MyTimer(long timeout_ms, long delay_ms) {
        this.timeout_ms = timeout_ms;
        mIsRunning = true;
        mTimer = new Timer();
        mTimer.schedule(this, delay_ms, timeout_ms);
    }

    /*
     * This function can be implemented to specify when to continue timer or cancel it
     */
    public abstract boolean continueTimer();

    /*
     * This function must be implemented by the extending class to perform the action
     * of the timer.
     */
    public abstract void    timerAction();

    @Override
    public void run() {
        // continueTimer is asked before every run. The first false cancels without running
        // timerAction on that tick.
        if (continueTimer()) {
            timerAction();
        } else {
            cancel();
        }
    }

    public boolean isRunning() {
        boolean running = false;

        try {
            mRunningMutex.lock();
            running = mIsRunning;
        } finally {
            mRunningMutex.unlock();
        }
        return running;
    }

    /**
     * The flag is cleared before the task is cancelled, so isRunning is false from here on even if
     * super.cancel returns false.
     */
    @Override
    public boolean cancel() {
        try {
            mRunningMutex.lock();
            mIsRunning = false;
        } finally {
            mRunningMutex.unlock();
        }
        boolean result = super.cancel();
        mTimer.cancel();
        return result;
    }
}
