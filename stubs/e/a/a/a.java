// Stand-in for the hidden expected app hash, not reproduced: it never matches, so the integrity check refuses.
package e.a.a;

public class a {

    public static String b() {
        return "not reproduced";
    }
}
