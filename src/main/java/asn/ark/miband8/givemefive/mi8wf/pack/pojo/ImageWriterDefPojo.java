/*
 * Holds a key and index, byte length, md5 string, file name and type; unlike its neighbours, it
 * does not extend BasePojo.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class ImageWriterDefPojo {
    public String key;
    public int keyindex;
    public int byteLength;
    public String md5;
    public String fileName;
    public String type;

    public static final String type_js_file = "type_js_file";
}
