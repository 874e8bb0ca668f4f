package asn.ark.miband8.activites;

import java.util.ArrayList;

/**
 * Subclassed so the ArrayList<Integer> type argument is kept at runtime.
 */
public final class CustomWatchFace$IntListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
}
