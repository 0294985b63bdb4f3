/*
 * Holds the settings of a picture particle effect: the number of pictures, their size, whether
 * they are picked at random, and a shape and an edge value, each with a plain getter and setter.
 * Built from a name alone, every field keeps its default. The four-argument constructor also sets
 * the count.
 */
package com.tortadex.particle;

import com.tortadex.JalraRoItem;

/**
 * Particles made from the user's pictures. It is not a ParticleItem: the particle code tests for
 * ParticleItem first.
 */
public class PictureParticleItem extends JalraRoItem {
    /**
     * Defaults to one picture unless the four-argument constructor or the setter replaces it.
     */
    private int picCount = 1;
    /**
     * Size factor, 1 by default.
     */
    private float picSize = 1f;
    private boolean picRandom;
    private int picShape;
    private int picEdge;

    public PictureParticleItem(String name) {
        super(name);
    }

    public PictureParticleItem(int iconRes, int nameRes, String name, int picCount) {
        super(iconRes, nameRes, name);
        this.picCount = picCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public float getPicSize() {
        return picSize;
    }

    public void setPicSize(float picSize) {
        this.picSize = picSize;
    }

    public boolean isPicRandom() {
        return picRandom;
    }

    public void setPicRandom(boolean picRandom) {
        this.picRandom = picRandom;
    }

    public int getPicShape() {
        return picShape;
    }

    public void setPicShape(int picShape) {
        this.picShape = picShape;
    }

    public int getPicEdge() {
        return picEdge;
    }

    public void setPicEdge(int picEdge) {
        this.picEdge = picEdge;
    }
}
