/*
 * Gson type token that carries the ArrayList<String> type for deserialization.
 */
package asn.ark.miband8.activites;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
