/*
 * Holds one grid square: a digit from 0 to 9, where 0 means empty, plus flags for whether it may
 * be changed, whether it is selected and whether it is marked special. copy carries only the
 * digit, so every flag on the copy starts false.
 */
package Model;

import java.io.Serializable;

public class Cell implements Serializable {
    private byte value; // 0 .. 9

    public byte getValue() {
        return value;
    }

    public Cell copy(){
        return new Cell(value);
    }

    public Cell(byte value) {
        this.value = value;
    }

    public void setValue(byte value) {
        // Digits outside 0..9 throw IllegalArgumentException; setNull is the other way to clear a
        // cell to 0.
        if (value >= 0 && value <= 9){
            this.value = value;
        }
        else{
            throw new IllegalArgumentException("setValue(value) illegal argument");
        }

    }

    public boolean isChangable = false;
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return value + (isChangable?"true":"false");
    }

    public void setNull(){
        value = 0;
    }

    public boolean isNull(){
        return value == 0;
    }

    private boolean isSpecial = false;


    public boolean isIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }
}
