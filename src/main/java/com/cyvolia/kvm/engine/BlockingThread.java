/*
 * Runs queued Runnable tasks one at a time on a single named background thread. Any thread may add
 * tasks. start creates the worker, which blocks on the queue until a task arrives. close
 * interrupts the worker so a blocked take ends and the loop exits. A task that throws a
 * RuntimeException is logged, and the loop goes on to the next task.
 */
package com.cyvolia.kvm.engine;

import com.cyvolia.kvm.platform.Debug;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingThread implements Runnable {
    // 是否运行
    private boolean runing = false;

    private BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();

    private Thread thread = null;

    private String name = null;

    public BlockingThread(String name) {
        this.name = name;
    }

    public int size() {
        return tasks.size();
    }

    public void addTask(Runnable run) {
        tasks.add(run);
    }

    public void clear() {
        tasks.clear();
    }

    public boolean isThis() {
        return Thread.currentThread() == thread;
    }

    public boolean isEmpty() {
        return (tasks.size() == 0);
    }

    public synchronized void start() {
        if (!runing) {
            runing = true;
            thread = new Thread(this, name);
            thread.start();
        }
    }

    public synchronized void close() {
        if (runing) {
            runing = false;
            thread.interrupt();
            // Clearing the reference makes isThis false for every thread afterwards. A later start
            // creates a fresh worker, and tasks still in the queue are kept for it.
            thread = null;
        }
    }

    @Override
    public final void run() {

        // runing is checked again before each take, so a close between tasks also ends the loop.
        while (runing) {
            Runnable run = null;
            try {
                run = tasks.take();
            } catch (InterruptedException e) {
                // Interruption is the exit signal sent by close; the interrupt flag is restored
                // before returning.
                runing = false;
                Thread.currentThread().interrupt();
                Debug.print("interrupt exit " + Thread.currentThread().getName());
                return;
            }
            if (run != null) {
                try {
                    run.run();
                } catch (RuntimeException e) {
                    Debug.print("task error " + Thread.currentThread().getName() + " " + e);
                }
            }
        }
    }

}
