package names;

/** R8's repackaged name for kotlin-reflect's FqName: a fully qualified class name. */
public final class FqName {
    private final String name;

    public FqName(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    public FqNameUnsafe toUnsafe() {
        return new FqNameUnsafe(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FqName && ((FqName) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
