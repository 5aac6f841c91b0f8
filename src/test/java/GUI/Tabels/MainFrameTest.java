/*
 * Drives the real window, built once on the Swing thread, through its menu items and its tables,
 * and checks the model, the three tables, the 3D view's drawn images, the Check message and save
 * and open. The puzzle, frame, table panel and viewer are static and shared by every test, so
 * state carries from one test to the next; tests that need a board without entries start with
 * Clear. Helpers run menu commands and table input on the Swing thread with invokeAndWait, so each
 * assertion sees the finished change.
 */
package GUI.Tabels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GUI.MainFrame;
import Model.Sudoku;
import Model.Sudoku3D;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The window as Main builds it, used through its menu and its tables.
 */
class MainFrameTest {
    private static Sudoku3D sudoku3D;
    private static MainFrame frame;
    private static TablePanel tablePanel;
    private static BoxViewer viewer;

    @BeforeAll
    static void start() throws Exception {
        sudoku3D = Sudoku3D.generate();
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame(sudoku3D));
        // MainFrame adds the table panel first and the view panel second, so content-pane
        // components 0 and 1 are those two panels.
        tablePanel = (TablePanel) frame.getContentPane().getComponent(0);
        viewer = (BoxViewer) ((ViewPanel) frame.getContentPane().getComponent(1)).canvasApplication;
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    private static JMenuItem item(String name) {
        JMenu menu = frame.getJMenuBar().getMenu(0);
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getText().equals(name)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no command " + name);
    }

    private static void command(String name) throws Exception {
        // doClick runs the item's listener at once, and invokeAndWait returns only after the
        // command has finished.
        onEdt(item(name)::doClick);
    }

    /** The first empty cell in the given rows and columns of the table's face. */
    private static int[] emptyCell(SudokuShowerTable table, int size) {
        // size limits the search to the top-left size-by-size corner; with 3 it finds a cell in
        // the top-left block, where the tests expect the front to share cells with the side and
        // upper faces.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (table.sudoku.getCell(i, j).isNull()) {
                    return new int[]{i, j};
                }
            }
        }
        throw new AssertionError("no empty cell");
    }

    private static void select(SudokuShowerTable table, int row, int column) throws Exception {
        onEdt(() -> {
            // changeSelection moves the table's selection, and the MOUSE_CLICKED event one pixel
            // inside the cell's rectangle goes to the table's mouse listeners as a real click
            // would.
            table.changeSelection(row, column, false, false);
            Rectangle cell = table.getCellRect(row, column, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0,
                    cell.x + 1, cell.y + 1, 1, false));
        });
    }

    private static void type(SudokuShowerTable table, int row, int column, String text) throws Exception {
        select(table, row, column);
        // The value is given as text, the way the tests enter input that may be a digit, a letter
        // or two digits.
        onEdt(() -> table.setValueAt(text, row, column));
    }

    /**
     * Returns the lowest digit from 1 to 9 that isCorrect accepts at this cell, and fails the test
     * if none does.
     */
    private static int correctDigit(SudokuShowerTable table, int row, int column) {
        for (int digit = 1; digit <= 9; digit++) {
            if (table.isCorrect(row, column, digit)) {
                return digit;
            }
        }
        throw new AssertionError("no digit fits");
    }

    @Test
    void typedDigitGoesIntoModelAndSharedFacesWhileRepeatsAndTextStayOut() throws Exception {
        command("Clear");
        SudokuShowerTable front = tablePanel.frontSudokuShowerTable;
        int[] cell = emptyCell(front, 3);
        int digit = correctDigit(front, cell[0], cell[1]);
        type(front, cell[0], cell[1], String.valueOf(digit));
        assertEquals(digit, sudoku3D.getFrontSudoku().getCell(cell[0], cell[1]).getValue());
        // The test expects front cell (r, c) to show at side (r, 8 - c) and upper (8 - r, 8 - c);
        // for front (1, 2) that is side (1, 6) and upper (7, 6).
        assertEquals(digit, tablePanel.sideSudokuShowerTable.getValueAt(cell[0], 8 - cell[1]));
        assertEquals(digit, tablePanel.upperSudokuShowerTable.getValueAt(8 - cell[0], 8 - cell[1]));

        int[] other = emptyCell(front, 9);
        // Puts the digit into other's row, so typing the same digit at other repeats it in that
        // row.
        onEdt(() -> front.setValueAt(digit, other[0], cell[1]));
        type(front, other[0], other[1], String.valueOf(digit));
        // The repeat is kept out of the model, which still holds 0, while the table keeps showing
        // the typed text.
        assertEquals(0, sudoku3D.getFrontSudoku().getCell(other[0], other[1]).getValue());
        assertEquals(String.valueOf(digit), front.getValueAt(other[0], other[1]));

        // Text that is not one digit leaves the table cell empty (null) and the model at 0.
        type(front, other[0], other[1], "x");
        assertNull(front.getValueAt(other[0], other[1]));
        type(front, other[0], other[1], "12");
        assertNull(front.getValueAt(other[0], other[1]));
        assertEquals(0, sudoku3D.getFrontSudoku().getCell(other[0], other[1]).getValue());
    }

    @Test
    void clickedCellTurnsYellowInTablesAndBoxAndThePreviousHighlightGoes() throws Exception {
        SudokuShowerTable front = tablePanel.frontSudokuShowerTable;
        SudokuShowerTable upper = tablePanel.upperSudokuShowerTable;
        int[] other = emptyCell(upper, 9);
        select(upper, other[0], other[1]);
        assertTrue(sudoku3D.getUpperSudoku().getCell(other[0], other[1]).isSelected());

        int[] cell = emptyCell(front, 3);
        select(front, cell[0], cell[1]);
        assertTrue(sudoku3D.getFrontSudoku().getCell(cell[0], cell[1]).isSelected());
        // Selecting a cell on the front removes the highlight left on the upper face.
        assertFalse(sudoku3D.getUpperSudoku().getCell(other[0], other[1]).isSelected());

        // The shared cell shows yellow on all three sides of the box once the view has drawn it.
        int[][] places = {{cell[0], cell[1]}, {cell[0], 8 - cell[1]}, {8 - cell[0], 8 - cell[1]}};
        int yellowFaces = 0;
        // Polls up to 100 times, 100 ms apart, because the images are redrawn on the render
        // thread. The inner loop stops at the first face not yet drawn. Each cell is width / 9
        // pixels wide, 40 here, and the sample is a quarter cell into it, away from the grid lines
        // and the digit; side cell (1, 6) is read at x = 6 * 40 + 10 = 250, y = 1 * 40 + 10 = 50.
        for (int tries = 0; tries < 100 && yellowFaces < 3; tries++) {
            Thread.sleep(100);
            yellowFaces = 0;
            for (int face = 0; face < 3 && viewer.images[face] != null; face++) {
                int size = viewer.images[face].getWidth() / 9;
                int rgb = viewer.images[face].getRGB(places[face][1] * size + size / 4, places[face][0] * size + size / 4);
                yellowFaces += rgb == Color.YELLOW.getRGB() ? 1 : 0;
            }
        }
        assertEquals(3, yellowFaces);
    }

    @Test
    void boxIsRedrawnOnTheRenderThreadAndNotOnTheCallersThread() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The queued task blocks the render thread until release is counted down, so simpleUpdate
        // cannot run meanwhile.
        viewer.enqueue(() -> {
            held.countDown();
            release.await();
            return null;
        });
        held.await();
        try {
            // Not on the Swing thread: a held frame keeps Swing from painting.
            sudoku3D.getFrontSudoku().isChanged = true;
            ((ViewPanel) frame.getContentPane().getComponent(1)).update();
            // The render thread is held, so the changed face waits for it.
            assertTrue(sudoku3D.getFrontSudoku().isChanged);
        } finally {
            // Releasing in finally keeps the render thread from staying blocked for later tests
            // when the assertion fails.
            release.countDown();
        }
    }

    @Test
    void newGameShowsOtherGivens() throws Exception {
        String before = sudoku3D.toString();
        command("New game");
        // toString gives all 81 values, so this checks that the values themselves changed.
        assertNotEquals(before, sudoku3D.toString());
        SudokuShowerTable side = tablePanel.sideSudokuShowerTable;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // After a new game, each side cell is editable exactly when it is empty, so no
                // given can be edited.
                assertEquals(side.sudoku.getCell(i, j).isNull(), side.isCellEditable(i, j));
            }
        }
    }

    @Test
    void solveFillsEveryCell() throws Exception {
        command("Solve");
        assertTrue(sudoku3D.isSolved());
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // getValueAt returns an Integer here, so the cell value is cast to int to box it
                // as an Integer and compare equal.
                assertEquals((int) sudoku3D.getUpperSudoku().getCell(i, j).getValue(),
                        tablePanel.upperSudokuShowerTable.getValueAt(i, j));
            }
        }
    }

    @Test
    void clearRemovesEntriesAndKeepsGivens() throws Exception {
        command("Clear");
        // Right after Clear only the givens remain, so this string is the reference that the
        // second Clear must restore.
        String givens = sudoku3D.toString();
        SudokuShowerTable front = tablePanel.frontSudokuShowerTable;
        int[] cell = emptyCell(front, 9);
        type(front, cell[0], cell[1], String.valueOf(correctDigit(front, cell[0], cell[1])));
        assertNotEquals(givens, sudoku3D.toString());
        command("Clear");
        assertEquals(givens, sudoku3D.toString());
        assertNull(front.getValueAt(cell[0], cell[1]));
    }

    /** Runs Check and closes its message. */
    private static String check() throws Exception {
        // invokeLater, not invokeAndWait, because the Check dialog blocks until it is closed; the
        // loop then finds the showing dialog, reads the message from its option pane and disposes
        // the dialog on the Swing thread.
        SwingUtilities.invokeLater(item("Check")::doClick);
        for (int tries = 0; tries < 100; tries++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    onEdt(window::dispose);
                    return pane.getMessage().toString();
                }
            }
        }
        throw new AssertionError("no message");
    }

    @Test
    void checkSaysWhetherSolved() throws Exception {
        command("Clear");
        assertEquals("The sudoku is not solved yet.", check());
        // Clear leaves empty cells, so Check must say not solved; Solve fills them, so the second
        // Check must say solved.
        command("Solve");
        assertEquals("The sudoku is solved.", check());
    }

    @Test
    void openBringsBackSavedGivensAndEntriesAndRefusesOtherFiles(@TempDir Path folder) throws Exception {
        command("Clear");
        SudokuShowerTable front = tablePanel.frontSudokuShowerTable;
        int[] cell = emptyCell(front, 9);
        int digit = correctDigit(front, cell[0], cell[1]);
        type(front, cell[0], cell[1], String.valueOf(digit));
        String saved = sudoku3D.toString();
        File game = folder.resolve("game").toFile();
        frame.save(game);

        command("New game");
        frame.open(game);
        assertEquals(saved, sudoku3D.toString());
        // The typed cell was empty in the saved start, so after open its value comes back and it
        // stays editable.
        assertTrue(front.isCellEditable(cell[0], cell[1]));
        Sudoku face = sudoku3D.getFrontSudoku();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // After open, a cell is editable exactly when it is empty or marked changeable.
                assertEquals(face.getCell(i, j).isNull() || face.getCell(i, j).isChangable, front.isCellEditable(i, j));
            }
        }

        File other = folder.resolve("other").toFile();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other))) {
            out.writeObject("not a game");
        }
        // The file holds a String, so the cast to Container throws before any swap, and the game
        // that was showing is left unchanged.
        assertThrows(ClassCastException.class, () -> frame.open(other));
        assertEquals(saved, sudoku3D.toString());
    }
}
