// Stand-in for Fetch2's FetchListener (com.tonyodev.fetch2). The stand-in Fetch tells onAdded when a
// download is enqueued, onProgress as bytes arrive (estimated time left and bytes per second; -1
// when unknown), then onCompleted when the file is complete or onError with the error; the other
// callbacks of the library's interface stay silent here.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public interface FetchListener {
    void onAdded(Download download);

    void onQueued(Download download, boolean waitingOnNetwork);

    void onWaitingNetwork(Download download);

    void onCompleted(Download download);

    void onError(Download download, Error error, Throwable throwable);

    void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

    void onStarted(Download download, List<DownloadBlock> downloadBlocks, int totalBlocks);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onPaused(Download download);

    void onResumed(Download download);

    void onCancelled(Download download);

    void onRemoved(Download download);

    void onDeleted(Download download);
}
