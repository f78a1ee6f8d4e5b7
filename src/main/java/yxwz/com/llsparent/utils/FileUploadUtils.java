/*
 * Sends form fields and files as one multipart/form-data POST. upload starts a new thread for each
 * call, and that thread runs post to build the body and read the reply. It then hands the text, or
 * the IOException, to the callback through a Handler on the main looper. post writes one part per
 * field, then one per file, and copy streams each file into the request and the reply into memory.
 */
package yxwz.com.llsparent.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Sends form fields and files to a URL as one multipart POST on a thread of its own; the answer
 * reaches the callback on the main thread.
 */
public class FileUploadUtils {
    /**
     * Marks where each part starts and where the body ends, so no field value or file content may
     * contain this string.
     */
    private static final String BOUNDARY = "----FileUploadBoundary7MA4YWxk";

    public interface onResponse {
        void onSuccess(String response);

        void onFailure(Throwable throwable);
    }

    /** A file to send, under the file name the server will see. */
    public static class EntityFile {
        private final String name;
        private final File file;

        public EntityFile(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }

    public static void upload(final String url, final Map<String, String> params, final List<EntityFile> files,
                              final onResponse callback) {
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread calls upload.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = post(url, params, files);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, Map<String, String> params, List<EntityFile> files) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> param : params.entrySet()) {
                // For params {user_id=7} this writes the boundary line, a Content-Disposition
                // header naming user_id, a blank line, then 7 and a line break.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (EntityFile file : files) {
                // Every file part has the name file, so several files arrive under the same name
                // and differ only by filename.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                copy(new FileInputStream(file.file), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The two trailing dashes close the body; with empty params and files, this closing
            // line is the whole body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 becomes an IOException such as "HTTP 500", which
                // upload passes to onFailure.
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection.getInputStream(), body);
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Only the input is closed, so the request stream stays open for the next part, and
            // each file is closed even when a write fails.
            in.close();
        }
    }
}
