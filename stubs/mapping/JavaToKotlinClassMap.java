package mapping;

import java.util.HashMap;
import java.util.Map;

import names.ClassId;
import names.FqName;
import names.FqNameUnsafe;

/**
 * R8's repackaged name for kotlin-reflect's JavaToKotlinClassMap: the Java classes that Kotlin sees
 * as its built-in classes, and the mutable collection interfaces with their read-only ones.
 */
public final class JavaToKotlinClassMap {
    public static final JavaToKotlinClassMap INSTANCE = new JavaToKotlinClassMap();
    public static final Map<FqNameUnsafe, FqName> mutableToReadOnly = new HashMap<>();
    private static final Map<FqName, FqName> javaToKotlin = new HashMap<>();

    static {
        // Only these pairs are mapped, so a kotlin.jvm.functions FunctionN interface gives null
        // from mapJavaToKotlin, unlike kotlin-reflect's map, which sends each to Kotlin's function
        // class of that arity.
        String[] pairs = {
                "java.lang.Object", "kotlin.Any", "java.lang.String", "kotlin.String", "java.lang.CharSequence", "kotlin.CharSequence",
                "java.lang.Throwable", "kotlin.Throwable", "java.lang.Cloneable", "kotlin.Cloneable", "java.lang.Number", "kotlin.Number",
                "java.lang.Comparable", "kotlin.Comparable", "java.lang.Enum", "kotlin.Enum", "java.lang.annotation.Annotation", "kotlin.Annotation",
                "java.lang.Boolean", "kotlin.Boolean", "java.lang.Character", "kotlin.Char", "java.lang.Byte", "kotlin.Byte", "java.lang.Short", "kotlin.Short",
                "java.lang.Integer", "kotlin.Int", "java.lang.Long", "kotlin.Long", "java.lang.Float", "kotlin.Float", "java.lang.Double", "kotlin.Double",
                "java.lang.Iterable", "kotlin.collections.Iterable", "java.util.Iterator", "kotlin.collections.Iterator",
                "java.util.Collection", "kotlin.collections.Collection", "java.util.List", "kotlin.collections.List", "java.util.Set", "kotlin.collections.Set",
                "java.util.ListIterator", "kotlin.collections.ListIterator", "java.util.Map", "kotlin.collections.Map",
                "java.util.Map.Entry", "kotlin.collections.Map.Entry",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            javaToKotlin.put(new FqName(pairs[i]), new FqName(pairs[i + 1]));
        }
        String[] mutable = {"Iterable", "Iterator", "Collection", "List", "Set", "ListIterator", "Map", "Map.Entry"};
        for (String name : mutable) {
            String mutableName = name.equals("Map.Entry") ? "MutableMap.MutableEntry" : "Mutable" + name;
            mutableToReadOnly.put(new FqNameUnsafe("kotlin.collections." + mutableName), new FqName("kotlin.collections." + name));
        }
    }

    /** The Kotlin built-in class that Kotlin sees the Java class as, or null. */
    public ClassId mapJavaToKotlin(FqName fqName) {
        FqName kotlinName = javaToKotlin.get(fqName);
        return kotlinName == null ? null : new ClassId(kotlinName);
    }

    public static boolean isBuiltIn(FqName fqName) {
        return javaToKotlin.containsValue(fqName) || mutableToReadOnly.containsKey(fqName.toUnsafe());
    }
}
