#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_AlbedoTexture;
uniform sampler2D u_InpaintedTexture;
uniform sampler2D u_MaskTexture;
varying vec2 v_uv;

// The blurred scene without its subject; where the subject stood, the inpainted background.
void main() {
    float subject = texture2D(u_MaskTexture, v_uv).a;
    gl_FragColor = vec4(mix(texture2D(u_AlbedoTexture, v_uv).rgb, texture2D(u_InpaintedTexture, v_uv).rgb, subject), 1.0);
}
