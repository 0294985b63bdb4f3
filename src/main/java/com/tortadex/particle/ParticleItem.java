/*
 * Stores the parameters a particle renderer reads; no drawing happens here. The two catalogue
 * constructors give the counts in different ways. One sets a single resourceNum. The other sets
 * the parallel arrays resourceNums and resourceMoves for the sprite groups and leaves resourceNum
 * at 0. Whichever form is not given stays 0 or null until a setter fills it.
 */
package com.tortadex.particle;

import com.tortadex.JalraRoItem;

/**
 * A falling or floating particle effect: its sprites, how many particles of each group and which
 * sprite each group moves with, the draw order, the blend mode and an optional particle config.
 */
public class ParticleItem extends JalraRoItem {
    private int[] resourceIds;
    private int resourceNum;
    private int[] resourceNums;
    private int[] resourceMoves;
    private int[] drawOrderTypes;
    private String particleConfig = "";
    private int blendFunc;
    private boolean preserveSize;

    public ParticleItem(String name) {
        super(name);
    }

    /**
     * Single-count form: resourceNums and resourceMoves stay null.
     */
    public ParticleItem(int iconRes, int nameRes, int[] resourceIds, String name, int resourceNum) {
        super(iconRes, nameRes, name);
        // The arrays are stored by reference, not copied, so later edits to the caller's array
        // show through here.
        this.resourceIds = resourceIds;
        this.resourceNum = resourceNum;
    }

    /**
     * Per-group form: resourceNum stays 0, and the two arrays are stored as given, with no check
     * that their lengths match resourceIds.
     */
    public ParticleItem(int iconRes, int nameRes, int[] resourceIds, String name, int[] resourceNums, int[] resourceMoves) {
        super(iconRes, nameRes, name);
        this.resourceIds = resourceIds;
        this.resourceNums = resourceNums;
        this.resourceMoves = resourceMoves;
    }

    public int[] getResourceIds() {
        return resourceIds;
    }

    public int getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(int resourceNum) {
        this.resourceNum = resourceNum;
    }

    public int[] getResourceNums() {
        return resourceNums;
    }

    public void setResourceNums(int[] resourceNums) {
        this.resourceNums = resourceNums;
    }

    public int[] getResourceMoves() {
        return resourceMoves;
    }

    public void setResourceMoves(int[] resourceMoves) {
        this.resourceMoves = resourceMoves;
    }

    public int[] getDrawOrderTypes() {
        return drawOrderTypes;
    }

    public void setDrawOrderTypes(int[] drawOrderTypes) {
        this.drawOrderTypes = drawOrderTypes;
    }

    public String getParticleConfig() {
        return particleConfig;
    }

    public void setParticleConfig(String particleConfig) {
        this.particleConfig = particleConfig;
    }

    /**
     * True draws the particles at their pictures' own size.
     */
    public boolean isPreserveSize() {
        return preserveSize;
    }

    public int getBlendFunc() {
        return blendFunc;
    }

    public void setBlendFunc(int blendFunc) {
        this.blendFunc = blendFunc;
    }
}
