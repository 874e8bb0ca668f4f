/*
 * Holds a widget's decoded properties: type code, image-list indexes and group, data source,
 * pointer geometry, spacing, alignment, count and zero flag, image group, and property string.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WidgeProp extends BasePojo{
    public Integer widgeType;
    public List<Integer> imgListIndexs;
    public Integer imgListGroupid;
    public Integer imgListGroupindex;
    /**
     * dataSrc alone defaults to an empty string; every other field starts null.
     */
    public String dataSrc = "";


    public Integer imageRotateX;
    public Integer imageRotateY;
    public Integer allAngle;
    public Integer maxValue;
    public Integer pointerUnknow25;
    public Integer pointerUnknow26;
    public Integer spacing;
    public Integer align;
    public Integer showCount;
    public Boolean showZero;

    public Integer imgGroupid;
    public Integer imgGroupindex;

    public String propStr;


}
