package contextfix;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

/** Stand-in for an R8-renamed reference: Hilt's FragmentGetContextFix.isFragmentGetContextFixDisabled. */
public final class GetContextFix {
    public static boolean isFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
