// Stand-in for an androidx base that no served androidx release has: it holds the owner a.
package androidx.core.app;

public class u_2 {
    public final Object a;

    public u_2(Object a) {
        this.a = a;
    }
}
