/*
 * Stores one solver row's coefficients as a singly linked list laid over three parallel arrays, so
 * entries can be unlinked and their slots reused without shifting data. The list is kept in
 * ascending variable-id order: inserts go right after the last entry with a smaller id. Every
 * insert and removal also updates the variable's reference count, and optionally its membership in
 * the owning row, so the variable side and this list stay in step. Traversals stop at a -1 link or
 * after size steps, whichever comes first. Positional reads (getVariable, getValueAt) walk from
 * the head, so each costs time proportional to the index.
 */
package app.solver;

import java.util.Arrays;

import dialog.SolverCache;

public final class ArrayLinkedRow implements ArrayRow {
    /**
     * Slot of the first entry in list order, or -1 when the row is empty; every traversal starts
     * here.
     */
    public int head = -1;
    /**
     * While slots are still being handed out in sequence, this is the highest slot used; once full
     * is set, it instead holds the most recently freed slot, which the next insert tries first.
     */
    public int tail = -1;
    /**
     * Set once every array slot has been used at least once; from then on, new entries must reuse
     * freed slots or grow the arrays.
     */
    public boolean full = false;
    public int size = 0;
    /**
     * Matches the arrays' length and is doubled together with them on growth.
     */
    public int capacity = 8;
    /**
     * Indexed by slot, like nextIndices and values: the variable id, with -1 marking a freed slot.
     */
    public int[] variableIds = new int[8];
    public int[] nextIndices = new int[8];
    public float[] values = new float[8];
    public final SolverCache variableCache;
    public final SolverRow row;

    public ArrayLinkedRow(SolverRow row, SolverCache variableCache) {
        this.row = row;
        this.variableCache = variableCache;
    }

    @Override
    public final float updateFromRow(SolverRow solverRow, boolean removeFromVariable) {
        // Substitutes solverRow's definition for its key variable. For example, if this row holds
        // 2·x and solverRow defines x with the term 3·y, x is removed, 6·y is merged in, and 2 is
        // returned so the caller can scale the constant.
        float value = getVariableValue(solverRow.variable);
        removeVariable(solverRow.variable, removeFromVariable);
        ArrayRow arrayRow = solverRow.arrayRow;
        // Terms are merged through addVariable, so a merged coefficient that lands within 0.001 of
        // zero drops out of this row.
        int size = arrayRow.size();
        for (int i = 0; i < size; i++) {
            SolverVariable variable = arrayRow.getVariable(i);
            addVariable(variable, arrayRow.getVariableValue(variable) * value, removeFromVariable);
        }
        return value;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean hasVariable(SolverVariable solverVariable) {
        if (head == -1) {
            return false;
        }
        // Linear scan in list order. Bounding by size as well as by the -1 link limits the walk to
        // the live entry count.
        int current = head;
        int i = 0;
        while (current != -1 && i < this.size) {
            if (variableIds[current] == solverVariable.id) {
                return true;
            }
            current = nextIndices[current];
            i++;
        }
        return false;
    }

    @Override
    public final void clear() {
        int current = head;
        int i = 0;
        while (current != -1 && i < this.size) {
            // Variable ids index directly into the cache's variable array.
            SolverVariable[] variables = (SolverVariable[]) variableCache.variables;
            SolverVariable solverVariable = variables[variableIds[current]];
            if (solverVariable != null) {
                solverVariable.removeFromRow(row);
            }
            current = nextIndices[current];
            i++;
        }
        // With tail back at -1 and head at -1, the next insert starts again at slot 0.
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public final SolverVariable getVariable(int index) {
        // Walks index steps from the head and returns null when index is past the end; callers
        // pair this with getValueAt using the same index.
        int current = head;
        int i = 0;
        while (current != -1 && i < this.size) {
            if (i == index) {
                return ((SolverVariable[]) variableCache.variables)[variableIds[current]];
            }
            current = nextIndices[current];
            i++;
        }
        return null;
    }

    @Override
    public final void invert() {
        int current = head;
        int i = 0;
        while (current != -1 && i < this.size) {
            float[] valueArray = values;
            valueArray[current] = valueArray[current] * (-1.0f);
            current = nextIndices[current];
            i++;
        }
    }

    @Override
    public final float getValueAt(int index) {
        int current = head;
        int i = 0;
        while (current != -1 && i < this.size) {
            if (i == index) {
                return values[current];
            }
            current = nextIndices[current];
            i++;
        }
        // Past the end, the coefficient reads as 0.
        return 0.0f;
    }

    @Override
    public final float removeVariable(SolverVariable solverVariable, boolean removeFromVariable) {
        // Returns the removed coefficient, or 0 when the variable is absent, so callers can use
        // the result directly as a multiplier.
        if (head == -1) {
            return 0.0f;
        }
        int current = head;
        int previous = -1;
        int i = 0;
        while (current != -1 && i < this.size) {
            if (variableIds[current] == solverVariable.id) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                if (removeFromVariable) {
                    solverVariable.removeFromRow(row);
                }
                solverVariable.referenceCount--;
                size--;
                // The -1 marker lets the free-slot scan in the insert paths find this slot again.
                variableIds[current] = -1;
                // After all slots have been handed out, the freed slot becomes the next insert
                // target.
                if (full) {
                    tail = current;
                }
                return values[current];
            }
            previous = current;
            current = nextIndices[current];
            i++;
        }
        return 0.0f;
    }

    @Override
    public final void addVariable(SolverVariable solverVariable, float amount, boolean removeFromVariable) {
        // amounts this close to zero are ignored
        if (amount > -0.001f && amount < 0.001f) {
            return;
        }
        // An empty list always puts its first entry in slot 0.
        if (head == -1) {
            head = 0;
            values[0] = amount;
            variableIds[0] = solverVariable.id;
            nextIndices[0] = -1;
            solverVariable.referenceCount++;
            solverVariable.addToRow(row);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int current = head;
        int previous = -1;
        int i = 0;
        while (current != -1 && i < this.size) {
            int currentId = variableIds[current];
            int id = solverVariable.id;
            if (currentId == id) {
                float sum = values[current] + amount;
                // A sum within 0.001 of zero is snapped to 0 and the entry is unlinked. For
                // example, an existing 0.5 plus -0.4995 gives 0.0005, which removes the entry.
                if (sum > -0.001f && sum < 0.001f) {
                    sum = 0.0f;
                }
                values[current] = sum;
                if (sum == 0.0f) {
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[previous] = nextIndices[current];
                    }
                    if (removeFromVariable) {
                        solverVariable.removeFromRow(row);
                    }
                    if (full) {
                        tail = current;
                    }
                    solverVariable.referenceCount--;
                    size--;
                }
                return;
            }
            // Because the list is sorted, previous ends at the last entry with a smaller id. The
            // new entry is linked right after it, or at the head when no entry has a smaller id.
            if (currentId < id) {
                previous = current;
            }
            current = nextIndices[current];
            i++;
        }
        // Slot choice: the slot after tail while slots remain unused; once full, the freed slot
        // tail points at if it is still marked -1; otherwise length, which means no slot is known
        // yet.
        int index = tail + 1;
        if (full) {
            index = tail;
            if (variableIds[index] != -1) {
                index = variableIds.length;
            }
        }
        // look for a free slot before growing the arrays
        if (index >= variableIds.length && size < variableIds.length) {
            for (int slot = 0; slot < variableIds.length; slot++) {
                if (variableIds[slot] == -1) {
                    index = slot;
                    break;
                }
            }
        }
        // Growth example: with all 8 slots live, index becomes 8, the arrays double to 16, tail is
        // set to 7, and the increment below moves it to 8.
        if (index >= variableIds.length) {
            index = variableIds.length;
            capacity *= 2;
            full = false;
            tail = index - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[index] = solverVariable.id;
        values[index] = amount;
        if (previous != -1) {
            nextIndices[index] = nextIndices[previous];
            nextIndices[previous] = index;
        } else {
            nextIndices[index] = head;
            head = index;
        }
        solverVariable.referenceCount++;
        solverVariable.addToRow(row);
        size++;
        // tail advances only while slots are still being handed out in sequence; the check below
        // clamps it and sets full when it reaches the array length.
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float getVariableValue(SolverVariable solverVariable) {
        int current = head;
        int i = 0;
        while (current != -1 && i < this.size) {
            if (variableIds[current] == solverVariable.id) {
                return values[current];
            }
            current = nextIndices[current];
            i++;
        }
        return 0.0f;
    }

    @Override
    public final void setVariable(SolverVariable solverVariable, float value) {
        // A zero value removes the entry instead of storing it; unlike addVariable, there is no
        // 0.001 tolerance here.
        if (value == 0.0f) {
            removeVariable(solverVariable, true);
            return;
        }
        if (head == -1) {
            head = 0;
            values[0] = value;
            variableIds[0] = solverVariable.id;
            nextIndices[0] = -1;
            solverVariable.referenceCount++;
            solverVariable.addToRow(row);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int current = head;
        int previous = -1;
        int i = 0;
        while (current != -1 && i < this.size) {
            int currentId = variableIds[current];
            int id = solverVariable.id;
            if (currentId == id) {
                // An existing entry is overwritten, not summed.
                values[current] = value;
                return;
            }
            if (currentId < id) {
                previous = current;
            }
            current = nextIndices[current];
            i++;
        }
        int index = tail + 1;
        if (full) {
            index = tail;
            if (variableIds[index] != -1) {
                index = variableIds.length;
            }
        }
        // look for a free slot before growing the arrays
        if (index >= variableIds.length && size < variableIds.length) {
            for (int slot = 0; slot < variableIds.length; slot++) {
                if (variableIds[slot] == -1) {
                    index = slot;
                    break;
                }
            }
        }
        if (index >= variableIds.length) {
            index = variableIds.length;
            capacity *= 2;
            full = false;
            tail = index - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[index] = solverVariable.id;
        values[index] = value;
        if (previous != -1) {
            nextIndices[index] = nextIndices[previous];
            nextIndices[previous] = index;
        } else {
            nextIndices[index] = head;
            head = index;
        }
        solverVariable.referenceCount++;
        solverVariable.addToRow(row);
        size++;
        if (!full) {
            tail++;
        }
        // Filling every slot also sets full, even if tail has not reached the end.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final void divideByAmount(float amount) {
        int current = head;
        int i = 0;
        while (current != -1 && i < this.size) {
            float[] valueArray = values;
            // This is float division, so an amount of 0 yields infinities or NaN rather than an
            // exception.
            valueArray[current] = valueArray[current] / amount;
            current = nextIndices[current];
            i++;
        }
    }

    @Override
    public final String toString() {
        int current = head;
        String str = "";
        int i = 0;
        while (current != -1 && i < this.size) {
            // Each entry is appended as " -> value : variable" in list order; an empty row gives
            // an empty string.
            StringBuilder builder = new StringBuilder(str + " -> ");
            builder.append(values[current]);
            builder.append(" : ");
            str = new StringBuilder(builder.toString()).append(((SolverVariable[]) variableCache.variables)[variableIds[current]]).toString();
            current = nextIndices[current];
            i++;
        }
        return str;
    }
}
