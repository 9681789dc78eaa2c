package app.solver;

import androidx.constraintlayout.solver.SolverVariable.Type;

import java.util.HashSet;

/**
 * A variable of the rows. Its id indexes the cache's variables; referenceCount counts the rows
 * that hold it.
 */
public final class SolverVariable {
    public int id = -1;
    public int definitionId = -1;
    public int strength;
    public int referenceCount;
    public boolean isFinalized;
    public float value;
    public Type type;
    public String name;
    public final HashSet<SolverRow> rows = new HashSet<>();

    public SolverVariable(Type type, String name) {
        this.type = type;
        this.name = name;
    }

    public void addToRow(SolverRow row) {
        rows.add(row);
    }

    public void removeFromRow(SolverRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return name;
    }
}
