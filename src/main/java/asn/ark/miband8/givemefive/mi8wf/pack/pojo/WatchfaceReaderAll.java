/*
 * Groups a parsed Header with normal, AOD and further FaceHeader objects; otherFaces starts empty
 * and the other fields start null.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WatchfaceReaderAll extends BasePojo {

    public Header header;
    public FaceHeader normalFace;
    public FaceHeader aodFace;
    public List<FaceHeader> otherFaces = new ArrayList<>();
}
