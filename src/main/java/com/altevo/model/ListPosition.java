/*
 * Mutable holder for one int position, which stays 0 until setPos is called.
 */
package com.altevo.model;

public class ListPosition {
    int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
