package resolve;

import descriptors.MutableClassDescriptor;
import names.FqNameUnsafe;

/** R8's repackaged name for kotlin-reflect's descriptor utilities. */
public final class ClassIdUtils {
    public static FqNameUnsafe getFqName(MutableClassDescriptor descriptor) {
        return descriptor.fqName.toUnsafe();
    }
}
