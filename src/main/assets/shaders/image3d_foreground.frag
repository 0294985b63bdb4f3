#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_AlbedoTexture;
uniform sampler2D u_MaskTexture;
uniform float u_DepthMapOnly;
varying vec2 v_uv;
varying float v_depth;

// The photo, opaque where it is salient, so the background shows around the subject.
void main() {
    vec4 photo = vec4(texture2D(u_AlbedoTexture, v_uv).rgb, texture2D(u_MaskTexture, v_uv).a);
    gl_FragColor = mix(photo, vec4(vec3(v_depth), 1.0), u_DepthMapOnly);
}
