/*
 * Holds the position, rotation, alpha, scale and parallax settings shared by configurable items,
 * and converts them to and from JSON. toJson writes each setting under a fixed key plus built_in,
 * and readConfig reads the same keys back, so the two must change together.
 */
package com.tortadex;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConfigItem extends JalraRoItem {
    /**
     * The defaults give a new item zero offset and angle, a z of 1, and alpha and scale of 1.
     */
    public float posX = 0;
    public float posY = 0;
    public float posZ = 1f;
    public float angle = 0;
    public float alpha = 1f;
    public float scale = 1f;
    public float parallaxOffsetX = 0.3f;//「视差」效果在x轴上的偏移量
    public float parallaxOffsetY = 0.4f;//「视差」效果在y轴上的偏移量
    public float parallaxOffsetZ = 0;//「视差」效果在z轴上的偏移量
    public boolean parallaxMode = false;//是否开启「视差」效果
    public String resourcePath = "";

    public BaseConfigItem() {
    }

    public BaseConfigItem(String path) {
        super(path);
    }

    public BaseConfigItem(int width, int height, String path) {
        super(width, height, path);
    }


    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put returns the same object, so the calls can be chained. A NaN or infinite value
            // makes put throw JSONException; the stack trace is printed and the partly filled
            // object is still returned.
            jsonObject.put("x", posX).put("y", posY).put("z", posZ).put("scale", scale).put("angle", angle).put("alpha", alpha).put("parallax_offset_x", parallaxOffsetX)
                    .put("parallax_offset_y", parallaxOffsetY).put("parallax_offset_z", parallaxOffsetZ).put("parallax_mode", parallaxMode);
            jsonObject.put("built_in", isBuiltIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A missing numeric key keeps the field's value.
     */
    public void readConfig(JSONObject jsonObject) {
        // For example, {"x":2.5} sets posX to 2.5 and leaves the other numeric fields as they
        // were.
        posX = (float) jsonObject.optDouble("x", posX);
        posY = (float) jsonObject.optDouble("y", posY);
        posZ = (float) jsonObject.optDouble("z", posZ);
        scale = (float) jsonObject.optDouble("scale", scale);
        angle = (float) jsonObject.optDouble("angle", angle);
        alpha = (float) jsonObject.optDouble("alpha", alpha);
        // Unlike the numeric keys, a missing parallax_mode resets the flag to false instead of
        // keeping it. A missing built_in likewise sets isBuiltIn to false.
        parallaxMode = jsonObject.optBoolean("parallax_mode", false);
        parallaxOffsetX = (float) jsonObject.optDouble("parallax_offset_x", parallaxOffsetX);
        parallaxOffsetY = (float) jsonObject.optDouble("parallax_offset_y", parallaxOffsetY);
        parallaxOffsetZ = (float) jsonObject.optDouble("parallax_offset_z", parallaxOffsetZ);
        isBuiltIn = jsonObject.optBoolean("built_in");
    }
}
