/*
 * Lets the user lay a decorative overlay from one of five categories over a cropped photo and cut
 * a soft-edged clear circle in it, then saves the combined view as a PNG. onCreate takes the photo
 * from CropActivity.finalBitmap, scales it to fit the screen, loads the overlay chosen by the
 * intent's category name and 1-based number, stretches it to the photo's size and draws the first
 * circle at the centre. Touches move the circle's centre, one seek bar sets its radius and another
 * the overlay's alpha, and each change redraws from the unmodified ovSrc into a new bitmap shown
 * in overlay_image. Done snapshots the completePicture layout into MainActivity.bitmap and writes
 * it on a worker thread, then opens ShareActivityNew and shows an interstitial ad if one is
 * loaded.
 */
package com.dorvinia.photoglamour;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The activity is its own click, seek bar and touch listener, so onClick and onProgressChanged
 * dispatch on the view id; the static fields outlive this instance and are reachable from other
 * classes.
 */
public class AdjustEffectsActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
	 AdView mAdView;
	 InterstitialAd mInterstitialAd;
	ImageView  imageView, overlay_image;
	 /**
	  * Snapshot of completePicture taken on Done; saveImage compresses this bitmap, so it must be
	  * set before the save thread starts.
	  */
	 static Bitmap completePictureBitmap;
	
	 /**
	  * Holds both image views and is sized to the scaled photo, so its drawing cache is the
	  * finished composite.
	  */
	 static RelativeLayout completePicture;
	
	
	RelativeLayout rel_lay;
	SeekBar seekbar, overlay_transparency;
	
	/**
	 * Photo size cached by getValueOfFocusRadius; its null branch reuses the last h.
	 */
	int w , h;
	 /**
	  * Keeps the overlay as loaded, before the stretch in onCreate; setOverlaySize replaces it
	  * with its own rescaled copy.
	  */
	 static Bitmap ovSrcTemporary;
	
	Button done, back;

	int selectedImage;
	/**
	 * ovSrc is the overlay stretched to the photo's size and is the source each focus redraw
	 * reads, so holes never accumulate; ovSrcFinal keeps the bitmap as loaded from resources.
	 */
	Bitmap  ovSrc,  ovSrcFinal;
	
	// get bitmap of picture, selected from gallery from main activity
	static Bitmap originalBitmap;
	static float screenWidth, screenHeight;
	/**
	 * Blur radius in pixels for the circle's edge; each drawing method recomputes it, so this
	 * start value and the result of getValueOfFocusRadius are overwritten by the first redraw in
	 * onCreate.
	 */
	float br = 60;
	static Boolean boolToast = false;

	/**
	 * min is the lowest overlay alpha, added to the transparency bar's progress; cornerBlur
	 * becomes min + 1 = 2 in onCreate and divides the photo's short side.
	 */
	int min = 1,   cornerBlur = 4;

	

	//newRadius is default radius for focus circle
	int   newRadius = 250,  brNew = 50, newAlpha=0;

	Shader shader;
	static Bitmap overlayBitmap;
	RelativeLayout.LayoutParams params;
	Shader m_bitmapShader;
	Paint m_paint, m_blurPaint ;
	Canvas canvas;
	static Bitmap bitmap;
	String categoryname;

	static Boolean bool=false ;

	int count = 0;
	// this is Boolean value to check if it's the first time that user taps on screen to change the focus
	Boolean alreadyExecuted = false;

	/**
	 * Centre of the clear circle in overlay pixels; set to the overlay's middle in onCreate and to
	 * each touch point, and reused when only the radius changes.
	 */
	float finalX , finalY;
	int c = 1;
	int selectedOverlayNumber;
	
	
	Boolean boolFinishAddOverlayActivity = false;
	// Boolean to check if user came here from savActivity
	Boolean boolCameFromSavActivity = false;

	TextView tap_to_touch;
	TypedArray selectedColorTypedArray=null;
	String[] array;
	Typeface typeface ;
	int blurValue = 200, blurRadius = 50;

	// save

	Matrix matrix;
	int wd, he ;
	FileOutputStream out;
	String root,fotoname ,folderPath ;
	File file,newDir;
	String mypath;
	/**
	 * Each category table holds 15 drawable ids in overlay order; setPicAndOverlay reads index
	 * overlayNumber - 1, so valid numbers are 1 to 15.
	 */
	int[] magicImgs = { R.drawable.magic1, R.drawable.magic2, R.drawable.magic3,R.drawable.magic4, R.drawable.magic5,
			R.drawable.magic6,R.drawable.magic7,R.drawable.magic8,R.drawable.magic9,R.drawable.magic10, 
			R.drawable.magic11,R.drawable.magic12,R.drawable.magic13,R.drawable.magic14,R.drawable.magic15 };

	int[] shinyImgs = { R.drawable.shiny1, R.drawable.shiny2, R.drawable.shiny3,R.drawable.shiny4, R.drawable.shiny5,
			R.drawable.shiny6,R.drawable.shiny7,R.drawable.shiny8,R.drawable.shiny9,R.drawable.shiny10, 
			R.drawable.shiny11,R.drawable.shiny12,R.drawable.shiny13,R.drawable.shiny14,R.drawable.shiny15 };

	int[] colorImgs = { R.drawable.m1, R.drawable.m2, R.drawable.m3,R.drawable.m4, R.drawable.m5,
			R.drawable.m6,R.drawable.m7,R.drawable.m8,R.drawable.m9,R.drawable.m10, 
			R.drawable.m11,R.drawable.m12,R.drawable.m13,R.drawable.m14,R.drawable.m15 };
			
	int[] seasonImgs = { R.drawable.season1, R.drawable.season2, R.drawable.season3,R.drawable.season4, R.drawable.season5,
			R.drawable.season6,R.drawable.season7,R.drawable.season8,R.drawable.season9,R.drawable.season10, 
			R.drawable.season11,R.drawable.season12,R.drawable.season13,R.drawable.season14,R.drawable.season15 };
			
	int[] outImgs = { R.drawable.out1, R.drawable.out2, R.drawable.out3,R.drawable.out4, R.drawable.out5,
			R.drawable.out6,R.drawable.out7,R.drawable.out8,R.drawable.out9,R.drawable.out10, 
			R.drawable.out11,R.drawable.out12,R.drawable.out13,R.drawable.out14,R.drawable.out15 };			
				
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	    
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_add_overlays);
		
		//AdView
		 // Look up the AdView as a resource and load a request.
	    mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    //Interstitial Ad
	    
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    
	    // Preloads an interstitial so it can be shown as soon as the save finishes.
	    requestNewInterstitial(); 
	    
	    // With no active connection the banner is removed from the layout rather than left as an
	    // empty space.
	    if (!isNetworkAvailable()) {
	    	mAdView.setVisibility(View.GONE);
	    }
	     
	    
		tap_to_touch = (TextView) findViewById(R.id.tap_to_touch);
		typeface = Typeface.createFromAsset(getAssets(),"fonts/tartine.ttf");
		tap_to_touch.setTypeface(typeface);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(AdjustEffectsActivity.this);
		 imageView = (ImageView) findViewById(R.id.imageView);
		 
		 completePicture = (RelativeLayout) findViewById(R.id.complete_image);
	    overlay_image = (ImageView) findViewById(R.id.overlay_image);		
		seekbar = (SeekBar) findViewById(R.id.seekbar);		
		//get Screen dimensions
		getScreenDimens();
		// transparency----range of 0 to 255---255 means no transparency
	
		overlay_transparency = (SeekBar) findViewById(R.id.overlay_transparency);
		// With max 254 and alpha = min + progress, the overlay's alpha spans 1 to 255; progress
		// 170 gives the 171 set below.
		overlay_transparency.setMax(254);
		overlay_transparency.setProgress(170);
		
		// The photo comes from a static field of CropActivity, so that activity must have filled
		// it before this one starts; originalBitmap keeps the unscaled crop.
		originalBitmap =bitmap = CropActivity.finalBitmap;
		
		cornerBlur = min + 1;
	
	
	

		// get Focus step value
		br = getValueOfFocusRadius();
		// The listener is attached after setProgress, so the start value does not reach
		// onProgressChanged.
		overlay_transparency.setOnSeekBarChangeListener(this);

		// get Selected category name of overlays
		categoryname = getIntent().getStringExtra("categoryname");
		// A missing extra yields 0, which for a known category becomes index -1 in
		// setPicAndOverlay and throws ArrayIndexOutOfBoundsException.
		selectedOverlayNumber = getIntent().getIntExtra("selectedOverlayNumber", 0);
		// set pictures by category and number
		ovSrc  = ovSrcFinal  = ovSrcTemporary = setPicAndOverlay(categoryname,selectedOverlayNumber);

	
		done = (Button) findViewById(R.id.done);
		done.setOnClickListener(AdjustEffectsActivity.this);
		overlay_image.setAlpha(171);
		
		bitmap = resizeSelectedImage(bitmap);
		// Sizing the container to the scaled photo keeps the snapshot taken on Done the same size
		// as the photo.
		RelativeLayout.LayoutParams  	 params = (RelativeLayout.LayoutParams) completePicture.getLayoutParams();
		 params.width = bitmap.getWidth() ;
		 params.height = bitmap.getHeight() ;
		 params.addRule(RelativeLayout.CENTER_IN_PARENT);
		 
			completePicture.setLayoutParams(params);
		
	
		// setImageBitmap
		ovSrc= Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
		imageView.setImageBitmap(bitmap);
		overlay_image.setImageBitmap(ovSrc);
	
	
		
	// The halving is integer before the float conversion; for a 960x1920 photo the radius bar runs
	// 0 to 960 and starts at 480.
	float max = ovSrc.getHeight()/2;

	seekbar.setMax((int) max);
		
		newRadius =  (int) (max / 2);
		seekbar.setProgress(newRadius);
		seekbar.setOnSeekBarChangeListener(this);
		
		finalX= ovSrc.getWidth()/2;
		finalY= ovSrc.getHeight()/2;
	loadBitmapForFocusEffectForSeek(newRadius,finalX,finalY );
	overlay_image.setOnTouchListener(this);
		
	}
	/**
	 * Fits the photo to the screen keeping its aspect ratio: landscape and square photos take the
	 * full screen width, portrait ones the full screen height unless that makes them wider than
	 * the screen, when they fall back to full width. On a 1080x1920 screen a 2000x1000 photo
	 * becomes 1080x540 and a 1000x2000 one 960x1920; sizes truncate to whole pixels. The result is
	 * also stored in the field bitmap.
	 */
	private Bitmap resizeSelectedImage(Bitmap s) {
		float wd = s.getWidth();
		float he = s.getHeight();
		
		float ratio1 = wd/ he;
		
		float ratio2 = he/ wd;
		
		Log.e("Original Width  " + wd, "Original Height " + he);
		Log.e("Original Screen Width  " + screenWidth,
				"Original Screen Height " + screenHeight);
		
		Log.e(" Original ratio1  " +ratio1, " Originalratio2" +ratio2);
		if(wd>he){
			
			wd  = screenWidth ;
		
			he = ratio2*wd;
			Log.e(" lower condition 1 , wd="+wd, "he="+he);
			Log.e("ratio1  " +ratio1, "ratio2 " +ratio2);
		}else if(he>wd)
		{
			
			he  = screenHeight;
			wd = ratio1*he;
			if(wd > screenWidth ){
				wd  = screenWidth ;
			
				he = ratio2*wd;
			}
			Log.e("lower  condition 2 , wd="+wd, "he="+he);
			Log.e("ratio1  " +ratio1, "ratio2 " +ratio2);
		}else {
	
			wd  = screenWidth ;
		
			he = ratio2*wd;
			Log.e(" lower condition 3 , wd="+wd, "he="+he);
			Log.e("ratio1  " +ratio1, "ratio2 " +ratio2);
		}
		
		// This is the final image
		Bitmap scaledBitmap = Bitmap.createBitmap( (int)wd,  (int)he, Bitmap.Config.ARGB_8888);
		// Separate x and y factors map the source onto the new size, and the filter flag smooths
		// the scaling.
		float ratioX = wd / s.getWidth();
		float ratioY = he / s.getHeight();

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, 0, 0);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		
		canvas.drawBitmap(s, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

		bitmap = scaledBitmap;
		return bitmap;
	}
	/**
	 * Returns the photo's shorter side divided by cornerBlur, with integer division before the
	 * float result; with cornerBlur 2 a 1080x540 photo gives 270, and equal sides behave like
	 * portrait. Also stores the value in br and the sizes in w and h.
	 */
	private float getValueOfFocusRadius() {
		if(bitmap!=null){
			w = bitmap.getWidth();
			h = bitmap.getHeight();
			
			if (w > h) {
				br = h / cornerBlur;
			} else if (h > w) {
				br = w / cornerBlur;
			} else if (h == w) {
				br = w / cornerBlur;
			}
		}else{
			// Without a photo it falls back to the h left by an earlier call, 0 if there was none.
			br = h / cornerBlur;
			Log.e("complete else  <200 , w=" + w, "h=" + h);
		}
		return br;
	}

	/**
	 * Picks a display size for the overlay from the photo's size against the screen, rescales
	 * ovSrc and ovSrcTemporary to it, and makes overlay_image fill and centre in its parent.
	 */
	private void setOverlaySize(){
	
		// The ARGB_4444 copy is read only for its width and height.
		Bitmap viewBitmap= Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_4444,true);
		 int width=viewBitmap.getWidth();
		  int height=viewBitmap.getHeight();
		 
		  int ratio1= width/height;
		  // Both operands are int, so ratio2 is a whole quotient: a 1080x1440 photo gives 1.0, a
		  // 1440x1080 one 0.0.
		  float ratio2= height/width;
		  Log.e(".................." +width, ""+height);
		  // A photo narrower than the screen is widened to screen width with height = width *
		  // ratio2; one taller than the screen gets screen height and width = height * ratio2; one
		  // exactly as wide or as tall as the screen keeps its size; the rest take screen width.
		  if(width  < screenWidth  ){
		  Log.e("......111111............"+width, ""+height);
		  	width  = (int)screenWidth ;
		  	height = (int) (width * ratio2) ;
		  }
		  
		  else if(height >screenHeight ){
			  height  = (int)screenHeight ;
			  
			  width =  (int) (height*ratio2 ) ;
			  Log.e("...222222222..............."+width, ""+height);
			  }else
				  if(width==screenWidth) {
				  
				  if(height==screenHeight)
				  {
					  width  = (int)screenWidth ;
					  height = (int)screenHeight ;
					  Log.e(".....33333333333............."+width, ""+height);
				  }
			  }
			  else if(height==screenHeight) {
				  
				  if(width==screenWidth)
				  {
					  width  = (int)screenWidth ;
					  height = (int)screenHeight ;
					  Log.e(".....4444444444............."+width, ""+height);
				  }
			  }else {
				  width  = (int)screenWidth ;
				  height = (int) (width * ratio2) ;
				  Log.e(".....555555555555555555............."+width, ""+height);
			  }
		  
		
		params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		ovSrcTemporary = ovSrc   =Bitmap.createScaledBitmap(ovSrc, width, height, false);
		overlay_image.setLayoutParams(params);
	}
	/**
	 * Stores the display's pixel size in the static screenWidth and screenHeight read by resizing
	 * and blur radii; onCreate calls it before resizeSelectedImage for that reason.
	 */
	public void getScreenDimens() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	
	/**
	 * Paints a blurred opaque circle on a transparent bitmap the size of ovSrc, then draws ovSrc
	 * over it with SRC_OUT, which keeps overlay pixels only where the circle left the target
	 * transparent and fades them across the blurred edge. The result goes to overlay_image while
	 * ovSrc stays untouched, so each call starts fresh. Stores radius in newRadius and returns
	 * ovSrc itself.
	 */
	private Bitmap loadBitmapForFocusEffectForSeek(int radius,float  finalX,float finalY) {
		newRadius = radius;
		// The edge blur depends only on the screen, 108 px on a 1080-wide display, whatever the
		// radius.
		br=screenWidth/10;
		// Create the bitmap
		Bitmap bitmapResult = Bitmap.createBitmap(ovSrc.getWidth() , ovSrc.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Create canvas (for draw...)
		Canvas canvasResult = new Canvas(bitmapResult);
		// Init paint for draw the circle
		Paint blurPaintOuter = new Paint();
		blurPaintOuter.setStyle( Paint.Style.FILL);
		
		// Apply blur to circle edge
		blurPaintOuter.setMaskFilter(new BlurMaskFilter(br,
				BlurMaskFilter.Blur.NORMAL));
		blurPaintOuter.setAntiAlias(true);
		
		// Draw the circle
		Path path = new Path();
		path.addCircle( finalX,finalY, newRadius, Path.Direction.CW);
	
		canvasResult.drawPath(path, blurPaintOuter);

		blurPaintOuter.setXfermode (new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		blurPaintOuter.setMaskFilter(null);
		canvasResult.drawBitmap(ovSrc, 0, 0, blurPaintOuter);
	
		overlay_image.setImageBitmap(bitmapResult);
		
		
		return ovSrc;
	}

	/**
	 * Maps a category name and 1-based overlay number to a drawable id, kept in selectedImage for
	 * getCenter, and returns that drawable's bitmap. An unknown category leaves selectedImage as
	 * it was, 0 on first use, and a null name throws NullPointerException from the string switch.
	 */
	private Bitmap setPicAndOverlay(String categoryName, int overlayNumber) {
		switch (categoryName) {

		case "season":
			
			
				selectedImage=seasonImgs[overlayNumber-1];
			
			
			break;
			case "out":
				
				
				selectedImage=outImgs[overlayNumber-1];
			
			
			break;
			case "color":
				
				
				selectedImage=colorImgs[overlayNumber-1];			
			
			
			break;
			case "magic":
				
				
				selectedImage=magicImgs[overlayNumber-1];
			
			
			break;
			case "shiny":
				
				
				selectedImage=shinyImgs[overlayNumber-1];
			
			
			break;

			}

		return ((BitmapDrawable) getResources().getDrawable(selectedImage)).getBitmap();
	}
	/**
	 * Loads the category's colour array resource both as a TypedArray, returned and kept in
	 * selectedColorTypedArray, and as strings in array; overlayNumber is only logged. An unknown
	 * category returns whatever the field held before, null at first.
	 */
	private TypedArray setBackgroundColor(String categoryName, int overlayNumber) {
		

		switch (categoryName) {

		case "season":
			
				selectedColorTypedArray = getResources().obtainTypedArray(R.array.season_colors);
				array = getResources().getStringArray(R.array.season_colors);
				Log.e("4444444mycolor" + overlayNumber, "season_colors");
			break;
			case "out":
				
				selectedColorTypedArray = getResources().obtainTypedArray(R.array.out_colors);
				array = getResources().getStringArray(R.array.out_colors);
				Log.e("55555555mycolor" + overlayNumber, "out_colors");
			break;
			case "color":
				
				selectedColorTypedArray = getResources().obtainTypedArray(R.array.color_colors);
				array = getResources().getStringArray(R.array.color_colors);
				Log.e("333333333mycolor" + overlayNumber, "color_colors");
			break;
			case "magic":
				selectedColorTypedArray = getResources().obtainTypedArray(R.array.magic_colors);
				array = getResources().getStringArray(R.array.magic_colors);
				Log.e("11111mycolor" + overlayNumber, "magic_colors");
			break;
			case "shiny":
				selectedColorTypedArray = getResources().obtainTypedArray(R.array.shiny_colors);
				array = getResources().getStringArray(R.array.shiny_colors);
				Log.e("22222mycolor" + overlayNumber, "shiny_colors");
			break;

			}

		return 	selectedColorTypedArray;
	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.done:
			// The drawing cache renders the container with both image views, so the snapshot holds
			// photo and overlay with its current alpha and hole; createBitmap copies it because
			// turning caching off releases the cache.
			completePicture.setDrawingCacheEnabled(true);
			// creates immutable clone
			MainActivity.bitmap= completePictureBitmap = Bitmap.createBitmap(completePicture
					.getDrawingCache());

			completePicture.setDrawingCacheEnabled(false);
			// The non-cancellable dialog blocks input until the save thread dismisses it.
			final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", getString(R.string.plzwait), true);
			ringProgressDialog.setCancelable(false);
			// Saving runs off the main thread and the extra second keeps the dialog visible; any
			// Exception is swallowed and the dismiss after the try still runs, so the dismiss
			// listener follows.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						saveImage();
						Thread.sleep(1000);
					} catch (Exception e) {

					}
					ringProgressDialog.dismiss();
				}
			}).start();
			
			ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// saveImage sets mypath before the dismiss, so the toast shows either the
					// written path or the failure text.
					Toast.makeText(getApplicationContext(),
							mypath == null ? getString(R.string.notsaved)
									: getResources().getString(R.string.savedtofolder) + mypath,
							Toast.LENGTH_SHORT).show();
					
					Intent i = new Intent(AdjustEffectsActivity.this,ShareActivityNew.class);
					startActivity(i);
					
								
					 // An interstitial is shown only if already loaded, and a new one is requested
					 // each time because a loaded ad can be shown once.
					 if (mInterstitialAd.isLoaded()) {
						    mInterstitialAd.show();
						}
					 requestNewInterstitial();
				}
			});
			
			
			
			break;
		
		case R.id.back:
			// Back leaves without saving.
			finish();

			break;
			

		default:
			break;

		}

	}

	/**
	 * Writes the composite as a PNG into a folder named after the app at the external storage
	 * root, using a millisecond timestamp as the name. mypath is what the toast reports, or null
	 * when the file could not be written.
	 */
	private void saveImage() {

		Log.e("save", "done");
		 root =   Environment.getExternalStorageDirectory().toString();
		 
		  // The result of mkdirs is not checked; a missing folder surfaces as an IOException from
		  // the stream below, which clears mypath.
		  newDir = new File(root+"/"+getResources().getString(R.string.app_name) );
		  newDir.mkdirs();		 
		  // The millisecond timestamp makes name clashes unlikely, and an existing file with that
		  // name is removed first.
		  fotoname =  "Image_" + System.currentTimeMillis() + ".png"; 
		 File file = new File (newDir, fotoname);
		if (file.exists ()) file.delete(); 
		mypath = file.getAbsolutePath();
		FileOutputStream out = null;
		       try {
		           out = new FileOutputStream(file);
		           // PNG is lossless, so the quality 90 has no effect; a false return becomes an
		           // IOException so that mypath is cleared.
		           if (!completePictureBitmap.compress(Bitmap.CompressFormat.PNG, 90, out))
		               throw new IOException("PNG not written");
		           out.flush();
		           out.close();
		           folderPath = root+"/"+fotoname;
		           // Only a fully written file is registered with the media store.
		           addImageGallery( file );
		       } catch (IOException e) {
		           mypath = null;
		       } catch (Exception e) {
		       } finally {
		           // Closing again after the success path is harmless for a file stream and covers
		           // the failure paths.
		           if (out != null) try { out.close(); } catch (IOException e) { }
		       }	    
		}
	
/**
 * Inserts a MediaStore row with the file's absolute path and PNG MIME type so the new image is
 * listed among external images.
 */
private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}  
	  
	/**
	 * Cuts the same hole as loadBitmapForFocusEffectForSeek at (finalX, finalY), but the blur is a
	 * tenth of the overlay's width rather than the screen's; returns the radius it stored in
	 * newRadius. The counter-clockwise direction does not change how a single filled circle looks.
	 */
	public int defaultAppliedFocusEffect(int radius) {

		Log.e("1111111111111111111------screenWidth------" + (screenWidth/2),
				"screenHeight" + (screenHeight/2));
		Log.e("1111111111111111111------finalX------" + finalX,
				"final y" + finalY);
		newRadius = radius;
		br=ovSrc.getWidth()/10;	 
		Bitmap bitmapResult = Bitmap.createBitmap(ovSrc.getWidth(), ovSrc.getHeight() ,
				Bitmap.Config.ARGB_8888);
		// Create canvas (for draw...)
		Canvas canvasResult = new Canvas(bitmapResult);
		// Init paint for draw the circle
		Paint blurPaintOuter = new Paint();

		// Apply blur to circle edge
		blurPaintOuter.setMaskFilter(new BlurMaskFilter(br,
				BlurMaskFilter.Blur.NORMAL));
		blurPaintOuter.setAntiAlias(true);

		Path path = new Path();
		path.addCircle(finalX, finalY, newRadius, Path.Direction.CCW);
		canvasResult.drawPath(path, blurPaintOuter);

		blurPaintOuter.setMaskFilter(null);


		
		blurPaintOuter.setXfermode (new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		canvasResult.drawBitmap(ovSrc, 0, 0, blurPaintOuter);

		overlay_image.setImageBitmap(bitmapResult);
			
		return newRadius;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is set, the activity closes itself on returning to the foreground and
		// clears the flag.
		if (boolFinishAddOverlayActivity) {

			this.finish();
			boolFinishAddOverlayActivity = false;
		}

	}

	@Override
	public void onBackPressed() {
		// Clears the shared static flags and finishes without the default back handling.
		bool=false;
		boolToast = false;
		this.finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
			switch (seekBar.getId()) {

			case R.id.overlay_transparency:
				
				 // Alpha runs from 1 at progress 0 to 255 at the bar's maximum of 254.
				 newAlpha = min+progress;
				overlay_image.setAlpha(newAlpha);

			Log.e("overlay_transparency", ""+newRadius);
			break;
			
			case R.id.seekbar:
				
				 // A radius change redraws around the last centre; this also runs for setProgress
				 // calls made after the listener is attached.
				 newRadius = progress;
					loadBitmapForFocusEffectForSeek(newRadius,finalX,finalY );
					
				break;
			}

	}
	/**
	 * Variant of the focus redraw that cuts the hole out of the given bitmap s rather than ovSrc,
	 * with a wider blur of a fifth of the screen width; s is drawn at the origin onto a bitmap of
	 * ovSrc's size, so any part beyond that is cropped.
	 */
	private void loadBitmapForFocusEffectForSeekFalseBool(final Bitmap s,final int radius) {
		newRadius = radius;
		br=screenWidth/5;
		
		Bitmap bitmapResult = Bitmap.createBitmap(ovSrc.getWidth(), ovSrc.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Create canvas (for draw...)
		Canvas canvasResult = new Canvas(bitmapResult);

		// Init paint for draw the circle
		Paint blurPaintOuter = new Paint();
		blurPaintOuter.setStyle( Paint.Style.FILL);
		
		// Apply blur to circle edge
		blurPaintOuter.setMaskFilter(new BlurMaskFilter(br,
				BlurMaskFilter.Blur.NORMAL));
		blurPaintOuter.setAntiAlias(true);


		// Draw the circle
		Path path = new Path();

		// moveTo alone opens a one-point contour that encloses no area, so only the circle is
		// filled.
		path.moveTo(screenWidth, screenHeight);
		
		path.addCircle(finalX, finalY, newRadius, Path.Direction.CCW);
		canvasResult.drawPath(path, blurPaintOuter);

		blurPaintOuter.setXfermode (new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		canvasResult.drawBitmap(s, 0, 0, blurPaintOuter);

		overlay_image.setImageBitmap(bitmapResult);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	/**
	 * Each touch event, moves included, recentres the hole at the touch point, taken in
	 * overlay_image's coordinates and used as an ovSrc pixel position. Returning true consumes the
	 * down event, so the following move events also arrive here and the user can drag the circle.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		 finalX=  event.getX() ;
		 finalY= event.getY() ;
		  
		 
		  loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY) ;
		    // The hint disappears on the first touch; later touches hide it again with no visible
		    // effect.
		    alreadyExecuted=true;
		 if(alreadyExecuted) tap_to_touch.setVisibility(View.INVISIBLE);
			  return true;  
	}
	
	/**
	 * The reverse of the focus redraw: SRC_IN keeps ovSrc only inside a blurred circle of the
	 * given radius centred on the screen, on a screen-sized bitmap. It then replaces ovSrc with
	 * that result, so later focus redraws and repeat calls start from the cropped overlay, not the
	 * full one.
	 */
	private void loadBitmapForCornerBlur(int  radius) {
		br=screenWidth/5;
		// Create the bitmap
		Bitmap bitmapResult = Bitmap.createBitmap((int)screenWidth, (int)screenHeight,
				Bitmap.Config.ARGB_8888);
		// Create canvas (for draw...)
		Canvas canvasResult = new Canvas(bitmapResult);

		// Init paint for draw the circle
		Paint blurPaintOuter = new Paint();
		blurPaintOuter.setStyle( Paint.Style.FILL);
		
		// Apply blur to circle edge
		blurPaintOuter.setMaskFilter(new BlurMaskFilter(br,
				BlurMaskFilter.Blur.NORMAL));
		blurPaintOuter.setAntiAlias(true);


		// Draw the circle
		Path path = new Path();

		path.moveTo(screenWidth, screenHeight);
		
		path.addCircle(screenWidth/2, screenHeight/2, radius, Path.Direction.CCW);
		canvasResult.drawPath(path, blurPaintOuter);

		blurPaintOuter.setXfermode (new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvasResult.drawBitmap(ovSrc, 0, 0, blurPaintOuter);

		ovSrc=bitmapResult;
		overlay_image.setImageBitmap(bitmapResult);
		

	}

/**
 * Flattens the two bitmaps through a LayerDrawable, overlay on top and both stretched to the
 * original's size, into a new ARGB_8888 bitmap.
 */
public Bitmap applySelectedOverlay(Bitmap bitmapOriginal, Bitmap bitmapOverlay, int alpha) {
	Bitmap bmOverlay = Bitmap.createBitmap(bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), Bitmap.Config.ARGB_8888);
	Drawable[] layers = new Drawable[2];
	layers[0] = new BitmapDrawable(bitmapOriginal);
	layers[1] = new BitmapDrawable(bitmapOverlay);
	LayerDrawable layerDrawable = new LayerDrawable(layers);
	Canvas c = new Canvas(bmOverlay);
	
	layerDrawable.setBounds(0, 0, c.getWidth(), c.getHeight());

	layerDrawable.draw(c);
	return bmOverlay;
}

/**
 * Decodes the selected overlay afresh and builds a bitmap half the screen in each direction, then
 * draws a yellow circle of the given radius at its origin and the overlay at offset (screenWidth /
 * 2, screenHeight / 2), both through a paint that blurs by radius and uses SRC_IN, and shows the
 * result; each branch sets brNew to radius.
 */
private void getCenter(int  radius){
	Bitmap srcOverlay = BitmapFactory.decodeResource(getResources(), selectedImage);
	wd = (int) screenWidth/2;
	he = (int) screenHeight/2;
	brNew=radius;
	if (wd > he) {
		brNew=radius;
	} else if (h > w) {
		brNew=radius;
	}

	// This is the final image
	Bitmap bitmapResult = Bitmap.createBitmap(wd, he,
			Bitmap.Config.ARGB_8888);
	// Create canvas (for draw...)
	Canvas canvasResult = new Canvas(bitmapResult);
	// Init paint for draw the circle
	Paint blurPaintOuter = new Paint();
	
	blurPaintOuter.setColor(Color.YELLOW);
	
	// Apply blur to circle edge
	blurPaintOuter.setMaskFilter(new BlurMaskFilter(brNew,
			BlurMaskFilter.Blur.NORMAL));
	blurPaintOuter.setAntiAlias(true);

	blurPaintOuter.setXfermode (new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	canvasResult.drawCircle(0, 0, radius, blurPaintOuter);
	canvasResult.drawBitmap(srcOverlay,screenWidth/2,screenHeight/2, blurPaintOuter);

	overlay_image.setImageBitmap(bitmapResult);
}

private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager 
          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // True only when an active network exists and reports itself connected; with no active network
    // the info is null.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
}
/**
 * Each call starts a fresh load, and the ad can be shown once that load finishes.
 */
private void requestNewInterstitial() {
    AdRequest adRequest = new AdRequest.Builder().build();

	mInterstitialAd.loadAd(adRequest);
}

}
