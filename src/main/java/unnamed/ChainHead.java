package unnamed;

import java.util.ArrayList;

/** A chain head of the chain solver: the walk's cached results. */
public class ChainHead {
    public ConstraintWidget a, b, c, d, e, f, g;
    public ArrayList<ConstraintWidget> h;
    public int i, j, l;
    public float k;
    public boolean m, n, o, p, q;
}
