package com.lib.request;

/** A catalogue entry: its name, the address of its preview and its resources. */
public class NodeBean<T> {
    public String name;
    public String preview;
    public T resources;
}
