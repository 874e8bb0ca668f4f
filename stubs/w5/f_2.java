// Stand-in for Google Mobile Ads' AdSize (w5.f_2 in the calling code): a banner's width and height
// in dp.
package w5;

public class f_2 {
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
