package p;

import android.app.Application;
import android.content.Context;
import dagger.hilt.android.internal.Contexts;

/** Stand-in for an R8-renamed reference: hilt-android's Contexts; {@code m} is getApplication. */
public final class a_2 {
    public static Application m(Context context) {
        return Contexts.getApplication(context);
    }
}
