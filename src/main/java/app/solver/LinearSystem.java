/*
 * Creates error variables with rising ids. Each one is stored in the cache's variables array at
 * its id, and the array doubles whenever the id reaches its length.
 */
package app.solver;

import androidx.constraintlayout.solver.SolverVariable.Type;

import java.util.Arrays;

import dialog.SolverCache;

/**
 * Hands out the rows' variables and registers each in the cache under its id.
 */
public final class LinearSystem {
    public static boolean SIMPLIFY_SYNONYMS = true;
    public boolean hasChanged;
    public final SolverCache cache;
    private int variablesId;

    public LinearSystem(SolverCache cache) {
        this.cache = cache;
    }

    public SolverVariable createErrorVariable(int strength) {
        // The name comes from the id the variable is about to get: with variablesId 4, the
        // variable is named e5 and gets id 5.
        SolverVariable variable = new SolverVariable(Type.ERROR, "e" + (variablesId + 1));
        variable.strength = strength;
        variable.id = ++variablesId;
        if (variable.id >= cache.variables.length) {
            cache.variables = Arrays.copyOf(cache.variables, cache.variables.length * 2);
        }
        cache.variables[variable.id] = variable;
        return variable;
    }
}
