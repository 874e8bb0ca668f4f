// Stand-in for Fetch2's Download (com.tonyodev.fetch2): a download Fetch manages, with the tag of
// its request (getTag()).
package com.tonyodev.fetch2;

public interface Download {
    String getTag();
}
