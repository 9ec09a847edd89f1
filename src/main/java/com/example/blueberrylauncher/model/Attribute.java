/*
 * Serializable record of an attribute's name, type, label and value. Only the four-argument
 * constructor sets label; the other constructors leave it null. getDisplayValue puts a space
 * before the value, so a null value reads " null".
 */
package com.example.blueberrylauncher.model;

import java.io.Serializable;

public class Attribute implements Serializable {
    private String name;
    private String type;
    public String label;
    private String value;

    public Attribute() {
    }

    public Attribute(String name, String label, String type, String value) {
        this.name = name;
        this.label = label;
        this.type = type;
        this.value = value;
    }

    public Attribute(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDisplayValue() {
        return " " + value;
    }
}
