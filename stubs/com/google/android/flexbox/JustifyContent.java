// Stand-in for com.google.android.flexbox.JustifyContent (Flexbox): the justify content value the callers set.
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
}
