package androidx.activity;

/** R8's outlined start of a string concatenation: a StringBuilder holding the first part. */
public final class e_2 {
    public static StringBuilder a(String first) {
        return new StringBuilder(first);
    }
}
