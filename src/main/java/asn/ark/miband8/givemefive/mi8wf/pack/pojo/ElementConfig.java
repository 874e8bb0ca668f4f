/*
 * Mutable holder for one element config: group id and index, property, optional JS, editable,
 * image and animation definitions, widget props, and its byte offset and length.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class ElementConfig extends BasePojo{
    public int groupid;
    public int groupindex;
    public ElementProp prop;
    public JsDefPojo jsDef;
    public EditableWidgeDef editDef;
    public ImageDefPojo imgDef;
    public AnimDefPojo animDef;
    public int config_offset;
    public int config_length;
    public EditableWidgeDef editProp;

    public WidgeProp wProp;

}
