precision mediump float;
uniform sampler2D u_TextureUnit;
uniform float u_Alpha;
varying vec2 v_TexCoords;

void main() {
    // premultiplied, like the texture
    gl_FragColor = texture2D(u_TextureUnit, v_TexCoords) * u_Alpha;
}
