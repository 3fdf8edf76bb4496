package names;

/** R8's repackaged name for kotlin-reflect's FqNameUnsafe: a qualified name that may not be a class's. */
public final class FqNameUnsafe {
    private final String name;

    public FqNameUnsafe(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FqNameUnsafe && ((FqNameUnsafe) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
