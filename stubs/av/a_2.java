package av;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

/** Stand-in for an R8-renamed reference: Hilt's FragmentGetContextFix; {@code a} is isFragmentGetContextFixDisabled. */
public final class a_2 {
    public static boolean a(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
