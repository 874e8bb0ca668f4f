/*
 * Holds one element-table entry; FaceHeader.readAllHeader fills count and offset, and elConfig
 * starts as an empty list.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Element extends BasePojo{
    public List<ElementConfig> elConfig = new ArrayList<>();
    public int offset;
    public int count;
}
