/*
 * Builds a solver row backed by SolverVariableValues storage instead of the linked-array storage
 * that SolverRow's cache constructor creates.
 */
package app.solver;

import java.util.ArrayList;

import dialog.SolverCache;

public final class SimpleSolverRow extends SolverRow {
    public SimpleSolverRow(SolverCache solverCache) {
        this.variable = null;
        this.constant = 0.0f;
        this.variables = new ArrayList();
        this.simplified = false;
        this.arrayRow = new SolverVariableValues(this, solverCache);
    }
}
