// Stand-in for a Tencent COS transfer task (the COS SDK is not served here): copies one file on its
// own thread, reports progress, and calls the result listener from that thread.
package com.tencent.cos.xml;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class CosXmlTask implements Runnable {
    private static final AtomicInteger ids = new AtomicInteger();

    private final String taskId = String.valueOf(ids.incrementAndGet());
    private final File from;
    private final File to;
    private final String missing;
    private final CosXmlProgressListener progress;
    private volatile CosXmlResultListener listener;
    private volatile boolean cancelled;

    private CosXmlTask(File from, File to, String missing, CosXmlResultListener listener, CosXmlProgressListener progress) {
        this.from = from;
        this.to = to;
        this.missing = missing;
        this.listener = listener;
        this.progress = progress;
    }

    static CosXmlTask start(File from, File to, String missing, CosXmlResultListener listener, CosXmlProgressListener progress) {
        CosXmlTask task = new CosXmlTask(from, to, missing, listener, progress);
        Thread thread = new Thread(task, "cos-transfer-" + task.taskId);
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Stops the copy if it has not reported yet; it then fails with "transfer cancelled" to the given
     * listener, in place of the one it started with. A finished task ignores this.
     */
    public void cancel(CosXmlResultListener listener) {
        this.listener = listener;
        cancelled = true;
    }

    @Override
    public void run() {
        String error = null;
        if (!from.isFile()) {
            error = missing;
        } else {
            to.getAbsoluteFile().getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                long total = from.length();
                long done = 0;
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) progress.onProgress(done, total);
                }
            } catch (IOException e) {
                error = e.getMessage();
            }
            if (cancelled) error = "transfer cancelled";
            if (error != null) to.delete();
        }
        if (error == null) {
            listener.onSuccess(new CosXmlRequest(), new CosXmlResult());
        } else {
            listener.onFail(new CosXmlRequest(), new CosXmlClientException(error), null);
        }
    }
}
