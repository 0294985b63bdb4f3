/*
 * Renders a depth-based 3D parallax wallpaper with libGDX. create queues the photo and its depth,
 * salience-mask, background-depth, inpainted-background and optional border images, and render
 * polls the asset manager until all are loaded. Once loaded, a one-time pass blends the photo with
 * the inpainted image under the mask into a frame buffer and smooths it with repeated ping-pong
 * blur passes, and that texture feeds the background shader. On later frames the camera's yaw and
 * pitch ease toward offsets from the tilt detector, or back to zero when the sensor has been
 * silent for over two seconds. A background grid mesh and a foreground grid mesh are then drawn
 * with custom shaders.
 */
package app.image3d;

import android.content.Context;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import app.config.ScreenInfo;
import app.config.TextureEntry;
import app.config.WallpaperConfig;
import app.sensor.tilt.TiltDetector;
import com.android.billingclient.api.Helpers;
import com.android.billingclient.api.GeneralUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.StreamUtils;
import com.google.gson.Gson;
import graphics.blur.BlurProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

public final class Image3DWallpaper extends BaseWallpaper {

	/**
	 * Half-extents of the image quad in world units. computeLayout sets them so the quad covers
	 * the view at objectPosition's distance, and updateTransforms scales every layer by them.
	 */
	private float quadWidth;
	private float quadHeight;


	private Texture           wallpaperTexture;
	private Texture 		  inpaintedTexture;
	private Texture   depthTexture;
	private Texture   depthBgTexture;
	private Texture	  maskTexture;
	/**
	 * Holds the result of the one-time inpaint and blur pass in render. Its colour texture is the
	 * background shader's u_AlbedoTexture, and this class disposes it.
	 */
	private FrameBuffer inpaintBuffer;

	/**
	 * Makes a blurred copy at one eighth of the size of the inpainted texture, used as the texture
	 * of foregroundModel.
	 */
	private BlurProcessor downsampler;


	private ModelBatch           modelBatch;

	/**
	 * Vertical field of view in degrees. setupCamera copies it to the camera, and computeLayout
	 * uses it to size the quad.
	 */
	private float      fieldOfView = 90;
	private PerspectiveCamera camera;
	/**
	 * Base camera pose, 60 units along +Z and looking at the origin. updateCamera restores it
	 * before each rotation, so yaw and pitch never pile up across frames.
	 */
	private final Vector3 cameraPosition = new Vector3(0, 0, 60);
	private final Vector3 cameraTarget   = new Vector3(0, 0, 0);

	private Matrix4 backgroundTransform;
	private Matrix4 foregroundTransform;


	private Mesh backgroundMesh;
	private Mesh foregroundMesh;
	/**
	 * Extra size multipliers: scaleY for the background layer and scaleX for the foreground layer.
	 * The constructor sets both to 1.
	 */
	private float scaleX;
	private float scaleY;

	private ShaderProgram backgroundShader;
	private ShaderProgram foregroundShader;

	/**
	 * UV extents read by buildMesh and createQuadModel. They must be set, which create does,
	 * before the meshes are built in render.
	 */
	private float uvScaleX;
	private float uvScaleY;
	private float uvOffsetX;
	private float uvOffsetY;

	private float    screenWidth;
	private float  screenHeight;

	private ModelInstance backgroundModel;
	private ModelInstance foregroundModel;

	/**
	 * Degrees by which the foreground quad is turned about the X axis in updateTransforms.
	 */
	private float rotationAngle;

	private WallpaperConfig config;
	private ScreenInfo screenInfo;

	/**
	 * Reads config.json from the wallpaper directory with Gson. Only a missing file makes it fall
	 * back to WallpaperConfig.DEFAULT.
	 */
	public Image3DWallpaper( Context context,String  path) {
		super( context,path);
		File configFile=new File(path,"config.json");
		try {
			BufferedReader reader = new BufferedReader(new FileReader(configFile));
			config = new Gson().fromJson(reader, WallpaperConfig.class);
			StreamUtils.closeQuietly(reader);
		} catch (FileNotFoundException e) {
			config=WallpaperConfig.DEFAULT;
		}
		scaleX=scaleY=1f;
		// Only the z components of these vectors are kept, giving both layers a z scale of 10.
		Vector3 foregroundScale = new Vector3(45f, 45f, 10f);
		Vector3 backgroundScale = new Vector3(45f, 45f, 10f);
		foregroundScaleZ=foregroundScale.z;
		backgroundScaleZ=backgroundScale.z;
		rotationAngle=5f;
		parallaxEnabled=true;
	}

	private boolean parallaxEnabled;
	private float   backgroundScaleZ;
	private float   foregroundScaleZ;

	/**
	 * Passed to TiltDetector in create in the order tiltMax.x, tiltMax.y, tiltMin.x, tiltMin.y.
	 */
	private final Vector3 tiltMax            = new Vector3(5, 5, 0);
	private final Vector3 tiltMin            = new Vector3(15, 15, 0);
	/**
	 * In updateTransforms this both moves the foreground quad and sets its tilt pivot, (0, 0.5,
	 * -10).
	 */
	private final Vector3   backgroundOffset   = new Vector3(0, 0, -10);
	private       float yawAngle;
	private       float pitchAngle;
	/**
	 * World position of the quads. Its distance from the camera, 72 with the base pose, sets the
	 * quad size in computeLayout.
	 */
	private final Vector3       objectPosition   = new Vector3(0, 0, -12);
	/**
	 * Becomes true only after loading finishes without an exception, and render draws only when it
	 * is true.
	 */
	private       boolean       ready;
	/**
	 * Angles the camera eases toward. They are taken from the detector's offsets, or written back
	 * to the detector while the angles decay.
	 */
	private       float       targetYaw;
	private       float       targetPitch;

	private TiltDetector tiltController;
	private boolean inpainted;

	/**
	 * Adds delta to the yaw, then clamps its size to the detector's max X angle while keeping the
	 * sign. With a max of 5, a yaw of 4 plus 3 gives 5, and -7 gives -5. Does nothing until the
	 * camera exists.
	 */
	private void applyYaw ( float delta) {
		if ( camera != null) {
			yawAngle += delta;
			if ( Float.compare(Math.abs(yawAngle), tiltController.getMaxAngleX()) > 0)
				yawAngle = tiltController.getMaxAngleX() * ( Float.compare(yawAngle, 0f) <= 0 ?  -1 : 1);

			updateCamera();
		}
	}

	/**
	 * Same clamp-and-update as applyYaw, for pitch against the max Y angle, but done while holding
	 * the lock on this.
	 */
	private void applyPitch ( float delta) {
		synchronized ( this) {
			if ( camera != null) {
				pitchAngle += delta;
				if ( Float.compare(Math.abs(pitchAngle), tiltController.getMaxAngleY()) > 0)
					pitchAngle = tiltController.getMaxAngleY() * ( Float.compare(pitchAngle, 0f) <= 0 ? -1 : 1);

				updateCamera();
			}
		}
	}
	/**
	 * Needs camera, screenInfo and wallpaperRegion to be set. With the camera at (0,0,60) and the
	 * object at (0,0,-12), the distance is 72, and a 90° field of view gives halfY = tan 45° × 72
	 * = 72. A 1080×1920 viewport then gives halfX = 0.5625 × 72 = 40.5.
	 */
	private void computeLayout() {
		boolean scaled=false;
		// EXIF orientations 5 to 8 swap the image's width and height
		switch(screenInfo.orientation) {
			case ExifInterface.ORIENTATION_TRANSPOSE:
			case ExifInterface.ORIENTATION_ROTATE_90:
			case ExifInterface.ORIENTATION_TRANSVERSE:
			case ExifInterface.ORIENTATION_ROTATE_270:
				scaled=true;
		}
		// Size as displayed after the EXIF rotation. A 4000×3000 region with ORIENTATION_ROTATE_90
		// gives iw 3000 and ih 4000.
		final int iw    = scaled ? wallpaperRegion.getRegionHeight() : wallpaperRegion.getRegionWidth();
		final int ih    = scaled ? wallpaperRegion.getRegionWidth() : wallpaperRegion.getRegionHeight();
		double    cameraDistance = camera.position.dst(objectPosition);
		// 0.017453 converts degrees to radians
		double    halfY = Math.tan(fieldOfView * 0.5f * 0.017453f) * cameraDistance;
		double    halfX = (double) (camera.viewportWidth / camera.viewportHeight) * halfY;
		float     effectivePerspectiveScale=(float) halfY;
		quadHeight=effectivePerspectiveScale;
		// The quad keeps the image's aspect ratio at full view height. A 3000×4000 image gives a
		// width of 0.75 × 72 = 54.
		quadWidth=(float) iw/ih*quadHeight;
		// If the quad is narrower than the view, both sides grow until it fills the width. A
		// 1000×4000 image gives a width of 18, so the factor is 40.5 / 18 = 2.25, the height
		// becomes 162 and the width 40.5.
		if ( Double.compare(quadWidth, halfX) < 0) {
			effectivePerspectiveScale = (float) (halfX / quadWidth);
			quadHeight *= effectivePerspectiveScale;
			quadWidth *= effectivePerspectiveScale;
		}

	}


	/**
	 * Must run after computeLayout. Matrix4.mul multiplies on the right, so screenInfo.transform
	 * acts on the vertices first, then the scale, then the translations. The model instances sit
	 * 10 units behind objectPosition at twice the half-extents.
	 */
	private void updateTransforms () {
		if ( backgroundModel != null) {
			backgroundModel.transform.idt()
					.translate(new Vector3(objectPosition).add( 0, 0, -10))
					.translate(0,0,0)
					.scale( quadWidth * 2, quadHeight * 2, 1).mul(screenInfo.transform);
		}
		if ( foregroundModel != null) {
			foregroundModel.transform.idt()
					.translate(new Vector3(objectPosition).add( 0, 0, -10))
					.translate(0,0,0)
					.scale( quadWidth * 2, quadHeight * 2, 1).mul(screenInfo.transform);
		}
		// The factor 3 matches buildMesh's widened UVs. With create's offsets of 1, the background
		// grid samples u from -1 to 2, three times the usual span, so a half-width of 54 becomes
		// 162.
		float parallaxScale=parallaxEnabled?3.0f:1.0f;
		backgroundTransform = new Matrix4().translate(objectPosition)
				.translate(0,0,0)
				.scale(quadWidth * scaleY*parallaxScale, quadHeight * scaleY*parallaxScale, backgroundScaleZ)
				.mul(screenInfo.transform);

		// Pivot of the foreground tilt, moved to the background offset
		Vector3     origin   = new Vector3(0,0.5f,0).mul(new Matrix4().translate(backgroundOffset));
		// Translating to the pivot, rotating by rotationAngle about X and translating back turns
		// the quad about the pivot rather than about the origin.
		foregroundTransform = new Matrix4().translate(origin)
				.rotate(Vector3.X, rotationAngle)
				.translate(new Vector3(-origin.x, -origin.y, -origin.z))
				.translate(backgroundOffset)
				.translate(0,0,0)
				.scale(quadWidth * scaleX * 1.0f, quadHeight * scaleX * 1.0f, foregroundScaleZ)
				.mul(screenInfo.transform);
	}

	/**
	 * Builds a 129×129 vertex grid over [-1,1] in x and y at z 0. u runs from 0 to uvScaleX left
	 * to right. v runs from 0 at the top row (y = 1) to uvScaleY at the bottom.
	 */
	private Mesh buildMesh(boolean parallax) {
		final MeshBuilder meshBuilder = new MeshBuilder();
		meshBuilder.begin(new VertexAttributes(new VertexAttribute(Usage.Position, 3, "a_v3Position"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_v2UV")), GL20.GL_TRIANGLES);
		float x, y, u, v;
		y = 1;
		int w = 128;
		int h = 128;

		// 0.015625 is 2/128, so 129 rows and 129 columns step exactly from one edge to the other.
		for (int yo = 0; yo < h + 1; yo++, y -= 0.015625f) {
			x = -1;
			for (int xo = 0; xo < w + 1; xo++, x += 0.015625f) {
				u = uvScaleX * ((x + 1) * 0.5f);
				v = uvScaleY * ((-y + 1) * 0.5f);
				// Maps u from [0, uvScaleX] onto [-uvOffsetX, uvScaleX + uvOffsetX]. With all four
				// values at 1 this is u' = 3u - 1: 0 goes to -1, 0.5 stays 0.5 and 1 goes to 2.
				if (parallax) {
					// Widen the UV range by the offsets on both sides
					float uMin = 0 - uvOffsetX;
					u = (uvOffsetX + uvScaleX - uMin) * u / uvScaleX + uMin;
					float vMin = 0 - uvOffsetY;
					v = (uvOffsetY + uvScaleY - vMin) * v / uvScaleY + vMin;
				}

				meshBuilder.vertex(new MeshPartBuilder.VertexInfo().setPos(x, y, 0f).setUV(u, v));
			}
		}

		// Six indices for each of the 128×128 cells, 98304 in all. The 16641 vertices fit in the
		// short indices.
		meshBuilder.ensureIndices(6 * w * h);

		for (int yo = 0; yo < h; yo++) {
			for (int xo = 0; xo < w; xo++) {
				// i is the cell's top-left vertex. i+1 is top-right, i+w+1 bottom-left and i+w+2
				// bottom-right, which form two triangles.
				int i = yo * (w + 1) + xo;
				meshBuilder.index(
						(short) i,
						(short) (i + (w + 2)),
						(short) (i + 1),
						(short) i,
						(short) (i + (w + 1)),
						(short) (i + (w + 2))
				);
			}
		}

		return meshBuilder.end();
	}


	/**
	 * Builds a single [-1,1] rectangle with normal +Z and UVs from 0 to uvScale. The texture is
	 * drawn with an alpha test at 0 and default blending.
	 */
	private ModelInstance createQuadModel (Texture texture) {
		final TextureAttribute textureAttribute = TextureAttribute.createDiffuse(texture);

		Material material=new Material();
		material.set(textureAttribute, FloatAttribute.createAlphaTest(0f), new BlendingAttribute());
		final ModelBuilder modelBuilder = new ModelBuilder();
		modelBuilder.begin();
		final MeshPartBuilder partBuilder = modelBuilder.part(
				"rect",
				GL20.GL_TRIANGLES,
				Usage.Position | Usage.TextureCoordinates,
		        material);
		partBuilder.
				setUVRange(0,0,uvScaleX,uvScaleY);
		partBuilder.
         rect(
                        -1,
                        -1,
                        0,
                        1,
                        -1,
                        0,
                        1,
                        1,
                        0,
                        -1,
                        1,
                        0,
                        0,
                        0,
                        1);
		return new ModelInstance(modelBuilder.end());
	}

	private String depthName;
	private String saliencePath;
	private String albedoBgName;
	private String depthBgName;
	private String borderBgName;
	private Texture   borderTexture;


	/**
	 * Prefers the .jpg name when that file exists in the directory. Otherwise it returns the .png
	 * name without checking that it exists.
	 */
	private String resolveImageName(String base) {
		String resolved = base + ".jpg";
        if (!new File(directory+File.separator+resolved).exists()) {
			resolved = base + ".png";
		}
		return resolved;
	}

	/**
	 * Reuses an existing camera, so a resize keeps the same object that the renderer was given. It
	 * moves the camera back to its base pose.
	 */
	private void setupCamera ( float width, float height) {
		if ( camera == null)camera = new PerspectiveCamera();
		camera.fieldOfView = fieldOfView;
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.position.set(cameraPosition);
		camera.lookAt(cameraTarget);
		camera.near = 1.0f;
		camera.far = 1000.0f;
		camera.update();
	}



	private void loadTextures(){

		for ( TextureEntry entry : textureEntries) {
			try {
				Texture texture = entry.texture = assets.get((String) null, Texture.class);
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				float halfWidth = entry.texture.getWidth() / 2f;
				float halfHeight = entry.texture.getHeight() / 2f;
				Material mat=new Material( TextureAttribute.createDiffuse(entry.texture));
				mat.set(FloatAttribute.createAlphaTest(0f), new BlendingAttribute());
				final ModelBuilder modelBuilder = new ModelBuilder();
				Model rect   = modelBuilder.createRect(
						-halfWidth, -halfHeight, 0,
						halfWidth, -halfHeight, 0,
						halfWidth, halfHeight, 0,
						-halfWidth, halfHeight, 0,
						0, 0, 1,
						mat, Usage.Position | Usage.TextureCoordinates
				);

				new ModelInstance(rect);
				entry.transform= new Matrix4();

			} catch (Exception e) {
				return;
			}
			try {
				String imagePath = directory + File.separator + (String) null;
				switch (new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
					case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
						entry.transform.scale(1f, -1f, 1f);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						entry.transform.rotate(0f, 0f, 1f, 180f);
						break;
					case ExifInterface.ORIENTATION_FLIP_VERTICAL:
						entry.transform.rotate(0f, 0f, 1f, 180f);
						entry.transform.scale(1f, -1f, 1f);
						break;
					case ExifInterface.ORIENTATION_TRANSPOSE:
						entry.transform.rotate(0f, 0f, 1f, -90f);
						entry.transform.scale(1f, -1f, 1f);
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						entry.transform.rotate(0f, 0f, 1f, -90f);
						break;
					case ExifInterface.ORIENTATION_TRANSVERSE:
						entry.transform.rotate(0f, 0f, 1f, 90f);
						entry.transform.scale(1f, -1f, 1f);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						entry.transform.rotate(0f, 0f, 1f, 90f);
						break;
					default:
						break;
				}
			} catch (Exception e) {
			}
		}
	}

	private final ArrayList<TextureEntry> textureEntries = new ArrayList<>();

	/**
	 * Rebuilds the pose from cameraPosition each time: yaw about Y, then pitch about X, both
	 * around cameraTarget. Angles are therefore absolute rather than added to the last frame's
	 * rotation.
	 */
	private void updateCamera () {
		if ( camera != null) {
			camera.position.set( cameraPosition);
			camera.lookAt( cameraTarget);
			camera.rotateAround( cameraTarget, Vector3.Y, yawAngle);
			camera.rotateAround( cameraTarget, Vector3.X, pitchAngle);
			camera.update();
		}
	}

	private boolean loading;

	@Override
	public void create () {
		super.create();
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		setupCamera(screenWidth,screenHeight);
		modelBatch = new ModelBatch();
		renderer.setCamera(camera);


		// Initialize shaders
		backgroundShader =
				Helpers.loadShader("image3d_background");
		foregroundShader =
				Helpers.loadShader("image3d_foreground");

		// Standard alpha blending, where the source colour is weighted by its alpha.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		uvScaleX = 1f;
		uvScaleY = 1f;
		uvOffsetX = 1f;
		uvOffsetY = 1f;

		// Initialize asset loading
		loading = true;

		depthName = resolveImageName("depth");
		saliencePath = resolveImageName("salience");
		depthBgName = resolveImageName("depthbg");
		albedoBgName = resolveImageName("albedobg");
		borderBgName = resolveImageName("borderbg");

		// Intensity format stores the three grayscale maps (depth, salience, background depth) as
		// one channel each. The colour images use the default parameters.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.format = Pixmap.Format.Intensity;
		param.magFilter = param.minFilter = Texture.TextureFilter.Linear;

		assets.load("wallpaper.jpg", Texture.class);
		assets.load(depthName, Texture.class, param);
		assets.load(saliencePath, Texture.class, param);
		assets.load(depthBgName, Texture.class, param);
		assets.load(albedoBgName, Texture.class);
		assets.load(borderBgName, Texture.class);

		applyCamera(camera);

		tiltController = new TiltDetector( context,tiltMax.x, tiltMax.y,tiltMin.x, tiltMin.y);
		tiltController.start();
	}

	@Override
	public void dispose() {
		if (tiltController != null)tiltController.stop();
		if (modelBatch != null)modelBatch.dispose();
		if ( foregroundMesh != null) foregroundMesh.dispose();
		if ( backgroundMesh != null) backgroundMesh.dispose();
		if ( backgroundModel != null) backgroundModel.model.dispose();
		if (wallpaperTexture != null)wallpaperTexture.dispose();
		if (inpaintedTexture != null)inpaintedTexture.dispose();
		if (depthTexture != null)depthTexture.dispose();
		if (depthBgTexture != null)depthBgTexture.dispose();
		if (maskTexture != null)maskTexture.dispose();
		if (inpaintBuffer != null)inpaintBuffer.dispose();
		if ( foregroundModel != null) foregroundModel.model.dispose();
		if (downsampler != null)downsampler.dispose();
		super.dispose();
	}

	@Override
	public void pause () {
		if ( tiltController != null) tiltController.pause();
	}

	@Override
	public void resume () {
		super.resume();
		if ( tiltController != null) {
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			tiltController.setInverted( dm.widthPixels > dm.heightPixels);
			tiltController.start();
		}
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		if (loading) {
			if (assets.update()) {
				Texture.TextureFilter linear=Texture.TextureFilter.Linear;
				try {
					// The EXIF orientation of wallpaper.jpg supplies screenInfo.orientation for
					// computeLayout and screenInfo.transform for every layer's matrix.
					screenInfo = GeneralUtils.readExifOrientation(directory + File.separator + "wallpaper.jpg");

					wallpaperTexture = assets.get("wallpaper.jpg", Texture.class);
					wallpaperTexture.setFilter(linear, linear);
					wallpaperTexture.setWrap(Texture.TextureWrap.MirroredRepeat,Texture.TextureWrap.MirroredRepeat);
					// Spans the whole texture, and flip swaps its v coordinates. In this class
					// only its width and height are read, by computeLayout.
					wallpaperRegion = new TextureRegion(wallpaperTexture,
							0f,
							0f,
							1f,
							1f);
					wallpaperRegion.flip(false,true);
					depthTexture = assets.get(depthName, Texture.class);
					depthTexture.setFilter(linear, linear);
					maskTexture = assets.get(saliencePath, Texture.class);
					maskTexture.setFilter(linear, linear);
					inpaintedTexture = assets.get(albedoBgName, Texture.class);
					inpaintedTexture.setFilter(linear, linear);
					depthBgTexture = assets.get(depthBgName, Texture.class);
					depthBgTexture.setFilter(linear, linear);
					// The border image is optional, so it is fetched only if it loaded.
					if (assets.isLoaded(borderBgName, Texture.class)) {
						borderTexture = assets.get(borderBgName, Texture.class);
						borderTexture.setFilter(linear, linear);
					}

					if (borderTexture != null && backgroundModel == null) {
						backgroundModel = createQuadModel(borderTexture);
					}
					// Only the background grid gets the widened UVs. The foreground keeps [0,1].
					backgroundMesh = buildMesh(parallaxEnabled);
					foregroundMesh = buildMesh(false);

					// Order matters: computeLayout needs screenInfo and wallpaperRegion, and
					// updateTransforms needs the quad size it sets.
					computeLayout();
					updateTransforms();
					loadTextures();
					loading = false;
					ready = true;
				} catch (Exception e) {
					e.printStackTrace();
					// Not tried again every frame: nothing is drawn.
					loading = false;
					return;
				}
				// The inpainted flag keeps this GPU pass to a single run per instance.
				if (!inpainted) {

					int width = wallpaperTexture.getWidth();
					int height = wallpaperTexture.getHeight();
					// Two buffers at the photo's size used for ping-pong blurring: each pass reads
					// one buffer and writes the other.
					FrameBuffer targetBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
					FrameBuffer tempBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);

					SpriteBatch spriteBatch = new SpriteBatch();
					spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
					ShaderProgram inpaintShader = Helpers.loadShader("img3d_bkg_inpaint");
					ShaderProgram blurShader = Helpers.loadShader("img3d_bkg_inpaint_blur");

					// Draws the photo through the inpaint shader, which also samples the inpainted
					// image on unit 1 and the mask on unit 2. Unit 0 is made active again so the
					// batch binds the photo there.
					targetBuffer.begin();
					spriteBatch.setShader(inpaintShader);
					spriteBatch.begin();
					inpaintedTexture.bind(1);
					inpaintShader.setUniformi("u_InpaintedTexture", 1);
					maskTexture.bind(2);
					inpaintShader.setUniformi("u_MaskTexture", 2);
					Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
					spriteBatch.draw(wallpaperTexture, 0, 0, width, height, 0, 0, width, height, false, true);
					spriteBatch.flush();
					targetBuffer.end();
					// Ten rounds of two passes make 20 blur passes. The second pass of each round
					// writes back into targetBuffer, so the result always ends there.
					for (int i = 0; i < 10; i++) {
						tempBuffer.begin();
						spriteBatch.setShader(blurShader);
						maskTexture.bind(1);
						blurShader.setUniformi("u_MaskTexture", 1);
						blurShader.setUniformf("u_resolution", width, height);
						Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
						spriteBatch.draw(targetBuffer.getColorBufferTexture(), 0, 0, width, height, 0, 0, width, height, false, false);
						spriteBatch.flush();
						tempBuffer.end();

						targetBuffer.begin();
						spriteBatch.setShader(blurShader);
						maskTexture.bind(1);
						blurShader.setUniformi("u_MaskTexture", 1);
						blurShader.setUniformf("u_resolution", width, height);
						Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
						spriteBatch.draw(tempBuffer.getColorBufferTexture(), 0, 0, width, height, 0, 0, width, height, false, false);
						spriteBatch.flush();
						targetBuffer.end();
					}
					spriteBatch.end();
					spriteBatch.dispose();
					inpaintShader.dispose();
					blurShader.dispose();
					tempBuffer.dispose();
					// targetBuffer is kept and tempBuffer is released. Mirrored wrapping makes the
					// background's UVs outside [0,1], down to -1 and up to 2, sample a mirrored
					// copy of the image.
					inpaintBuffer = targetBuffer;
					inpaintBuffer.getColorBufferTexture().setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
					inpainted = true;
				}
				Texture inpaintTexture = inpaintBuffer.getColorBufferTexture();


				// Integer division by 8, so a 4000×3000 texture gives a 500×375 blur target.
				int downWidth = inpaintTexture.getWidth() / 8, downHeight = inpaintTexture.getHeight() / 8;
				downsampler = new BlurProcessor(downWidth, downHeight);

				downsampler.setInputTexture(inpaintTexture);

				downsampler.blur();
				downsampler.getOutputTexture().setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
				foregroundModel = createQuadModel(downsampler.getOutputTexture());
                // foregroundModel did not exist when updateTransforms ran, so its transform is set
                // here, at 1.4 times the half-extents.
                foregroundModel.transform.idt()
                        .translate(new Vector3(objectPosition).add(0, 0, -10))
                        .translate(0, 0, 0)
                        .scale(quadWidth * 1.4f, quadHeight * 1.4f, 1).mul(screenInfo.transform);
            }
		} else {
			// Draw phase, reached only after loading finished. ready stays false if loading threw.
			renderer.apply();
			if (ready)
			{
				float delta=deltaTime=Gdx.graphics.getDeltaTime();
				// A zero frame time disables the detector for that frame.
				boolean enabled=Float.compare(delta, 0f) > 0;
				tiltController.setEnabled( enabled);
				long lastUpdate =  (System.currentTimeMillis() - tiltController.getLastUpdateTime());

				// No sensor report for over 2 s: each angle moves toward 0 at its max angle per
				// second. With a max of 5 and a delta of 0.016, that is 0.08° per frame. When the
				// remaining angle is no larger than one step, it snaps exactly to 0.
				if (lastUpdate > 2000) {
					float ya         = tiltController.getMaxAngleX() * 1 * delta;
					if ( Float.compare(Math.abs(yawAngle)-ya, 0f) > 0)
						applyYaw( ( Float.compare(yawAngle, 0f) <= 0 ? 1 : -1) * ya);
					else
						applyYaw(-yawAngle);
					targetYaw = yawAngle;
					float pa         = tiltController.getMaxAngleY() * 1 * delta;
					if ( Float.compare(Math.abs(pitchAngle)-pa, 0f) > 0)
						applyPitch( ( Float.compare(pitchAngle, 0f) > 0 ? -1 : 1) * pa);
					else
						applyPitch(-pitchAngle);
					targetPitch = pitchAngle;
					// Writing the current angles back as the detector's offsets lets the next
					// readings continue from the pose now shown.
					tiltController.setRollOffset( targetYaw);
					tiltController.setPitchOffset( targetPitch);
				} else {
					// Eases toward the detector's offsets at 100 times the max angle per second,
					// without passing the target. With yaw 0, target 3, a max of 5 and a delta of
					// 0.016, the step is 8, so diff is 5 > 0 and the yaw jumps straight to 3.
					targetYaw = tiltController.getRollOffset();
					targetPitch = tiltController.getPitchOffset();
					if ( Float.compare(yawAngle, targetYaw) != 0) {
						float dir = Float.compare(targetYaw, yawAngle) <= 0 ? -1 : 1;
						float ya  = tiltController.getMaxAngleX() * (dir * 100f) * delta;
						float diff=(yawAngle + ya) - targetYaw;
						if (  Float.compare( diff * dir, 0f) > 0)
							applyYaw( targetYaw - yawAngle);
						else
							applyYaw( ya);
					}
					if ( Float.compare(pitchAngle, targetPitch) != 0) {
						float dir = Float.compare(targetPitch, pitchAngle) <= 0 ? -1 : 1;
						float pa  = tiltController.getMaxAngleY() * (100f * dir) * delta;
						float diff=(pitchAngle + pa) - targetPitch;
						if ( Float.compare( diff * dir, 0f) > 0)
							applyPitch( targetPitch - pitchAngle);
						else
							applyPitch( pa);
					}
				}

				try {
					// Background render
					if (backgroundMesh != null&&this.inpaintBuffer!=null) {
						modelBatch.begin(camera);
						Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
						Gdx.gl.glDepthFunc(GL20.GL_LEQUAL);
						modelBatch.getRenderContext().setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						backgroundShader.begin();
						backgroundShader.setUniformMatrix("u_projTrans", camera.combined);
						backgroundShader.setUniformMatrix("u_modelMatrix", backgroundTransform);
						inpaintBuffer.getColorBufferTexture().bind(0);
						backgroundShader.setUniformi("u_AlbedoTexture", 0);
						depthBgTexture.bind(1);
						backgroundShader.setUniformi("u_DepthTexture", 1);
						inpaintedTexture.bind(2);
						backgroundShader.setUniformi("u_InpaintedTexture", 2);
						maskTexture.bind(3);
						backgroundShader.setUniformi("u_MaskTexture", 3);
						backgroundMesh.render(backgroundShader, GL20.GL_TRIANGLES);
						modelBatch.end();
						// Resets the active unit to 0 so that wallpaperTexture.bind(), which binds
						// to the active unit, lands on unit 0 as u_AlbedoTexture expects.
						Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
					}
					if (foregroundMesh != null) {
						modelBatch.begin(camera);
						Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
						// GL_ALWAYS lets the foreground pass the depth test no matter what depth
						// the background wrote.
						Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
						modelBatch.getRenderContext().setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

						foregroundShader.begin();
						foregroundShader.setUniformMatrix("u_projTrans", camera.combined);
						foregroundShader.setUniformMatrix("u_modelMatrix", foregroundTransform);
						wallpaperTexture.bind();
						foregroundShader.setUniformi("u_AlbedoTexture", 0);
						depthTexture.bind(1);
						foregroundShader.setUniformi("u_DepthTexture", 1);
						maskTexture.bind(2);
						foregroundShader.setUniformi("u_MaskTexture", 2);
						foregroundShader.setUniformf("u_DepthMapOnly", 0.0f);
						foregroundMesh.render(foregroundShader, GL20.GL_TRIANGLES);
						modelBatch.end();
						Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
		}
	}

	@Override
	public void resize( int width, int height) {
		super.resize( width, height);
		setupCamera(screenWidth = width, screenHeight = height);
		renderer.setCamera(camera);
		renderer.setWorldSize(screenWidth,screenHeight);
		renderer.update(width,height);
		renderer.apply();
		if ( tiltController != null) {
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			tiltController.setInverted( dm.widthPixels > dm.heightPixels);
		}
	}

	/**
	 * Assigned when loading finishes; computeLayout reads only its width and height.
	 */
	private TextureRegion wallpaperRegion;
}
