package names;

/** R8's repackaged name for kotlin-reflect's ClassId: a top-level or nested class's name. */
public final class ClassId {
    private final FqName fqName;

    public ClassId(FqName fqName) {
        this.fqName = fqName;
    }

    public FqName asSingleFqName() {
        return fqName;
    }
}
