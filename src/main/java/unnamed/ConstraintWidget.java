package unnamed;

/** A layout widget of the chain solver (ActivityResultHelper.applyChainConstraints): the fields it reads. */
public abstract class ConstraintWidget {
    public ConstraintWidget[] m0, l0;
    public Mb[] Q;
    public int g0, r, s, u, v, x, y, i0, j0;
    public int[] p0, t;
    public float[] k0;
    public boolean[] S;
    public float d0, e0;

    public abstract void j(int dimension);
}
