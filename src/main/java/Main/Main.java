/*
 * Generates a solvable 3D puzzle and opens the main window.
 */
package Main;

import GUI.MainFrame;

import Model.Sudoku3D;

public class Main {
    public static void main(String[] args) {
        Sudoku3D sudoku3D = Sudoku3D.generate();
        new MainFrame(sudoku3D);
    }
}
