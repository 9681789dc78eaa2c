/*
 * Represents one row of a linear system: an optional key variable, a constant, and coefficient
 * terms held in an ArrayRow. Builder methods fill the terms with signed unit coefficients. setKey
 * solves the row for a chosen variable. substituteVariable and updateFromRow fold finalized values
 * or other rows' definitions into this one. Those two may flag the row as simplified and mark the
 * LinearSystem as changed when synonym simplification is on. The no-argument constructor leaves
 * arrayRow null, so a subclass must assign it.
 */
package app.solver;

import androidx.constraintlayout.solver.SolverVariable.Type;

import java.util.ArrayList;

import dialog.SolverCache;

public class SolverRow {
    public ArrayRow arrayRow;
    public SolverVariable variable;
    public float constant;
    public ArrayList variables;
    public boolean simplified;

    public SolverRow(SolverCache solverCache) {
        this.variable = null;
        this.constant = 0.0f;
        this.variables = new ArrayList();
        this.simplified = false;
        this.arrayRow = new ArrayLinkedRow(this, solverCache);
    }

    public SolverRow() {}

    public final void addError(LinearSystem linearSystem, int i) {
        // Adds the result of each createErrorVariable call, with coefficients +1 and -1
        // respectively.
        this.arrayRow.setVariable(linearSystem.createErrorVariable(i), 1.0f);
        this.arrayRow.setVariable(linearSystem.createErrorVariable(i), -1.0f);
    }

    /**
     * Writes the constant |i| with first at -1 and second and third at +1. A negative i flips
     * every sign, so i = -5 gives constant 5 and coefficients +1, -1, -1. With i = 0, the constant
     * is left unchanged.
     */
    public final void createRowGreaterThan(SolverVariable first, SolverVariable second, SolverVariable third, int i) {
        boolean negative = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                negative = true;
            }
            this.constant = i;
        }
        if (negative) {
            this.arrayRow.setVariable(first, 1.0f);
            this.arrayRow.setVariable(second, -1.0f);
            this.arrayRow.setVariable(third, -1.0f);
            return;
        }
        this.arrayRow.setVariable(first, -1.0f);
        this.arrayRow.setVariable(second, 1.0f);
        this.arrayRow.setVariable(third, 1.0f);
    }

    /**
     * Same scheme as createRowGreaterThan, but third takes the sign opposite to second: -1/+1/-1
     * normally and +1/-1/+1 for a negative i.
     */
    public final void createRowLowerThan(SolverVariable first, SolverVariable second, SolverVariable third, int i) {
        boolean negative = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                negative = true;
            }
            this.constant = i;
        }
        if (negative) {
            this.arrayRow.setVariable(first, 1.0f);
            this.arrayRow.setVariable(second, -1.0f);
            this.arrayRow.setVariable(third, 1.0f);
            return;
        }
        this.arrayRow.setVariable(first, -1.0f);
        this.arrayRow.setVariable(second, 1.0f);
        this.arrayRow.setVariable(third, -1.0f);
    }

    public SolverVariable pickPivot(boolean[] excluded) {
        return pickPivotCandidate(excluded, null);
    }

    public boolean isEmpty() {
        // Empty means no key, a zero constant and no stored terms.
        return this.variable == null && this.constant == 0.0f && this.arrayRow.size() == 0;
    }

    /**
     * Among negative coefficients, picks the most negative one whose variable is slack or error,
     * is not flagged in excluded (indexed by variable id) and is not exclude. Returns null when
     * none qualifies. For example, -2 (slack), -5 (error) and -7 (another type) picks the error
     * variable.
     */
    public final SolverVariable pickPivotCandidate(boolean[] excluded, SolverVariable exclude) {
        float minValue = 0.0f;
        SolverVariable candidate = null;
        int size = this.arrayRow.size();
        for (int i = 0; i < size; i++) {
            float valueAt = this.arrayRow.getValueAt(i);
            if (valueAt < 0.0f) {
                SolverVariable variable = this.arrayRow.getVariable(i);
                if (((excluded == null || !excluded[variable.id]) && variable != exclude) && ((variable.type == Type.SLACK || variable.type == Type.ERROR) && valueAt < minValue)) {
                    minValue = valueAt;
                    candidate = variable;
                }
            }
        }
        return candidate;
    }

    /**
     * Solves the row for solverVariable. Any previous key is put back as a term with coefficient
     * -1. Then the new key's coefficient c is removed and the row is divided by -c. For example,
     * constant 6 with 3·x and 2·y, keyed on x, gives constant -2 and a y coefficient of about
     * -0.667. When -c is exactly 1, no division happens.
     */
    public final void setKey(SolverVariable solverVariable) {
        if (this.variable != null) {
            this.arrayRow.setVariable(this.variable, -1.0f);
            this.variable.definitionId = -1;
            this.variable = null;
        }
        float amount = this.arrayRow.removeVariable(solverVariable, true) * (-1.0f);
        this.variable = solverVariable;
        if (amount == 1.0f) {
            return;
        }
        this.constant /= amount;
        ArrayRow arrayRow = this.arrayRow;
        arrayRow.divideByAmount(amount);
    }

    public final void substituteVariable(LinearSystem linearSystem, SolverVariable solverVariable, boolean removeFromVariable) {
        // Only finalized variables are folded in: for example, 2·x with x fixed at 5 adds 10 to
        // the constant, and the x term is dropped.
        if (solverVariable != null && solverVariable.isFinalized) {
            float value = this.arrayRow.getVariableValue(solverVariable);
            this.constant += solverVariable.value * value;
            this.arrayRow.removeVariable(solverVariable, removeFromVariable);
            if (removeFromVariable) {
                solverVariable.removeFromRow(this);
            }
            if (!LinearSystem.SIMPLIFY_SYNONYMS || this.arrayRow.size() != 0) {
                return;
            }
            this.simplified = true;
            linearSystem.hasChanged = true;
        }
    }

    public void updateFromRow(LinearSystem linearSystem, SolverRow solverRow, boolean removeFromVariable) {
        // The returned multiplier scales solverRow's constant too. For example, multiplier 2 and
        // constant 4 add 8 to this row's constant.
        float updateFromRow = this.arrayRow.updateFromRow(solverRow, removeFromVariable);
        this.constant += solverRow.constant * updateFromRow;
        if (removeFromVariable) {
            solverRow.variable.removeFromRow(this);
        }
        // Simplification applies only to keyed rows left with no terms.
        if (!LinearSystem.SIMPLIFY_SYNONYMS || this.variable == null || this.arrayRow.size() != 0) {
            return;
        }
        this.simplified = true;
        linearSystem.hasChanged = true;
    }

    @Override
    public String toString() {
        boolean hasTerms;
        // Renders text like "x = 3.0 - y + 2.0 z". An unkeyed row starts with "0", and a row with
        // no constant and no nonzero terms ends in "0.0".
        String result = (this.variable == null ? "0" : "" + this.variable) + " = ";
        if (this.constant != 0.0f) {
            result = new StringBuilder(result).append(this.constant).toString();
            hasTerms = true;
        } else {
            hasTerms = false;
        }
        int size = this.arrayRow.size();
        for (int i = 0; i < size; i++) {
            SolverVariable variable = this.arrayRow.getVariable(i);
            if (variable != null) {
                float valueAt = this.arrayRow.getValueAt(i);
                if (valueAt != 0.0f) {
                    String name = variable.toString();
                    if (!hasTerms) {
                        if (valueAt < 0.0f) {
                            result = result + "- ";
                            valueAt *= -1.0f;
                        }
                    } else if (valueAt > 0.0f) {
                        result = result + " + ";
                    } else {
                        result = result + " - ";
                        valueAt *= -1.0f;
                    }
                    if (valueAt == 1.0f) {
                        result = result + name;
                    } else {
                        result = result + valueAt + " " + name;
                    }
                    hasTerms = true;
                }
            }
        }
        return hasTerms ? result : result + "0.0";
    }
}
