/*
 * Implements the row storage interface by forwarding every call unchanged to one ArrayLinkedRow
 * built for the given row and cache, including toString. It adds no state, checks or arithmetic of
 * its own, so every behaviour, edge case and return value is that of the linked row.
 */
package app.solver;

import dialog.SolverCache;

/**
 * Variable storage of SimpleSolverRow: keeps the row's coefficients in an ArrayLinkedRow.
 */
public final class SolverVariableValues implements ArrayRow {
    /**
     * Built once in the constructor and never replaced, so every call on this object acts on the
     * same row storage.
     */
    private final ArrayLinkedRow values;

    /**
     * The row and cache go only to the ArrayLinkedRow; this class keeps neither of them.
     */
    public SolverVariableValues(SolverRow row, SolverCache cache) {
        this.values = new ArrayLinkedRow(row, cache);
    }

    @Override
    public float updateFromRow(SolverRow solverRow, boolean removeFromVariable) {
        return values.updateFromRow(solverRow, removeFromVariable);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public boolean hasVariable(SolverVariable solverVariable) {
        return values.hasVariable(solverVariable);
    }

    @Override
    public void clear() {
        values.clear();
    }

    @Override
    public SolverVariable getVariable(int index) {
        return values.getVariable(index);
    }

    @Override
    public void invert() {
        values.invert();
    }

    @Override
    public float getValueAt(int index) {
        return values.getValueAt(index);
    }

    @Override
    public float removeVariable(SolverVariable solverVariable, boolean removeFromVariable) {
        return values.removeVariable(solverVariable, removeFromVariable);
    }

    @Override
    public void addVariable(SolverVariable solverVariable, float amount, boolean removeFromVariable) {
        values.addVariable(solverVariable, amount, removeFromVariable);
    }

    @Override
    public float getVariableValue(SolverVariable solverVariable) {
        return values.getVariableValue(solverVariable);
    }

    @Override
    public void setVariable(SolverVariable solverVariable, float value) {
        values.setVariable(solverVariable, value);
    }

    /**
     * The division happens in the linked row; this layer passes amount on as given.
     */
    @Override
    public void divideByAmount(float amount) {
        values.divideByAmount(amount);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
