/*
 * A plain holder, filled once by the constructor and read through getters. GameActivity uses name
 * as the answer, the hint and the drawable name, and uses creator, byLink and license as the
 * picture's credits.
 */
package com.telriro.tebakgambarterbaru.model;

/**
 * One picture of a category. The name is the answer, and the drawable is named after it the way
 * CategoryAdapter names category logos.
 */
public class Question {

    int id;
    String name;
    String url;
    int isAnswered;
    String creator;
    String byLink;
    String license;

    public Question(int id, String name, String url, int isAnswered, String creator, String byLink, String license) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.isAnswered = isAnswered;
        this.creator = creator;
        this.byLink = byLink;
        this.license = license;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public String getCreator() {
        return creator;
    }

    public String getByLink() {
        return byLink;
    }

    public String getLicense() {
        return license;
    }
}
