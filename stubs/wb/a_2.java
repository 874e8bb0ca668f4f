// Stand-in for the download library's task (wb.a_2 in the calling code): what is fetched, where to,
// and its tag (k()).
package wb;

public class a_2 {
    public final String url;
    public final String path;
    private final String tag;

    public a_2(String url, String path, String tag) {
        this.url = url;
        this.path = path;
        this.tag = tag;
    }

    public String k() {
        return tag;
    }
}
