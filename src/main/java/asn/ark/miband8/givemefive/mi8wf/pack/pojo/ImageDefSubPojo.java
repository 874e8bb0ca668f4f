/*
 * Holds one sub-image's byte length and its compression and alpha flags.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class ImageDefSubPojo extends BasePojo {
    public int length;
    public boolean isCompressed;
    public boolean withAlfa;
}
