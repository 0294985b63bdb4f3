uniform mat4 uMVPMatrix;
attribute vec4 aPosition;
attribute vec2 aTextureCoord;
attribute float a_Alpha;
varying vec2 vTextureCoord;
varying float v_Alpha;

void main() {
    vTextureCoord = aTextureCoord;
    v_Alpha = a_Alpha;
    gl_Position = uMVPMatrix * aPosition;
}
