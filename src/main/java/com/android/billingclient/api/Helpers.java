package com.android.billingclient.api;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Helpers {
    /** SHA-256 of the text as 64 lower-case hex digits. */
    public static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time now, in milliseconds since 1970. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The libGDX shader program stored as shaders/<name>.vert and shaders/<name>.frag in the assets. */
    public static ShaderProgram loadShader(String name) {
        return new ShaderProgram(Gdx.files.internal("shaders/" + name + ".vert"), Gdx.files.internal("shaders/" + name + ".frag"));
    }
}
