/*
 * Holds a group id and index with an x/y position, all nullable Integers.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class TargetPair extends BasePojo {
    public Integer groupid;
    public Integer groupindex;
    public Integer x;
    public Integer y;

}
