// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility of aws-android-sdk-s3 (not served by
// any registry). A stand-in, not the SDK: upload() copies the file to <folder>/<bucket>/<key> at once (the folder is
// the system property pelsaria.s3.dir, by default <app files dir>/s3-standin), then reports on the main looper (so a
// listener set right after upload() hears everything): IN_PROGRESS, progress, COMPLETED; or, if the copy failed,
// onError and FAILED.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    /** The folder under the app's files dir that stands in for S3. */
    public static final String STORE_DIR = "s3-standin";

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TransferUtility(Context context) {
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the whole file on the calling thread before returning, whereas the SDK uploads in the
     * background; the access setting is ignored, since nothing is sent to S3.
     */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList cannedAcl) {
        final TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        final int id = observer.getId();
        long length;
        Exception failure = null;
        try {
            if (file == null || !file.isFile()) {
                throw new IOException("no file to upload: " + file);
            }
            length = file.length();
            String dir = System.getProperty("pelsaria.s3.dir");
            File target = new File(new File(dir != null ? new File(dir) : new File(context.getFilesDir(), STORE_DIR), bucket), key);
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            length = 0;
            failure = e;
        }
        final long bytes = length;
        final Exception error = failure;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TransferListener listener = observer.getListener();
                if (listener == null) return;
                listener.onStateChanged(id, TransferState.IN_PROGRESS);
                if (error == null) {
                    listener.onProgressChanged(id, bytes, bytes);
                    listener.onStateChanged(id, TransferState.COMPLETED);
                } else {
                    listener.onError(id, error);
                    listener.onStateChanged(id, TransferState.FAILED);
                }
            }
        });
        return observer;
    }

    public static class Builder {
        private Context context;

        public Builder context(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
            return this;
        }

        /**
         * The configuration is ignored in this stub, whereas the SDK's builder keeps it for the
         * transfers it makes.
         */
        public Builder awsConfiguration(AWSConfiguration configuration) {
            return this;
        }

        /**
         * The client is ignored, and build() does not require one, whereas the SDK's build()
         * throws when no S3 client was set.
         */
        public Builder s3Client(AmazonS3Client s3Client) {
            return this;
        }

        public TransferUtility build() {
            if (context == null) {
                throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
            }
            return new TransferUtility(context);
        }
    }
}
