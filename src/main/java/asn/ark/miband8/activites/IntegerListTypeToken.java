/*
 * Gson type token that carries the ArrayList<Integer> type for deserialization.
 */
package asn.ark.miband8.activites;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {}
