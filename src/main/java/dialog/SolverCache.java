package dialog;

import app.solver.SolverVariable;

/**
 * The solver's cache (app.solver): its variables, indexed by id.
 */
public final class SolverCache {
    public SolverVariable[] variables = new SolverVariable[32];
}
