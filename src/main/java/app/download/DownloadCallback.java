/*
 * Callbacks a download reports to: file check, start, progress, error.
 */
package app.download;

import java.io.File;

public interface DownloadCallback {
    boolean checkFile(File file);
    void onStart();
    void onProgress(float progress, long total);
    void onError(Throwable throwable);
}
