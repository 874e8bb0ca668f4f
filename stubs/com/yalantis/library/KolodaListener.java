// Stand-in for com.yalantis.library.KolodaListener (Koloda card stack): told when the top card is swiped left or
// right, tapped or dragged (its side progress, -1 to 1), and when the deck is empty.
package com.yalantis.library;

import android.view.View;

public interface KolodaListener {
    void onCardSwipedLeft(int position);

    void onCardSwipedRight(int position);

    void onCardSingleTap(int position);

    void onEmptyDeck();

    void onCardDrag(int position, View cardView, float progress);
}
