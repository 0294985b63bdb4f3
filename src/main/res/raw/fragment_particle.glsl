precision mediump float;
uniform sampler2D u_TextureUnit;
// offsets of one blur step in texture coordinates (the names are spelled as the layers bind them)
uniform float widthOfset;
uniform float heightOfset;
uniform float gaussianWeights[25];
// 2 blurs with the 5x5 weights, 0 draws the texture as it is
uniform int blurRadius;
varying vec2 v_TexCoords;
varying float v_Alpha;

void main() {
    vec4 color = vec4(0.0);
    if (blurRadius == 2) {
        for (int i = -2; i <= 2; i++) {
            for (int j = -2; j <= 2; j++) {
                color += gaussianWeights[(i + 2) * 5 + (j + 2)]
                        * texture2D(u_TextureUnit, v_TexCoords + vec2(float(j) * widthOfset, float(i) * heightOfset));
            }
        }
    } else {
        color = texture2D(u_TextureUnit, v_TexCoords);
    }
    // textures are premultiplied, so alpha scales all four channels
    gl_FragColor = color * v_Alpha;
}
