/*
 * Starts in its constructor, so each new instance runs action() on its own thread.
 */
package Utility;

public abstract class MyThread extends Thread {

    public MyThread() {
        super();
        myStart();
    }

    public abstract void action();

    @Override
    public void run() {
        action();
    }

    private void myStart() {
        super.start();
    }
}
