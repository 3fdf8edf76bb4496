package dv;

import android.content.Context;

/**
 * Stand-in for an R8-renamed reference: hilt-android's ApplicationContextModule (final, its context
 * private), here open so that the app's appcontext.AppContextModule is one; {@code a} is its context.
 */
public class a_2 {
    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }
}
