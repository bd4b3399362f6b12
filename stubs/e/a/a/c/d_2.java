// Stand-in for the hidden expected package name, not reproduced: it never matches, so the integrity check refuses.
package e.a.a.c;

public class d_2 {

    public static String e() {
        return "not reproduced";
    }
}
