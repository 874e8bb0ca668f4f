// Stand-in for Fetch2's Request (com.tonyodev.fetch2): what to download (url), where to (file), and
// a tag that the download carries.
package com.tonyodev.fetch2;

public class Request {
    private final String url;
    private final String file;
    private String tag;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
