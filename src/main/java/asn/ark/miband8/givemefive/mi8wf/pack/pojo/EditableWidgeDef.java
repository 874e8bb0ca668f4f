/*
 * Plain holder for an editable widget definition: a type string, a property string, a nullable
 * widget count and a list of TargetPair entries. It also defines three named type strings.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EditableWidgeDef extends BasePojo {
    public static final String type_editable_wf = "type_editable_wf";
    public static final String type_js = "type_js";
    public static final String type_js_unkonw = "type_js_unkonw";
    public String type;
    public String propStr;
    public Integer widgeCount;
    public List<TargetPair> targetPairs;
}
