// Stand-in for Play Billing's ProductDetails (j3.f_2 in the calling code): a product's id and the
// offer a() with its formatted price (a). Billing here never reports a purchase.
package j3;

public class f_2 {
    public final String productId;
    private final a_2 offer;

    public f_2(String productId, String formattedPrice) {
        this.productId = productId;
        offer = new a_2(formattedPrice);
    }

    public a_2 a() {
        return offer;
    }

    /** The one-time purchase offer. */
    public static class a_2 {
        public final String a;

        public a_2(String formattedPrice) {
            a = formattedPrice;
        }
    }
}
