package builtins;

import descriptors.MutableClassDescriptor;
import mapping.JavaToKotlinClassMap;
import names.FqName;

/** R8's repackaged name for kotlin-reflect's KotlinBuiltIns: the descriptors of Kotlin's built-in classes. */
public final class BuiltIns {
    public MutableClassDescriptor getBuiltInClassByFqName(FqName fqName) {
        if (!JavaToKotlinClassMap.isBuiltIn(fqName)) {
            throw new IllegalArgumentException("Can't find built-in class " + fqName.asString());
        }
        return new MutableClassDescriptor(fqName);
    }
}
