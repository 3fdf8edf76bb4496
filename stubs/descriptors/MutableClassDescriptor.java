package descriptors;

import names.FqName;

/** R8's repackaged name for kotlin-reflect's class descriptor of a Kotlin built-in class. */
public final class MutableClassDescriptor {
    public final FqName fqName;

    public MutableClassDescriptor(FqName fqName) {
        this.fqName = fqName;
    }
}
