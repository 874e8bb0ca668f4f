package asn.ark.miband8.activites;

import java.util.ArrayList;

/**
 * Subclassed so the ArrayList<String> argument is kept; listType is read from its getType().
 */
public final class CustomWatchFace$LanguageListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {

}
