// Stand-in for hc.m_2, the Koloda card stack's listener under its short name: a = card swiped left, b = card swiped
// right, c = card clicked, d = deck empty, e = card dragged (position, horizontal and vertical offset).
package hc;

public interface m_2 {
    void a(int position);

    void b(int position);

    void c(int position);

    void d();

    void e(int position, float dx, float dy);
}
