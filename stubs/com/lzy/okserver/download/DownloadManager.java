// Stand-in for okserver 1.x com.lzy.okserver.download.DownloadManager: downloads each added URL
// (through okhttp3, on a small thread pool) into a file in the target folder, reporting progress,
// finish and errors to the task's DownloadListener on the main thread.
package com.lzy.okserver.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.task.ExecutorWithListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    /** The pool the downloads run on. */
    public static class ThreadPool {
        private final ExecutorWithListener executor = new ExecutorWithListener(3);

        public ExecutorWithListener getExecutor() {
            return executor;
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("filename=\"?([^\";]+)\"?");
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final ThreadPool threadPool = new ThreadPool();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    /**
     * Tasks live only in this map, so they are lost with the process, unlike okserver, which also
     * keeps its downloads in a database.
     */
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final File targetFolder = new File(Environment.getExternalStorageDirectory(), "download");

    DownloadManager() {
    }

    public ThreadPool getThreadPool() {
        return threadPool;
    }

    /** The download of this URL, or null if there is none. */
    public synchronized DownloadInfo getDownloadInfo(String url) {
        Task task = tasks.get(url);
        return task == null ? null : task.info;
    }

    /**
     * Starts downloading url with request (the data is the caller's model of the download). A URL
     * still queued or running keeps its download and only takes the new listener.
     */
    public synchronized void addTask(String url, Serializable data, GetRequest request, DownloadListener listener) {
        Task old = tasks.get(url);
        if (old != null && !old.ended) {
            old.listener = listener;
            return;
        }
        if (old != null) {
            old.removed = true;
        }
        Task task = new Task(new DownloadInfo(url), request, listener);
        tasks.put(url, task);
        threadPool.getExecutor().execute(task);
    }

    /** Stops and forgets the download of url; a file already written stays. */
    public synchronized void removeTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.stop();
        }
    }

    public synchronized void removeAllTask() {
        for (String url : new ArrayList<>(tasks.keySet())) {
            removeTask(url);
        }
    }

    private static String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher m = DISPOSITION.matcher(disposition);
            if (m.find()) {
                return new File(m.group(1)).getName();
            }
        }
        java.util.List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download" : last;
    }

    private class Task implements Runnable {
        final DownloadInfo info;
        final GetRequest request;
        volatile DownloadListener listener;
        volatile boolean removed;
        volatile boolean ended;
        volatile Call call;

        Task(DownloadInfo info, GetRequest request, DownloadListener listener) {
            this.info = info;
            this.request = request;
            this.listener = listener;
        }

        void stop() {
            removed = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            try {
                if (removed) {
                    return;
                }
                call = request.newCall();
                if (removed) {
                    return;
                }
                Response response = call.execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    download(response);
                } finally {
                    response.close();
                }
                info.setProgress(1f);
                ended = true;
                post(Event.PROGRESS, null, null);
                post(Event.FINISH, null, null);
            } catch (Exception e) {
                ended = true;
                if (!removed) {
                    post(Event.ERROR, e.getMessage(), e);
                }
            }
        }

        private void download(Response response) throws IOException {
            ResponseBody body = response.body();
            long total = body.contentLength();
            if (!targetFolder.isDirectory() && !targetFolder.mkdirs()) {
                throw new IOException("cannot create " + targetFolder);
            }
            String name = fileName(response);
            File file = new File(targetFolder, name);
            info.setFile(name, file.getAbsolutePath());
            byte[] buffer = new byte[8192];
            long done = 0;
            long lastPost = 0;
            InputStream in = body.byteStream();
            // The file is always written again from its first byte, unlike okserver, whose
            // downloads resume a partly written file.
            OutputStream out = new FileOutputStream(file);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (removed) {
                        throw new IOException("removed");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        info.setProgress(done / (float) total);
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        post(Event.PROGRESS, null, null);
                    }
                }
            } finally {
                out.close();
            }
        }

        private void post(final Event event, final String message, final Exception e) {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener l = listener;
                    if (removed || l == null) {
                        return;
                    }
                    switch (event) {
                        case PROGRESS:
                            l.onProgress(info);
                            break;
                        case FINISH:
                            l.onFinish(info);
                            break;
                        default:
                            l.onError(info, message, e);
                    }
                }
            });
        }
    }

    private enum Event { PROGRESS, FINISH, ERROR }
}
