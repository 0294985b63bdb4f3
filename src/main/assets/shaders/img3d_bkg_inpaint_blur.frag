#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform sampler2D u_MaskTexture;
uniform vec2 u_resolution;
varying vec4 v_color;
varying vec2 v_texCoords;

// A 3x3 box blur whose reach grows with the salience, smoothing the inpainted area.
void main() {
    vec2 reach = 2.0 * texture2D(u_MaskTexture, v_texCoords).a / u_resolution;
    vec4 sum = vec4(0.0);
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            sum += texture2D(u_texture, v_texCoords + vec2(float(x), float(y)) * reach);
        }
    }
    gl_FragColor = v_color * sum / 9.0;
}
