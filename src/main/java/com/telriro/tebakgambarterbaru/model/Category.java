/*
 * Holds one category's id, name and answer counts, and derives a completion percentage from them.
 */
package com.telriro.tebakgambarterbaru.model;

public class Category {

    int id;
    String name;

    float total;
    float correct;
    float percentage;

    public Category(int id, String name, float total, float correct) {
        this.id = id;
        this.name = name;

        this.total = total;
        this.correct = correct;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPercentage(){
        // Recomputed on every call: 3 correct of 12 total gives 25.0, and a total of 0 gives NaN
        // or Infinity.
        percentage = correct / total * 100;
        return percentage;
    }

    public float getTotal() {
        return total;
    }

    public float getCorrect() {
        return correct;
    }
}
