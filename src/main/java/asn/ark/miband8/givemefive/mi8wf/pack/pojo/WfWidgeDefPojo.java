/*
 * Describes one widget of a watch-face definition by a type string plus its position, image,
 * script and list settings. Most settings are boxed Integer or Boolean, so an unset value is null
 * rather than 0 or false, and unboxing a null one throws NullPointerException.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WfWidgeDefPojo extends BasePojo {

    /**
     * Some values differ from their constant names, e.g. type_element is "element" and
     * type_element_editable is "element_editable", so compare against these constants rather than
     * guessing the strings.
     */
    public static final String type_element = "element";
    public static final String type_element_js = "type_element_js";
    public static final String type_element_lua = "type_element_lua";
    public static final String type_element_editable = "element_editable";
    public static final String type_element_anim = "element_anim";
    public static final String type_widge_process = "widge_process";
    public static final String type_widge_pointer = "widge_pointer";
    public static final String type_widge_dignum = "widge_dignum";
    public static final String type_widge_imagelist = "widge_imagelist";

    // 图片排列方式：
    public static final int align_right = 0;
    public static final int align_left = 1;
    public static final int align_center = 2;

    public String type;
    public int x;
    public int y;
    public String image;
    public String jsFileName;
    public Integer elIndex;
    public List<String> jsImgList;
    public String editNum1;
    public Boolean showZero;
    public List<String> imageList;
    public List<Integer> imageIndexList;
    public Integer showCount;

    public Integer imageRotateX;
    public Integer imageRotateY;
    public Integer allAngle;
    public Integer maxValue;
    public Integer pointerUnknow25;
    public Integer pointerUnknow26;

    public Integer spacing;
    public Integer align;

    public String dataSrc;

    public Integer animInterval;

    public Integer animRepeat;
}
