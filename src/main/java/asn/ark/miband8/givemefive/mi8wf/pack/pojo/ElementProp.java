/*
 * Holds an element's property string, x/y position and image group id and index.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class ElementProp extends BasePojo {
    public String propStr;
    public int x;
    public int y;
    public int imagegroupid;
    public int imagegroupindex;
}
