/*
 * Holds a watch face's id, name, preview image, and separate widget lists for normal and AOD
 * display.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WatchFaceDef extends BasePojo{
    public String id;
    public String name;
    public String previewImg;
    public List<WfWidgeDefPojo> elementsNormal;
    public List<WfWidgeDefPojo> elementsAod;
}
