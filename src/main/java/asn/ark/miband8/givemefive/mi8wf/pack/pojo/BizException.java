/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

@Keep
public class BizException extends Exception{
    public BizException(String m){
        super(m);
    }
}
