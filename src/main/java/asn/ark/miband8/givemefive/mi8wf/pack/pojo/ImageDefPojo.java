/*
 * Describes an image entry: count, byte length, size, list, compression and alpha flags, a header
 * string, and nested ImageDefPojo entries in subs.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ImageDefPojo extends BasePojo {

    public boolean listFlag;
    public int imageCount;
    public int length;
    public int width;
    public int height;
    public boolean isCompressed;
    public boolean withAlfa;

    public List<ImageDefPojo> subs;

    public String headerStr;

}
