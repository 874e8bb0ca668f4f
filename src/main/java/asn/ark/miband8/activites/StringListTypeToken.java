package asn.ark.miband8.activites;

import java.util.ArrayList;

import reflect.TypeCapture;

/**
 * Captures ArrayList<String> so saved JSON keeps its element type.
 */
public final class StringListTypeToken extends TypeCapture<ArrayList<String>> {
}
