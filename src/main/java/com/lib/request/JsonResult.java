package com.lib.request;

import java.util.ArrayList;

/** A catalogue answer: its entries and the catalogue's version. */
public class JsonResult<T> {
    public ArrayList<NodeBean<T>> nodes;
    public int version;
}
