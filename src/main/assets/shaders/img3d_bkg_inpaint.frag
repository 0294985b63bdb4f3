#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform sampler2D u_InpaintedTexture;
uniform sampler2D u_MaskTexture;
varying vec4 v_color;
varying vec2 v_texCoords;

// The photo with its salient subject replaced by the inpainted background.
void main() {
    float subject = texture2D(u_MaskTexture, v_texCoords).a;
    vec3 rgb = mix(texture2D(u_texture, v_texCoords).rgb, texture2D(u_InpaintedTexture, v_texCoords).rgb, subject);
    gl_FragColor = v_color * vec4(rgb, 1.0);
}
