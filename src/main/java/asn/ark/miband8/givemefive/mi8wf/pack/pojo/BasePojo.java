/*
 * Empty common supertype for this package's data classes; @Keep stops code shrinking from removing
 * or renaming it.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class BasePojo {
}
