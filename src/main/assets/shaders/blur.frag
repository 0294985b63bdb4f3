#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform vec2 dir;
uniform vec2 resolution;
uniform float radius;
varying vec4 v_color;
varying vec2 v_texCoords;

// One direction of a 9-tap Gaussian blur, taps radius texels apart.
void main() {
    vec2 offset = dir * radius / resolution;
    vec4 sum = texture2D(u_texture, v_texCoords) * 0.2270270270;
    sum += (texture2D(u_texture, v_texCoords - offset) + texture2D(u_texture, v_texCoords + offset)) * 0.1945945946;
    sum += (texture2D(u_texture, v_texCoords - 2.0 * offset) + texture2D(u_texture, v_texCoords + 2.0 * offset)) * 0.1216216216;
    sum += (texture2D(u_texture, v_texCoords - 3.0 * offset) + texture2D(u_texture, v_texCoords + 3.0 * offset)) * 0.0540540541;
    sum += (texture2D(u_texture, v_texCoords - 4.0 * offset) + texture2D(u_texture, v_texCoords + 4.0 * offset)) * 0.0162162162;
    gl_FragColor = v_color * sum;
}
