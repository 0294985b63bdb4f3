package com.tortadex;

/** Base of every effect item. */
public class JalraRoItem {
    public int iconRes;
    public int nameRes;
    public String name;
    public boolean builtIn;

    public JalraRoItem() {
    }

    public JalraRoItem(String name) {
        this.name = name;
    }

    public JalraRoItem(int iconRes, int nameRes, String name) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.name = name;
    }
}
