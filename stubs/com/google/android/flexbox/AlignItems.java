// Stand-in for com.google.android.flexbox.AlignItems (Flexbox): the align items value the callers set.
package com.google.android.flexbox;

public @interface AlignItems {
    int FLEX_START = 0;
}
