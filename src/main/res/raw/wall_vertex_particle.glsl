uniform mat4 uMVPMatrix;
attribute vec4 a_Position;
attribute vec2 a_TexCoords;
varying vec2 v_TexCoords;

void main() {
    v_TexCoords = a_TexCoords;
    gl_Position = uMVPMatrix * a_Position;
}
