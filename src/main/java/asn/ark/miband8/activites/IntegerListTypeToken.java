package asn.ark.miband8.activites;

import java.util.ArrayList;

import reflect.TypeCapture;

/**
 * Captures ArrayList<Integer> so saved chip ids keep their type.
 */
public final class IntegerListTypeToken extends TypeCapture<ArrayList<Integer>> {}
