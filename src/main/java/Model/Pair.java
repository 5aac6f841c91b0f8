package Model;

public class Pair <T,Y>{
    private T firstValue;
    private Y secondValue;
    /**
     * Package-private, so pairs are created only inside Model.
     */
    Pair(T firstValue, Y secondValue){
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public T getKey(){
        return firstValue;
    }
    public Y getValue(){
        return secondValue;
    }
}
