/*
 * Holds an animation definition's property string, interval, repeat count and image-list group id
 * and index, all nullable.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class AnimDefPojo extends BasePojo {
    public String propStr;
    public Integer interval;
    public Integer repeat;
    public Integer imgListGroupid;
    public Integer imgListGroupindex;
}
