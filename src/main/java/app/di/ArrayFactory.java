/*
 * Returns the int array that ArrayUtils.values yields for argument 3.
 */
package app.di;

import utils.ArrayUtils;

public final class ArrayFactory {
    public static int[] createIntArray() {
        return ArrayUtils.values(3);
    }
}
