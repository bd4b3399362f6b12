// Stand-in for the app's obfuscated base activity, which is not part of this project: a plain Activity.
package b.b.k;

import android.app.Activity;

public class d_2 extends Activity {
}
