// Stand-in for Firebase Remote Config's ConfigContainer (gb.d_2 in the calling code): config values
// with their fetch time (b: the time of defaults).
package gb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class d_2 {
    public static final Date b = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;

    public d_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata) throws JSONException {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
