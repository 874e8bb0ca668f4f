// Stand-in for androidx.appcompat.widget.n_2 (a helper of AndroidX AppCompat): k adds a language model to a list.
package androidx.appcompat.widget;

import java.util.List;

import asn.ark.miband8.models.LanguageModel;

public final class n_2 {
    private n_2() {
    }

    public static void k(String name, String data, List<LanguageModel> list) {
        list.add(new LanguageModel(name, data));
    }
}
