/*
 * Interface for a row's storage of variables and their coefficients. Implementations add, set,
 * read, remove and scale coefficients, read entries by position, invert the row and update it from
 * a solver row.
 */
package app.solver;

/**
 * Storage of a row's variables and their coefficients.
 */
public interface ArrayRow {
    float updateFromRow(SolverRow solverRow, boolean removeFromVariable);

    int size();

    boolean hasVariable(SolverVariable solverVariable);

    void clear();

    SolverVariable getVariable(int index);

    void invert();

    float getValueAt(int index);

    float removeVariable(SolverVariable solverVariable, boolean removeFromVariable);

    void addVariable(SolverVariable solverVariable, float amount, boolean removeFromVariable);

    float getVariableValue(SolverVariable solverVariable);

    void setVariable(SolverVariable solverVariable, float value);

    void divideByAmount(float amount);
}
