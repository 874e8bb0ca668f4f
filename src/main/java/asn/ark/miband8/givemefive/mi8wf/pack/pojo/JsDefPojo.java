/*
 * Holds a JS definition's image type, width, height and name.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class JsDefPojo extends BasePojo {
    public int imgType;

    public int width;
    public int height;
    public String name;

}
