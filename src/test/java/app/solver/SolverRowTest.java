/*
 * Builds an error row with addError, checks it prints as 0 = e1 - e2, then that pickPivot(null)
 * chooses e2 and setKey turns the row into e2 = e1.
 */
package app.solver;

import static org.junit.Assert.assertEquals;

import dialog.SolverCache;

import org.junit.Test;

public class SolverRowTest {

    @Test
    public void errorRowPivotsOnItsNegativeErrorVariable() {
        SolverCache cache = new SolverCache();
        LinearSystem system = new LinearSystem(cache);
        SolverRow row = new SolverRow(cache);

        row.addError(system, 1);
        assertEquals("0 = e1 - e2", row.toString());

        SolverVariable pivot = row.pickPivot(null);
        assertEquals("e2", pivot.toString());
        row.setKey(pivot);
        assertEquals("e2 = e1", row.toString());
    }
}
