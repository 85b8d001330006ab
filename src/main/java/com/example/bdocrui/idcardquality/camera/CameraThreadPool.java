/*
 * Holds one lazily created fixed pool, sized to the processor count, which nothing here shuts
 * down.
 */
package com.example.bdocrui.idcardquality.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the camera module's background work (such as the native model start in
 * CameraNativeHelper) on a small shared pool, off the calling thread.
 */
public class CameraThreadPool {

    private static ExecutorService pool;

    /**
     * Synchronized so that two first callers can't both create a pool.
     */
    public static synchronized void execute(Runnable runnable) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        pool.execute(runnable);
    }
}
