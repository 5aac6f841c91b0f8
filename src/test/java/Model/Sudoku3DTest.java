/*
 * Tests for a three-faced sudoku and its single-face parts. They cover generation, solving,
 * regeneration, clearing entries, equality and text output, and also check the exact-cover solver
 * and isSolved on plain faces. Most tests generate a puzzle, keep a clone() as a snapshot, change
 * the original, then compare the two. The helpers list the faces in a fixed order and check that
 * the matrix cells at rows and columns 0..2 are the same objects on every face.
 */
package Model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Solver.AlgorithmXSolver;

import org.junit.jupiter.api.Test;

class Sudoku3DTest {

    /**
     * The fixed order front, side, upper lets one index pick the matching face from two different
     * puzzles.
     */
    private static Sudoku[] faces(Sudoku3D sudoku3D) {
        return new Sudoku[]{sudoku3D.getFrontSudoku(), sudoku3D.getSideSudoku(), sudoku3D.getUpperSudoku()};
    }

    /**
     * assertSame checks identity, so faces holding equal but separate cells fail; with true
     * sharing, a write through one face shows on all three.
     */
    private static void assertBlockShared(Sudoku3D sudoku3D) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                Cell cell = sudoku3D.getFrontSudoku().getMatrix().getCell(i, j);
                assertSame(cell, sudoku3D.getSideSudoku().getMatrix().getCell(i, j));
                assertSame(cell, sudoku3D.getUpperSudoku().getMatrix().getCell(i, j));
            }
        }
    }

    @Test
    void generateGivesThreeFacesWithSharedBlockGivensAndEmptyCells() {
        Sudoku3D sudoku3D = Sudoku3D.generate();
        assertBlockShared(sudoku3D);
        for (Sudoku face : faces(sudoku3D)) {
            String values = face.toString();
            // A "0" proves at least one cell is still empty; the (?s) flag lets the pattern span
            // newlines, so any digit 1..9 counts as a given.
            assertTrue(values.contains("0"));
            assertTrue(values.matches("(?s).*[1-9].*"));
        }
    }

    @Test
    void solveCompletesAllFacesKeepingGivens() {
        Sudoku3D sudoku3D = Sudoku3D.generate();
        Sudoku3D start = sudoku3D.clone();
        assertFalse(sudoku3D.isSolved());
        sudoku3D.solve();
        assertTrue(sudoku3D.isSolved());
        Sudoku[] before = faces(start);
        Sudoku[] after = faces(sudoku3D);
        for (int face = 0; face < 3; face++) {
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    // Only nonzero snapshot values are givens; zeros were free for the solver to
                    // fill.
                    byte given = before[face].getCell(i, j).getValue();
                    if (given != 0) {
                        assertEquals(given, after[face].getCell(i, j).getValue());
                    }
                }
            }
        }
    }

    @Test
    void solverFailsOnUnsolvableEntryAndLeavesFaceAsItWas() {
        // Row 0 holds 1..8, so cell (0, 8) needs the 9 that column 8 already holds; no two
        // entries clash directly.
        Sudoku sudoku = new Sudoku();
        for (int j = 0; j < 8; j++) {
            sudoku.setValue(0, j, (byte) (j + 1));
        }
        sudoku.setValue(4, 8, (byte) 9);
        String before = sudoku.toString();
        assertFalse(new AlgorithmXSolver().solve(sudoku));
        // Equal text shows the failed search left no partial fill behind.
        assertEquals(before, sudoku.toString());

        // Clearing the 9 at (4, 8) leaves only row 0, which can be completed; its entries, such as
        // the 8 at (0, 7), must stay.
        sudoku.setValue(4, 8, (byte) 0);
        assertTrue(new AlgorithmXSolver().solve(sudoku));
        assertTrue(sudoku.isSolved());
        assertEquals(8, sudoku.getCell(0, 7).getValue());
    }

    @Test
    void isSolvedRefusesDigitRepeatedInBlock() {
        // Every row and column holds 1..9 once, but blocks repeat digits.
        Sudoku latinSquare = new Sudoku();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // Row 0 gets 1..9 and row 1 gets 2..9 then 1, so the first block holds 1,2,3 /
                // 2,3,4 / 3,4,5 and repeats 2.
                latinSquare.setValue(i, j, (byte) ((i + j) % 9 + 1));
            }
        }
        assertFalse(latinSquare.isSolved());
        assertTrue(Sudoku.generateSolvedSudoku().isSolved());
    }

    @Test
    void reGenerateGivesNewPuzzleAndKeepsSharedCellsShared() {
        Sudoku3D sudoku3D = Sudoku3D.generate();
        Sudoku3D start = sudoku3D.clone();
        sudoku3D.reGenerate();
        assertBlockShared(sudoku3D);
        assertNotEquals(start.toString(), sudoku3D.toString());
        sudoku3D.solve();
        assertTrue(sudoku3D.isSolved());
    }

    @Test
    void cleanFieldRemovesEntriesAndKeepsGivens() {
        Sudoku3D sudoku3D = Sudoku3D.generate();
        Sudoku3D start = sudoku3D.clone();
        sudoku3D.solve();
        sudoku3D.cleanField();
        // Solving and then cleanField must restore the generated state exactly, removing solver
        // entries but keeping givens.
        assertTrue(start.equals(sudoku3D));
    }

    @Test
    void equalsAndToStringCompareFaceByFace() {
        Sudoku3D sudoku3D = Sudoku3D.generate();
        Sudoku3D copy = sudoku3D.clone();
        assertTrue(copy.equals(sudoku3D));
        assertTrue(sudoku3D.toString().contains("side Model.Sudoku: \n" + sudoku3D.getSideSudoku() + "\n"));
        assertTrue(sudoku3D.getUpperSudoku().toString().matches("([0-9]{9}\n){8}[0-9]{9}"));

        // The side's view column 8 is its matrix column 0.
        Cell cell = copy.getSideSudoku().getCell(5, 8);
        // v % 9 + 1 always gives another digit, e.g. 9 becomes 1 and 4 becomes 5, so the copy must
        // stop being equal to the original.
        cell.setValue((byte) (cell.getValue() % 9 + 1));
        assertFalse(copy.equals(sudoku3D));
    }
}
