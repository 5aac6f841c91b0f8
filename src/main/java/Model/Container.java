/*
 * Pairs a starting puzzle with a current one so both are serialized as a single object.
 */
package Model;

import java.io.Serializable;

public class Container implements Serializable{
    public Sudoku3D stratSudoku;
    public Sudoku3D currentSudoku;

    public Container(Sudoku3D startSud, Sudoku3D currentSud){
        stratSudoku = startSud;
        currentSudoku = currentSud;
    }
}
