package asn.ark.miband8.activites;

import asn.ark.miband8.models.SingleViewModel;

import java.util.ArrayList;

/**
 * Subclassed so the ArrayList<SingleViewModel> argument is kept; favoritesListType is read from
 * its getType().
 */
public final class FavoritesScreen$FavoritesTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SingleViewModel>> {

}
