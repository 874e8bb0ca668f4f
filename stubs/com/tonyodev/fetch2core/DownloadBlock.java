// Stand-in for Fetch2's DownloadBlock (com.tonyodev.fetch2core): a downloading block of a download;
// the stand-in Fetch reports no blocks.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
