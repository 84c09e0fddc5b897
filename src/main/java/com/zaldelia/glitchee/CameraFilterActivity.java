/*
 * Runs a filtered camera screen: frames from the camera, a picked video or a picked photo pass
 * through a three-stage chain (a trippy-list filter, a glitch-list filter, then a color-adjust
 * filter) into a render view that can record the result as an MP4 file. openCamera, changeVideo,
 * changePhoto and rotateBitmap each rebuild mRenderPipeline with that same filter order and set
 * the isCamera, isVideo and isPhoto flags. onPause, onResume and onBackPressed read those flags to
 * decide whether to release or reopen the camera or to pause the player. Glitch-list positions 22
 * and up carry a count of rewarded ads still needed, kept as a JSON list in shared preferences:
 * StoreDataFirstTime seeds it, onRewarded lowers it, and LockDataAgain raises it back to 2 when a
 * recording stops, unless product 1 has been bought. Two adapters show the filter lists, and user
 * actions are wired to listener classes that each receive this activity.
 */
package com.zaldelia.glitchee;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantouzi.wheelview.WheelView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhihu.matisse.Matisse;
import com.zaldelia.glitchee.Library.environment.RenderScale;
import com.zaldelia.glitchee.Library.environment.SurfaceFitView;
import com.zaldelia.glitchee.billing.BillingManager;
import com.zaldelia.glitchee.billing.PreferenceStore;
import com.zaldelia.glitchee.billing.PurchaseCallbacks;
import com.zaldelia.glitchee.effect.BeamFilter;
import com.zaldelia.glitchee.effect.BinaryFilter;
import com.zaldelia.glitchee.effect.BlobNoiseFilter;
import com.zaldelia.glitchee.effect.ChromaFilter;
import com.zaldelia.glitchee.effect.ColorAdjustFilter;
import com.zaldelia.glitchee.effect.ColorBlindnessFilter;
import com.zaldelia.glitchee.effect.ConcentricWaveFilter;
import com.zaldelia.glitchee.effect.DotMatrixFilter;
import com.zaldelia.glitchee.effect.DrosteFilter;
import com.zaldelia.glitchee.effect.DrunkFilter;
import com.zaldelia.glitchee.effect.GammaStripeShader;
import com.zaldelia.glitchee.effect.GhostFilter;
import com.zaldelia.glitchee.effect.GlitchFilter;
import com.zaldelia.glitchee.effect.GrainFilter;
import com.zaldelia.glitchee.effect.GreenScreenPlasmaFilter;
import com.zaldelia.glitchee.effect.GridWarpFilter;
import com.zaldelia.glitchee.effect.HeartBeatFilter;
import com.zaldelia.glitchee.effect.HueRotateFilter;
import com.zaldelia.glitchee.effect.JitterFilter;
import com.zaldelia.glitchee.effect.JitterShader;
import com.zaldelia.glitchee.effect.LookupFilter;
import com.zaldelia.glitchee.effect.MirrorFilter;
import com.zaldelia.glitchee.effect.MirrorFilter2;
import com.zaldelia.glitchee.effect.MirrorShader;
import com.zaldelia.glitchee.effect.MirrorStripFilter;
import com.zaldelia.glitchee.effect.MonochromeFilter;
import com.zaldelia.glitchee.effect.OldFilmFilter;
import com.zaldelia.glitchee.effect.PassThroughFilter;
import com.zaldelia.glitchee.effect.PixelizeFilter;
import com.zaldelia.glitchee.effect.PolygonFilter;
import com.zaldelia.glitchee.effect.PulseBlendFilter;
import com.zaldelia.glitchee.effect.RadialBlurFilter;
import com.zaldelia.glitchee.effect.RgbShiftFilter;
import com.zaldelia.glitchee.effect.RippleCirclesFilter;
import com.zaldelia.glitchee.effect.RippleShader;
import com.zaldelia.glitchee.effect.ScanLineShader;
import com.zaldelia.glitchee.effect.SineWaveShader;
import com.zaldelia.glitchee.effect.SinMovementFilter;
import com.zaldelia.glitchee.effect.SlicerFilter;
import com.zaldelia.glitchee.effect.SmearFilter;
import com.zaldelia.glitchee.effect.SpiralFilter;
import com.zaldelia.glitchee.effect.SpiralZoomFilter;
import com.zaldelia.glitchee.effect.SquareSpiralFilter;
import com.zaldelia.glitchee.effect.StaticNoiseShader;
import com.zaldelia.glitchee.effect.StripeWaveFilter;
import com.zaldelia.glitchee.effect.SwGlitchFilter;
import com.zaldelia.glitchee.effect.SwirlFilter;
import com.zaldelia.glitchee.effect.TimedInvertFilter;
import com.zaldelia.glitchee.effect.TouchRingsFilter;
import com.zaldelia.glitchee.effect.TriangleFilter;
import com.zaldelia.glitchee.effect.WaterFilter;
import com.zaldelia.glitchee.effect.WaveDistortShader;
import com.zaldelia.glitchee.effect.WobbleShader;
import com.zaldelia.glitchee.source.SourceFactory;
import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.source.effects.RenderPipeline;
import com.zaldelia.glitchee.source.uri.UriSource;
import com.zaldelia.glitchee.player.ListenablePlayer;
import com.zaldelia.glitchee.util.GlitchUtils;
import com.zaldelia.glitchee.util.HorizontalListView;
import com.zaldelia.glitchee.util.StartPointSeekBar;
import com.zaldelia.glitchee.wheel.HorizontalWheelView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the rewarded-video listener and the purchase callback target, so ad rewards and billing
 * results arrive as calls on this activity and change its lock state directly.
 */
public class CameraFilterActivity extends BaseActivity implements RewardedVideoAdListener,
        PurchaseCallbacks {

    private static final String LOG_TAG = "iabv3";
    /**
     * Rewarded-video object obtained in onCreate; loadRewardedVideoAd fills it, and the close and
     * load-failure callbacks ask for the next ad.
     */
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Source mode flags, together with isCamera below. openCamera, changeVideo and changePhoto
     * each set all three, so exactly one is true after any of them runs; onPause, onResume and
     * onBackPressed branch on them.
     */
    boolean isTouchFilter, isPhoto, isVideo, isRated;
    /**
     * The first list gets the trippy adapter and the second the glitch adapter in onCreate; both
     * start hidden.
     */
    HorizontalListView horizontalListView1, horizontalListView2;
    SurfaceFitView mRenderView;
    private ImageView mPreviewImage;
    ImageView cameraSwitch, glitchIcon, filterIcon, mRecordButton, flash, mic, previewGalleryImg, handIcon;
    private ImageView videoIcon, cameraIcon, switchCam, shareIcon, brightnessSetting;
    private RelativeLayout timerLay;
    private Chronometer chronometer;
    /**
     * Index passed to Camera.open. Id 1 gets the front-camera values in setCameraParameters
     * (rotation 270) and has its flash button hidden. switchCamera cycles it.
     */
    int mCurrentCameraId = 0;
    private TrippyFilterAdapter filterAdapter1;
    private GlitchFilterAdapter filterAdapter2;
    RelativeLayout listViewLayout;
    InterstitialAd mInterstitialAd;
    private ScrollView scrollView;
    private TextView tvAngle;
    /**
     * counter1 and counter2 start at -1. globalFxPos is the selected glitch-list position, which
     * onRewarded and LockDataAgain map to ad-counter index globalFxPos - 22. onRewarded compares
     * adCount with 2 and 1 to decide how far an unlock goes. maxZoomValue copies the camera's
     * maximum zoom step.
     */
    int counter1 = -1, counter2 = -1, globalFxPos, adCount, maxZoomValue;
    private int counter3;
    int screenWidth, screenHeight;
    /**
     * Filled once by setArrayData. List position is the identity that the adapters, labels and ad
     * counters use, so reordering entries changes which effect each thumbnail and counter refers
     * to.
     */
    ArrayList<GlFilter> glitchFxArray = new ArrayList<>();
    ArrayList<GlFilter> trippyFilterArray = new ArrayList<>();
    /**
     * One entry for each glitch effect from position 22 on, holding how many rewarded ads are
     * still needed. It is read from, and written back to, the adsArray preference as JSON around
     * each change.
     */
    private ArrayList<Integer> adsCountArray;
    /**
     * The chained initializer sets isAudio to true and then isVideoCam to that same value, so both
     * start true while isTorchOn starts false; isAudio is passed to every setOutput call.
     */
    Boolean isTorchOn = false, isAudio, isVideoCam = isAudio = true;
    /**
     * ShowPaymentDailog offers the watch-ads option only when filtertype is 1.
     */
    int filtertype = 0, handActive;
    boolean isCamera = true, isAdsVisible;
    private boolean showAd;
    private Uri uri;
    /**
     * Last rounded device orientation in degrees (0, 90, 180 or 270), updated by
     * OrientationListener. It starts at 0, so the first reading is compared against 0 instead of
     * being taken as unknown.
     */
    private int mOrientation;
    /**
     * Snapshot taken and written by setCameraParameters; because getParameters returns a copy,
     * edits reach the camera only through setParameters.
     */
    Camera.Parameters parameters;
    /**
     * Open camera or null. releaseCamera sets it to null, and flashOn and flashOff call methods on
     * it without a check, so they may run only while a camera is held.
     */
    Camera mCamera;
    private LookupFilter mLookup1, mLookup2, mLookup3, mLookup4, mLookup5, mLookup6, mLookup7, mLookup8, mLookup9, mLookup10, mLookup11, mLookup12, mLookup13, mLookup14, mLookup15, mLookup16, mLookup17, mLookup18, mLookup19, mLookup20, mLookup21, mLookup22, mLookup23, mLookup24, mLookup25, mLookup26, mLookup27, mLookup28, mLookup29, mLookup30, mLookup31, mLookup32, mLookup33, mLookup34, mLookup35, mLookup36, mLookup37, mLookup38, mLookup39, mLookup40, mLookup41, mLookup42, mLookup43, mLookup44, mLookup45;
    private GlFilter analogFilter1, analogFilter2, analogFilter3, analogFilter4, analogFilter5, analogFilter6, analogFilter7, analogFilter8, analogFilter9, analogFilter10, analogFilter11, analogFilter12, analogFilter13, analogFilter14, analogFilter15, analogFilter16, analogFilter17, analogFilter18, analogFilter19, analogFilter20;
    private HorizontalWheelView horizontalWheelView;
    private WheelView mWheelView;
    private File directory;
    /**
     * Same folder that onCreate creates as directory; getPath appends timestamped file names to
     * it.
     */
    private String outputPath = Environment.getExternalStorageDirectory() + File.separator + "Glitchee Cam";
    /**
     * Current source-to-view chain. It is rebuilt by openCamera, changeVideo, changePhoto and
     * rotateBitmap, and used to start and stop recording.
     */
    RenderPipeline mRenderPipeline;
    private GlFilter electGlowRender, spookyRender, heartBeatRender, lighteningRender, nostalgiaRender, tripleFlashRender, flashRender, drosteRender, venueRender, glitchBurr, dazzlingRender, dynamicRender, drunkRender2, psychedlicRender, triangleRender, pixelizeRender, cloneRender, chromaRender2, chromaRender1, brickRender, waterDropsRender, flowingWaterRender, sinMov1, sinMov2, hermiteRender, pinchRender;
    private GlFilter endlessRender1, endlessRender2;
    private GlFilter magicBeanRender;
    private GlFilter noFilter1, noFilter2, noAnalogFilter;
    private GlFilter movingMirror;
    private GlFilter collageRender;
    private GlFilter frostGlassRender;
    private GlFilter polygonRender;
    private GlFilter rippleRender;
    private GlFilter strechRender;
    private GlFilter tvCrtRender;
    private GlFilter squareRender;
    private GlFilter beamRender;
    private GlFilter swGlitchRender;
    private GlFilter glitchPixelRender;
    private GlFilter hypnoticRender;
    private GlFilter vhsRender2, vhsRender3;
    private GlFilter nightRender;
    private GlFilter snowRender;
    private GlFilter slicerRender;
    private GlFilter binaryRender;
    /**
     * The three filter slots that every pipeline builder appends in this order: trippy-list
     * filter, glitch-list filter, then the color-adjust filter. Builders read these fields when
     * they run, so a pipeline that is already built keeps the objects it was given.
     */
    GlFilter mCurrentRender1, mCurrentRender2, mBrightnessRender;
    private GlFilter mirror1, mirror2, mirror3, mirror4, mirror5, heartBlendMirrorRender, mWobbleRender, hueRender;
    private ImageView zoomIn, zoomOut;
    private GlFilter driftingFireRender;
    /**
     * Private preferences holding the first-run flags first_time to first_time_4, the rating flag
     * rating_us and the JSON counter list adsArray. Every write here goes through
     * lockedSharedPrefEditor followed by commit.
     */
    SharedPreferences lockedSharedPref;
    SharedPreferences.Editor lockedSharedPrefEditor;
    /**
     * Copies of the first-run flags, read once in onCreate. getFirstTime gates the tutorial and
     * getFirstTime3 gates the one-time seeding of the ad counters.
     */
    private int getFirstTime2 = 0, getFirstTime = 0, getFirstTime3 = 0;
    int getFirstTime4 = 0, checkRating;
    /**
     * Brightness bottom sheet, rebuilt from scratch on each showBrightnessDialog call.
     */
    BottomSheetDialog dialog = null;
    /**
     * Sliders of the most recently built brightness sheet. ResetValues writes to all six, so
     * showBrightnessDialog must have set them before it runs.
     */
    StartPointSeekBar brightnessSeekBar, contrastSeekbar, saturationSeekbar, shadowSeekbar, highlightSeekbar, exposureSeekbar;
    TextView adsCount;
    private ImageView purchaseCurrent, purchaseEverything, purchaseFree;
    RelativeLayout purchaseLayout;
    private RelativeLayout parentLay;
    private int resetType = 0;
    TextView swipeHand;
    LinearLayout rateLay;
    /**
     * Vertical zoom bar. setCameraParameters sets its maximum to the camera's max zoom and shows
     * it only for a camera with zoom; changePhoto, changeVideo and switchCamera hide it.
     */
    BoxedVertical bv;

    /**
     * Builds a fresh interstitial on every call, so each call starts a new load. The ad unit id
     * comes from string resources, and CameraAdListener receives the ad's events.
     */
    public void showAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_id_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new CameraAdListener(this));
    }

    public float finger_spacing = 0.0F;
    public int zoom_level = 1;

    /**
     * Builds the brightness sheet. It has six range sliders, each with its own listener class and
     * starting at 0, six tab icons, a reset button and a back button; the sheet's background blurs
     * the activity's content view live.
     */
    public void showBrightnessDialog() {
        dialog = new BottomSheetDialog(CameraFilterActivity.this);
        dialog.setContentView(R.layout.bottom_dialog_lay);
        dialog.setCanceledOnTouchOutside(false);
        brightnessSeekBar = (StartPointSeekBar) dialog.findViewById(R.id.seek_bar);
        contrastSeekbar = (StartPointSeekBar) dialog.findViewById(R.id.seek_bar_1);
        saturationSeekbar = (StartPointSeekBar) dialog.findViewById(R.id.seek_bar_2);
        shadowSeekbar = (StartPointSeekBar) dialog.findViewById(R.id.seek_bar_3);
        highlightSeekbar = (StartPointSeekBar) dialog.findViewById(R.id.seek_bar_4);
        exposureSeekbar = (StartPointSeekBar) dialog.findViewById(R.id.seek_bar_5);
        BlurView blurView = (BlurView) dialog.findViewById(R.id.blurView);
        ImageView brightIc = (ImageView) dialog.findViewById(R.id.brightness_iv);
        ImageView contrastIv = (ImageView) dialog.findViewById(R.id.contrast_iv);
        ImageView satIv = (ImageView) dialog.findViewById(R.id.saturation_iv);
        ImageView shadIv = (ImageView) dialog.findViewById(R.id.shadow_iv);
        ImageView highlightIv = (ImageView) dialog.findViewById(R.id.highlight_iv);
        ImageView exposureIv = (ImageView) dialog.findViewById(R.id.exposure_iv);
        TextView reset_button = (TextView) dialog.findViewById(R.id.reset_button);
        TextView header_tv = (TextView) dialog.findViewById(R.id.header_tv);
        TextView back_btn = (TextView) dialog.findViewById(R.id.back_btn);
        header_tv.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
        reset_button.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
        back_btn.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
        float radius = 20f;
        // A zero dim amount keeps the window behind the sheet from being darkened, so the live
        // preview shows through the blur.
        dialog.getWindow().setDimAmount(0);
        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();
        // Blurs whatever the activity's content view draws, at radius 20. Auto update keeps the
        // blur following the changing preview, and the window background clears each frame.
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(radius)
                .setBlurAutoUpdate(true);
        back_btn.setOnClickListener(new DismissDialogIfShownListener(this));
        // Ranges differ by slider: brightness ±0.7, contrast ±3, saturation and shadow ±1,
        // highlight 0 to 100, exposure ±5. Every slider starts at 0, which for highlight is the
        // bottom of its range.
        brightnessSeekBar.setRange(-0.7, 0.7);
        brightnessSeekBar.setProgress(0.0);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        contrastSeekbar.setRange(-3.0, 3.0);
        contrastSeekbar.setProgress(0.0);
        contrastSeekbar.setOnSeekBarChangeListener(new BrightnessCurveSeekListener(this));
        saturationSeekbar.setRange(-1.0, 1.0);
        saturationSeekbar.setProgress(0.0);
        saturationSeekbar.setOnSeekBarChangeListener(new BrightnessOffsetSeekListener(this));
        shadowSeekbar.setRange(-1.0, 1.0);
        shadowSeekbar.setProgress(0.0);
        shadowSeekbar.setOnSeekBarChangeListener(new BrightnessDirectSeekListener(this));
        highlightSeekbar.setRange(0.0, 100.0);
        highlightSeekbar.setProgress(0.0);
        highlightSeekbar.setOnSeekBarChangeListener(new BrightnessScaledSeekListener(this));
        exposureSeekbar.setRange(-5.0, 5.0);
        exposureSeekbar.setProgress(0.0);
        exposureSeekbar.setOnSeekBarChangeListener(new BrightnessRawSeekListener(this));
        // Every tab listener gets the same seven views, so any one of them can restyle all six
        // icons and change the header text when its tab is tapped.
        brightIc.setOnClickListener(new BrightnessTabClickListener(this, brightIc, contrastIv, satIv, shadIv, highlightIv, exposureIv, header_tv));
        contrastIv.setOnClickListener(new ContrastTabClickListener(this, brightIc, contrastIv, satIv, shadIv, highlightIv, exposureIv, header_tv));
        satIv.setOnClickListener(new SaturationTabClickListener(this, brightIc, contrastIv, satIv, shadIv, highlightIv, exposureIv, header_tv));
        shadIv.setOnClickListener(new ShadowTabClickListener(this, brightIc, contrastIv, satIv, shadIv, highlightIv, exposureIv, header_tv));
        highlightIv.setOnClickListener(new HighlightTabClickListener(this, brightIc, contrastIv, satIv, shadIv, highlightIv, exposureIv, header_tv));
        exposureIv.setOnClickListener(new ExposureTabClickListener(this, brightIc, contrastIv, satIv, shadIv, highlightIv, exposureIv, header_tv));
        reset_button.setOnClickListener(new ResetValuesClickListener(this));
        dialog.show();
    }

    /**
     * Modal prompt that back and outside taps cannot dismiss, because it is not cancelable.
     * CancelDialogListener handles the positive button and CloseDialogListener the negative one.
     */
    public void showRateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Rate us 5 star to unlock these FX.").setCancelable(false)
                .setPositiveButton("Rate Now", new CancelDialogListener(this))
                .setNegativeButton("Cancel", new CloseDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * count goes both into the message and to RewardVideoAlertListener, so the text and the
     * confirm action refer to the same number of ads.
     */
    public void showAdsDialog(final int count) {
        SweetAlertDialog alert = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        alert.setTitleText("Unlock premium glitch");
        alert.setContentText("Watch " + count + " short video without skip\nto record a video or photo with this glitch");
        alert.setConfirmText("Watch");
        alert.setCancelText("Cancel");
        alert.setConfirmClickListener(new RewardVideoAlertListener(this, count));

        alert.setCancelButton("Cancel", new AlertCloseListener(this));
        alert.show();
    }

    /**
     * Request code whose results onActivityResult reads with Matisse; a picked file is loaded only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    /**
     * Photo shown in photo mode. onActivityResult decodes it at half size, and each rotation
     * replaces it with a new bitmap.
     */
    private Bitmap mBitmap;

    /**
     * Extra degrees past the 45-degree midpoint that a reading must move before roundOrientation
     * switches, so a switch happens only 50 or more degrees from the current value.
     */
    private static final int ORIENTATION_HYSTERESIS = 5;

    /**
     * Playback handle paused in onPause, restarted in onResume and released in onBackPressed; each
     * use checks it for null first and catches exceptions.
     */
    ListenablePlayer mediaPlayer;

    /**
     * Switches to photo mode. It fits the whole image in the view, hides and disables the camera
     * switch, puts the rotate_media image on the flash button and the delete image on the gallery
     * button, and hides the zoom bar. It then builds a bitmap pipeline from mBitmap with the usual
     * three filters, so mBitmap must be set first.
     */
    private void changePhoto() {
        mRenderView.setScaleType(RenderScale.ScaleType.FIT_CENTER);
        isCamera = false;
        isPhoto = true;
        isVideo = false;
        switchCam.setVisibility(View.INVISIBLE);
        switchCam.setEnabled(false);
        mRenderView.setVisibility(View.VISIBLE);
        flash.setVisibility(View.VISIBLE);
        flash.setImageResource(R.drawable.rotate_media);
        previewGalleryImg.setImageResource(R.drawable.delete);
        bv.setVisibility(View.GONE);
        // As in every builder, setOutput gets a fresh getPath(1) video name, even though the
        // source here is a still photo.
        mRenderPipeline = SourceFactory.createBitmapSource(mBitmap).addFilter(mCurrentRender1).addFilter(mCurrentRender2).addFilter(mBrightnessRender).setOutput(getPath(1), true, isAudio).attachTo(mRenderView);
    }

    /**
     * Video counterpart of changePhoto. It stores the uri, sets the same mode flags and button
     * images, and builds a uri source with callbacks for when the video is prepared and when it
     * finishes.
     */
    private void changeVideo(final Uri inputVideo) {
        mRenderView.setScaleType(RenderScale.ScaleType.FIT_CENTER);
        uri = inputVideo;
        isCamera = false;
        isPhoto = false;
        isVideo = true;
        switchCam.setVisibility(View.INVISIBLE);
        switchCam.setEnabled(false);
        mRenderView.setVisibility(View.VISIBLE);
        flash.setVisibility(View.VISIBLE);
        flash.setImageResource(R.drawable.rotate_media);
        previewGalleryImg.setImageResource(R.drawable.delete);
        bv.setVisibility(View.GONE);
        UriSource uriSource = SourceFactory.createUriSource(inputVideo);
        // With looping off, playback stops at the end and VideoCompletionListener is called. Both
        // callbacks are set on the source before attachTo builds the pipeline.
        uriSource.setLooping(false);
        uriSource = uriSource.addFilter(mCurrentRender1).addFilter(mCurrentRender2).addFilter(mBrightnessRender).setOutput(getPath(1), true, isAudio);
        uriSource.setPreparedCallback(new VideoPreparedListener(this));
        uriSource.setCompletionCallback(new VideoCompletionListener(this));
        mRenderPipeline = uriSource.attachTo(mRenderView);
    }

    /**
     * Turns the torch off and restores the white icon. It reads and writes camera parameters, so
     * mCamera must be open.
     */
    final void flashOff() {
        flash.setImageResource(R.drawable.flash_off);
        flash.setColorFilter(getResources().getColor(R.color.white));
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(params);
    }

    /**
     * Torch mode keeps the light on all the time instead of firing only at capture, so it lights
     * the live preview and recordings; mCamera must be open.
     */
    final void flashOn() {
        flash.setImageResource(R.drawable.flash_on);
        flash.setColorFilter(getResources().getColor(R.color.orange));
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(params);
    }

    /**
     * Straight-line distance between the first two pointers, used for pinch gestures; the event
     * must hold at least two pointers. Example: points (0, 0) and (30, 40) give dx = -30, dy = -40
     * and a spacing of 50.
     */
    final float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Builds an output name from the current time to the second. 1 gives a Vid_ .mp4 name, 2 gives
     * an IMG_ .jpg name, and any other value gives an empty string. Two calls of the same kind
     * within one second return the same path.
     */
    private String getPath(int i) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String path;
        switch (i) {
            case 1:
                path = outputPath + "/Vid_" + timeStamp + ".mp4";
                break;
            case 2:
                path = outputPath + "/IMG_" + timeStamp + ".jpg";
                break;
            default:
                path = "";
        }
        return path;
    }

    /**
     * Requests the next rewarded video with the ad unit id from resources. It is called at startup
     * and again after each ad closes or fails to load.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id_video_1),
                new AdRequest.Builder().build());
    }

    /**
     * Opens camera id and builds a camera pipeline cropped to fill the view, setting the mode
     * flags and buttons for camera mode. Every caller here releases the previous camera first,
     * since Camera.open throws while the camera is still held. Any exception is printed and leaves
     * mRenderPipeline as it was.
     */
    final void openCamera(int id) {
        mRenderView.setScaleType(RenderScale.ScaleType.CENTER_CROP);
        // A turn given to a played video does not carry over to the camera.
        mRenderView.applyRotation90Degrees(0);
        isCamera = true;
        isPhoto = false;
        isVideo = false;
        switchCam.setVisibility(View.VISIBLE);
        switchCam.setEnabled(true);
        mRenderView.setVisibility(View.VISIBLE);
        flash.setImageResource(R.drawable.flash_off);
        flash.setColorFilter(getResources().getColor(R.color.white));
        // The gallery button gets its gallery image back after showing delete in photo or video
        // mode.
        previewGalleryImg.setImageResource(R.drawable.gallery);
        try {
            mCamera = Camera.open(id);
            setCameraParameters();
            mRenderPipeline = SourceFactory.createCameraSource(mCamera, mCamera.getParameters().getPreviewSize())
                    .addFilter(mCurrentRender1)
                    .addFilter(mCurrentRender2)
                    .addFilter(mBrightnessRender)
                    .setOutput(getPath(1), true, isAudio)
                    .attachTo(mRenderView);
            // Flash visibility follows mCurrentCameraId rather than id; every caller here passes
            // that field, so the two match.
            if (mCurrentCameraId == 1)
                flash.setVisibility(View.GONE);
            else
                flash.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing when no camera is held, so it can be called before openCamera without a check.
     * Afterwards mCamera is null until the next openCamera.
     */
    final void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Returns a new bitmap turned by angle degrees, with filtering on; positive angles turn
     * clockwise on screen. A 90 or 270 turn swaps width and height, so 2000x1500 becomes
     * 1500x2000. The source bitmap is not recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Rotate action for photo mode. It turns mBitmap a quarter turn counterclockwise (-90) and
     * rebuilds the bitmap pipeline with the same three filters. It does nothing when no photo is
     * loaded.
     */
    final void rotateBitmap() {
        if (mBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            Bitmap bmRotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            mBitmap = bmRotated;
            mRenderPipeline = SourceFactory.createBitmapSource(mBitmap).addFilter(mCurrentRender1).addFilter(mCurrentRender2).addFilter(mBrightnessRender).setOutput(getPath(1), true, isAudio).attachTo(mRenderView);
        }
    }

    /**
     * Rounds a raw sensor angle to the nearest multiple of 90, but only after it has moved at
     * least 50 degrees (45 plus hysteresis) from the last value, measured the short way round.
     * Example: with history 90, a reading of 130 is 40 away and 90 stays; a reading of 141 is 51
     * away and rounds to (141 + 45) / 90 * 90 = 180.
     */
    private int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // Takes the shorter arc, so 350 against 0 counts as 10 degrees, not 350.
            dist = Math.min(dist, 360 - dist);
            changeOrientation = (dist >= 45 + ORIENTATION_HYSTERESIS);
        }
        if (changeOrientation) {
            // Integer division rounds to the nearest quarter turn, and the modulo folds the top
            // back to 0. Example: 330 gives 375 / 90 * 90 = 360, then 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * Feeds device tilt readings into mOrientation. onBackPressed and onResume enable it when they
     * reopen the camera, and onActivityResult and onPause disable it before releasing the camera.
     */
    class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN arrives when the device lies nearly flat; skipping it keeps the
            // last rounded value instead of passing -1 into the rounding.
            if (orientation == ORIENTATION_UNKNOWN) return;
            mOrientation = roundOrientation(orientation, mOrientation);
        }
    }

    OrientationListener mOrientationEventListener;

    /**
     * Writes finalBitmap as a full-quality JPEG under a new IMG_ name, asks the media scanner to
     * index it and shows a success alert. Any I/O failure is printed and no alert appears; both
     * streams are closed in finally.
     */
    final void saveBitmap(Bitmap finalBitmap) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            File file = new File(getPath(2));
            // createNewFile runs only when the file is absent. FileOutputStream then truncates the
            // file, so a name reused within the same second is overwritten.
            if (!file.exists())
                file.createNewFile();
            // Compresses into memory first, so the file is opened only once the JPEG bytes exist.
            baos = new ByteArrayOutputStream();
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            MediaScannerConnection.scanFile(CameraFilterActivity.this, new String[]{file.getAbsolutePath()}, null, new ExternalScanInfoLogger(this));
            SweetAlertDialog alert = new SweetAlertDialog(CameraFilterActivity.this, SweetAlertDialog.SUCCESS_TYPE);
            alert.setTitleText("Photo saved in Glitchee Cam Folder");
            alert.show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Configures the open camera: orientation keys and display rotation by screen orientation and
     * camera id, flash off, zoom reset to 0, and continuous-picture focus where offered. All
     * parameter changes reach the camera in the single setParameters call below, so mCamera must
     * be open.
     */
    private void setCameraParameters() {
        parameters = mCamera.getParameters();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, info);
            parameters.set("orientation", "portrait");
            int displayOrientation;
            // Id 1 gets the front-camera values: rotation 270 and a display turn of 360 minus the
            // sensor angle, so a sensor at 270 gives 90. Other ids use rotation 90 and the sensor
            // angle as is, e.g. 90.
            if (mCurrentCameraId == 1) {
                parameters.set("rotation", 270);
                displayOrientation = 360 - info.orientation;
            } else {
                parameters.set("rotation", 90);
                displayOrientation = info.orientation;
            }
            mCamera.setDisplayOrientation(displayOrientation);
        } else {
            parameters.set("orientation", "landscape");
            mCamera.setDisplayOrientation(0);
        }
        // Flash mode is set only on devices that report a camera flash; others log an error and
        // keep their default mode.
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            Log.e("Error", "no flash in device");
        }
        // Zoom starts at 0 each time a camera opens. The vertical zoom bar shows only for a
        // camera with zoom.
        if (mCamera.getParameters().isZoomSupported()) {
            parameters.setZoom(0);
            bv.setVisibility(View.VISIBLE);
            bv.setValue(0);
        } else {
            bv.setVisibility(View.GONE);
        }
        // Continuous-picture focus is preferred, with auto focus as the fallback; if neither is
        // supported, the camera's current focus mode stays.
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        mCamera.setParameters(parameters);
        // Runs after setParameters, so the bar's top and maxZoomValue both take the max zoom of
        // the parameters just applied.
        bv.setMax(parameters.getMaxZoom());
        maxZoomValue = parameters.getMaxZoom();
        Log.e("Zoom Value", "" + parameters.getMaxZoom());
    }

    /**
     * Runs the eight-step first-run tour over the main controls; none of the steps can be
     * dismissed by tapping outside. FirstTimeTutorialListener receives the sequence events.
     */
    public void AddTutorials() {
        TapTargetSequence sequence = new TapTargetSequence(this);
        TapTarget galleryTarget = TapTarget.forView(previewGalleryImg, "Gallery", "Click on icon to import Videos or Photos then Glitch them");
        galleryTarget.cancelable(false);
        TapTarget flashTarget = TapTarget.forView(flash, "Flash", "Click on icon to enable or disable torch mode");
        flashTarget.cancelable(false);
        TapTarget recordTarget = TapTarget.forView(mRecordButton, "Record", "Click on icon to capture Video or Photo");
        recordTarget.cancelable(false);
        TapTarget glitchTarget = TapTarget.forView(glitchIcon, "Glitch", "Click on icon to select Glitch Fx");
        glitchTarget.cancelable(false);
        TapTarget filterTarget = TapTarget.forView(filterIcon, "Filters", "Click on icon to select Trippy Filters");
        filterTarget.cancelable(false);
        TapTarget audioTarget = TapTarget.forView(mic, "Audio", "Click on icon to enable or disable audio");
        audioTarget.cancelable(false);
        TapTarget cameraModeTarget = TapTarget.forView(cameraSwitch, "Camera Mode", "Click on toggle icon to choose video or photo mode");
        cameraModeTarget.cancelable(false);
        TapTarget touchModeTarget = TapTarget.forView(handIcon, "Touch Mode", "Click on hand icon to enable touch mode. In this you can touch screen anywhere to keep the effect in particular moment");
        touchModeTarget.cancelable(false);

        sequence.targets(new TapTarget[]{galleryTarget, flashTarget, recordTarget, glitchTarget, filterTarget, audioTarget, cameraModeTarget, touchModeTarget});

        sequence.listener(new FirstTimeTutorialListener(this));

        sequence.start();
        // first_time is committed right after the tour starts, not when it ends, so the tour is
        // shown at most once even if the app closes midway.
        lockedSharedPrefEditor.putInt("first_time", 1);
        lockedSharedPrefEditor.commit();
    }

    /**
     * Billing gets the result first, and super runs only when billing does not consume it. The
     * picker result is handled in finally, so it is still processed if the billing check throws.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        try {
            if (BillingManager.getInstance().getBillingProcessor() != null
                    && !BillingManager.getInstance().getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A picked file leaves camera mode: the orientation listener is disabled and the
            // camera released before the file's type chooses video or photo mode.
            if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
                // Only the first picked path is used; an empty selection changes nothing.
                final List<String> mSelected = Matisse.obtainPathResult(data);
                if (!mSelected.isEmpty()) {
                    if (isCamera) {
                        mOrientationEventListener.disable();
                        releaseCamera();
                    }
                    // The MIME type is guessed from the file name alone, so a name with an unknown
                    // extension gives null and ends at the toast.
                    String mimeType = URLConnection.guessContentTypeFromName(mSelected.get(0));
                    if (mimeType != null && mimeType.startsWith("video"))
                        changeVideo(Uri.parse(mSelected.get(0)));
                    else if (mimeType != null && mimeType.startsWith("image")) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 halves each dimension while decoding, so a 4000x3000
                        // photo loads as 2000x1500 and uses a quarter of the memory.
                        options.inSampleSize = 2;
                        mBitmap = BitmapFactory.decodeFile(mSelected.get(0), options);
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(mSelected.get(0));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An image whose EXIF data cannot be read is shown as it was decoded.
                        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED
                                : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                        // Turns the decoded bitmap by the EXIF angle so it shows upright; mirrored
                        // and any other EXIF values fall to default and are shown as decoded.
                        switch (orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                mBitmap = rotateBitmap(mBitmap, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                mBitmap = rotateBitmap(mBitmap, 180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                mBitmap = rotateBitmap(mBitmap, 270);
                                break;

                            default:
                                break;
                        }
                        changePhoto();
                    } else
                        Toast.makeText(CameraFilterActivity.this, "Can't open this file", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * From photo or video mode, back returns to the live camera and releases the player. From
     * camera mode it finishes every activity in the task and ends the process.
     */
    @Override
    public void onBackPressed() {
        if (isVideo || isPhoto) {
            releaseCamera();
            mOrientationEventListener.enable();
            // The camera is reopened with the id in use before the file was picked, so the chosen
            // camera survives a trip through photo or video mode.
            openCamera(mCurrentCameraId);
            try {
                if (mediaPlayer != null) mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finishAffinity();
            System.exit(0);
        }
    }

    /**
     * Startup order matters. Preferences are loaded before anything reads them, and setArrayData
     * fills both filter lists before the adapters are created and before StoreDataFirstTime sizes
     * the ad counters from glitchFxArray. The camera itself opens in onResume, because isCamera
     * starts true with no camera held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2_filter);
        BillingManager.getInstance().initialize(this);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Initializes the mobile ads library, then takes the rewarded-video object from it and
        // registers this activity as its listener.
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        mRewardedVideoAd = MobileAds.a(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // The first-run and rating flags are copied into fields once here; only checkRating is
        // reread later, in onResume and on every glitch-row bind.
        lockedSharedPref = getSharedPreferences("zaldelia_glitchee_MyPrefsFile_1", MODE_PRIVATE);
        lockedSharedPrefEditor = lockedSharedPref.edit();
        getFirstTime = lockedSharedPref.getInt("first_time", 0);
        getFirstTime2 = lockedSharedPref.getInt("first_time_2", 0);
        getFirstTime3 = lockedSharedPref.getInt("first_time_3", 0);
        getFirstTime4 = lockedSharedPref.getInt("first_time_4", 0);
        checkRating = lockedSharedPref.getInt("rating_us", 0);
        tvAngle = (TextView) findViewById(R.id.tvAngle);
        this.mRenderView = (SurfaceFitView) findViewById(R.id.render_view);
        horizontalListView1 = (HorizontalListView) findViewById(R.id.first_listview);
        horizontalListView2 = (HorizontalListView) findViewById(R.id.second_listview);
        // mPreviewImage and previewGalleryImg are both bound to R.id.preview_image, so they are
        // the same view.
        this.mPreviewImage = $(R.id.preview_image);
        this.mRecordButton = $(R.id.record);
        seekBar = $(R.id.intensity);
        chronometer = $(R.id.timer);
        timerLay = $(R.id.timer_lay);
        flash = $(R.id.flash);
        mic = $(R.id.mic);
        parentLay = $(R.id.parent_lay);
        glitchIcon = $(R.id.glitch_fx);
        filterIcon = $(R.id.filter_fx);
        cameraSwitch = $(R.id.switch1);
        videoIcon = $(R.id.recordBtn);
        cameraIcon = $(R.id.cameraBtn);
        previewGalleryImg = $(R.id.preview_image);
        switchCam = $(R.id.switch_camera);
        shareIcon = $(R.id.share);
        purchaseLayout = $(R.id.purchase_layout);
        purchaseCurrent = $(R.id.purchase_current);
        purchaseEverything = $(R.id.purchase_everything);
        purchaseFree = $(R.id.purchase_free);
        adsCount = $(R.id.ads_count);
        swipeHand = $(R.id.hand_tutorial);
        handIcon = $(R.id.hand_icon);
        rateLay = $(R.id.rate_lay);
        horizontalWheelView = $(R.id.horizontalWheelView);
        mWheelView = $(R.id.wheelview);
        listViewLayout = $(R.id.listview_lay);
        scrollView = $(R.id.zoom_scroll);
        bv = $(R.id.boxed_vertical);
        brightnessSetting = $(R.id.bright_settings);
        TextView rateText = $(R.id.rate_text);
        swipeHand.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
        rateText.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
        this.mRenderView.setRenderMode(1);
        mOrientationEventListener = new OrientationListener(this);
        // Creates the output folder up front so the names getPath returns point into an existing
        // directory.
        directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Glitchee Cam");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        setArrayData();
        final boolean hasFlash = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // Each adapter takes its row count from trippyFilterArray or glitchFxArray, so
        // setArrayData must already have run.
        filterAdapter1 = new TrippyFilterAdapter(this);
        horizontalListView1.setAdapter(filterAdapter1);
        filterAdapter2 = new GlitchFilterAdapter(this);
        horizontalListView2.setAdapter(filterAdapter2);
        glitchIcon.setColorFilter(getResources().getColor(R.color.white));
        filterIcon.setColorFilter(getResources().getColor(R.color.white));
        horizontalListView2.setVisibility(View.GONE);
        horizontalListView1.setVisibility(View.GONE);
        listViewLayout.setVisibility(View.GONE);
        // The intensity bar starts hidden at 50 and is three quarters of the screen wide, e.g. 810
        // px on a 1080 px screen.
        seekBar.setVisibility(View.GONE);
        seekBar.setProgress(50);
        ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
        layoutParams.width = (int) (screenWidth * .75);
        switchCam.setOnClickListener(new SwitchCameraClickListener(this));
        this.seekBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        this.parentLay.setOnTouchListener(new CameraTouchListener(this));
        this.glitchIcon.setOnClickListener(new GlitchFilterToggleListener(this));
        this.filterIcon.setOnClickListener(new FilterToggleListener(this));
        this.mRecordButton.setOnClickListener(new RecordButtonClickListener(this));
        this.mic.setOnClickListener(new MicToggleListener(this));
        // Flash support is checked once here and handed to the flash listener.
        this.flash.setOnClickListener(new FlashClickListener(this, hasFlash));
        this.cameraSwitch.setOnClickListener(new CameraSwitchListener(this));
        this.previewGalleryImg.setOnClickListener(new PreviewGalleryClickListener(this));
        this.shareIcon.setOnClickListener(new SaveShareClickListener(this));

        // Seeds a count of 2 required ads for each locked glitch effect on first run, and shows
        // the tutorial while first_time is unset.
        StoreDataFirstTime(2);
        loadRewardedVideoAd();
        handIcon.setOnClickListener(new HandIconClickListener(this));
        rateLay.setOnClickListener(new RateAppClickListener(this));
        Log.e("vvvv", "" + checkRating);
        bv.setImageEnabled(true);
        bv.setOnBoxedPointsChangeListener(new ZoomSeekListener(this));
        brightnessSetting.setOnClickListener(new BrightnessDialogClickListener(this));
    }

    /**
     * Shows the purchase panel. The watch-ads option and the remaining-ads count appear only when
     * filtertype is 1, and the purchase-current button always stays hidden. Click listeners are
     * set again on each call.
     */
    final void ShowPaymentDailog() {
        purchaseLayout.setVisibility(View.VISIBLE);
        purchaseCurrent.setVisibility(View.GONE);
        if (filtertype == 1) {
            adsCount.setVisibility(View.VISIBLE);
            purchaseFree.setVisibility(View.VISIBLE);
        } else {
            adsCount.setVisibility(View.GONE);
            purchaseFree.setVisibility(View.GONE);
        }
        purchaseFree.setOnClickListener(new AdUnlockClickListener(this));
        purchaseEverything.setOnClickListener(new PurchaseButtonListener(this));
    }

    /**
     * Resets GlFilter.state to 0, then stops any recording, turns the torch off and cancels the
     * countdown. Exceptions from this cleanup are printed and ignored.
     */
    @Override
    protected void onDestroy() {
        mRewardedVideoAd.b(this);
        super.onDestroy();
        // state is a static field shared by all filters
        GlFilter.state = 0;
        try {
            if (mRenderPipeline != null && mRenderPipeline.isRecording()) {
                stopRecording();
            }
            if (isTorchOn) {
                isTorchOn = false;
                flashOff();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: recording is stopped and the torch turned off while the camera is still open,
     * because flashOff needs mCamera. The finally block then releases the camera in camera mode or
     * pauses the player in video mode, even if the earlier steps threw.
     */
    @Override
    protected void onPause() {
        mRewardedVideoAd.c(this);
        super.onPause();
        try {
            if (mRenderPipeline != null && mRenderPipeline.isRecording()) {
                stopRecording();
            }
            if (isTorchOn) {
                isTorchOn = false;
                flashOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isCamera && mCamera != null) {
                mOrientationEventListener.disable();
                releaseCamera();
            } else if (isVideo) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Reopens the camera when camera mode has none, which covers the first start and every return
     * from onPause, or resumes the player in video mode. It then rechecks the rating flag: if
     * isRated is set and rating_us is still 0, recording is enabled and rating_us becomes 1;
     * otherwise any countdown is cancelled.
     */
    @Override
    protected void onResume() {
        mRewardedVideoAd.a((Context) this);
        super.onResume();
        if (isCamera && mCamera == null) {
            // releaseCamera has no effect here, because this branch runs only when mCamera is
            // null.
            releaseCamera();
            mOrientationEventListener.enable();
            openCamera(mCurrentCameraId);
        } else if (isVideo) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        checkRating = lockedSharedPref.getInt("rating_us", 0);
        if (isRated && checkRating == 0) {
            mRecordButton.setEnabled(true);
            rateLay.setVisibility(View.GONE);
            lockedSharedPrefEditor.putInt("rating_us", 1);
            lockedSharedPrefEditor.commit();
        } else {
            try {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Credits one watched ad to the current glitch effect, whose counter index is globalFxPos -
     * 22. With adCount 2 the counter drops to 1 and the label shows x1; with adCount 1 it drops to
     * 0, the purchase panel hides and recording is enabled. Example: globalFxPos 30 with adCount 2
     * sets index 8 to 1. The list is saved back in every case.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        isAdsVisible = false;
        adsCountArray = ReadData();
        // The loop only finds index globalFxPos - 22; a position below 22 matches nothing and
        // leaves the list unchanged.
        for (int i = 0; i < glitchFxArray.size() - 22; i++) {
            if (i == (globalFxPos - 22) && adCount == 2) {
                adsCount.setText("  x1");
                adsCountArray.set(i, 1);
                break;
            } else if (i == (globalFxPos - 22) && adCount == 1) {
                purchaseLayout.setVisibility(View.GONE);
                mRecordButton.setEnabled(true);
                adsCountArray.set(i, 0);
                break;
            }
        }
        Gson gsonUpdate = new Gson();
        String output = gsonUpdate.toJson(adsCountArray);
        lockedSharedPrefEditor.putString("adsArray", output);
        lockedSharedPrefEditor.commit();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Forwards to OnPurchased only when billing reports a restore and the store already records
     * product 1 as bought.
     */
    @Override
    public void OnPuchaseRestored(boolean restored) {
        if (restored && PreferenceStore.getInstance(this).isPurchased(1)) OnPurchased(1);
    }

    public void OnPurchaseError() {
    }

    /**
     * Product 1 unlocks every glitch effect. The purchase panel and rate prompt hide, recording is
     * enabled, and rating_us becomes 1, so onResume's rating branch no longer applies. Other
     * product types are ignored.
     */
    @Override
    public void OnPurchased(int productType) {
        if (productType == 1) {
            purchaseLayout.setVisibility(View.GONE);
            mRecordButton.setEnabled(true);
            rateLay.setVisibility(View.GONE);
            lockedSharedPrefEditor.putInt("rating_us", 1);
            lockedSharedPrefEditor.commit();
            Toast.makeText(this, "You have unlocked all Glitch FX.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter for the trippy list, with one row per trippyFilterArray entry. getItem and getItemId
     * both return the position, which is also stored as each thumbnail's tag for
     * FilterClickListener.
     */
    public class TrippyFilterAdapter extends BaseAdapter {

        Context context;
        /**
         * Shared by all rows and overwritten on each getView call, so it describes only the row
         * being bound.
         */
        TrippyViewHolder holder = null;
        final CameraFilterActivity activity = CameraFilterActivity.this;

        public TrippyFilterAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return trippyFilterArray.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
                convertView = mInflater.inflate(R.layout.single_filter_lay, null);
                holder = new TrippyViewHolder();
                holder.filterImage = (ImageView) convertView.findViewById(R.id.filter_image);
                holder.selectedFilter = (ImageView) convertView.findViewById(R.id.selected_filter);
                holder.filterName = (TextView) convertView.findViewById(R.id.filter_name_tv);
                holder.filterName.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
                convertView.setTag(holder);
            } else
                holder = (TrippyViewHolder) convertView.getTag();
            // Labels depend on position: 0 is NONE, 1 to 20 read Analog 1 to 20, 21 to 38 read
            // TRIPPY 1 to 18, and 39 on read DUOTONE counting from 1, so position 45 shows DUOTONE
            // 7. These ranges must follow the order set in setArrayData.
            if (position == 0)
                holder.filterName.setText("NONE");
            else if (position >= 1 && position <= 20)
                holder.filterName.setText("Analog " + (position));
            else if (position >= 21 && position <= 38)
                holder.filterName.setText("TRIPPY " + (position - 20));
            else
                holder.filterName.setText("DUOTONE " + (position - 38));
            // Thumbnail ids are indexed by the same position, so that list needs at least as many
            // entries as trippyFilterArray. Images are scaled to 110 by 120 and centre-cropped.
            RequestCreator requestCreator = Picasso.with(context).load(GlitchUtils.getThumbnailResourceIds().get(position));
            requestCreator.resize(110, 120);
            requestCreator.centerCrop();
            requestCreator.into(holder.filterImage);
            holder.filterImage.setTag(position);
            // A new click listener is set on every bind, replacing the one left on a recycled
            // view.
            holder.filterImage.setOnClickListener(new FilterClickListener(this));
            return convertView;
        }

        class TrippyViewHolder {

            ImageView selectedFilter;
            TextView filterName;
            ImageView filterImage;

        }
    }

    /**
     * Adapter for the glitch list, with one row per glitchFxArray entry. Names and thumbnails come
     * from two GlitchUtils lists indexed by position, and each must be at least as long as
     * glitchFxArray.
     */
    public class GlitchFilterAdapter extends BaseAdapter {

        Context context;
        GlitchViewHolder holder = null;
        final CameraFilterActivity activity = CameraFilterActivity.this;

        public GlitchFilterAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return glitchFxArray.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
                convertView = mInflater.inflate(R.layout.single_filter_lay, null);
                holder = new GlitchViewHolder();
                holder.filterImage = (ImageView) convertView.findViewById(R.id.filter_image);
                holder.selectedFilter = (ImageView) convertView.findViewById(R.id.selected_filter);
                holder.rateFilter = (ImageView) convertView.findViewById(R.id.rate_filter);
                holder.filterName = (TextView) convertView.findViewById(R.id.filter_name_tv);
                holder.filterName.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
                convertView.setTag(holder);
            } else
                holder = (GlitchViewHolder) convertView.getTag();
            // The row's name and image both use the raw position, which is also the glitch-list
            // index saved as the tag for FxClickListener.
            holder.filterName.setText((CharSequence) GlitchUtils.getEffectNames().get(position));
            RequestCreator requestCreator = Picasso.with(context).load(GlitchUtils.getFxResourceIds().get(position));
            requestCreator.resize(110, 120);
            requestCreator.centerCrop();
            requestCreator.into(holder.filterImage);
            holder.filterImage.setTag(position);
            // Rereads checkRating from preferences on every bind, so the field follows the stored
            // rating flag while the list scrolls.
            checkRating = lockedSharedPref.getInt("rating_us", 0);
            holder.filterImage.setOnClickListener(new FxClickListener(this));
            return convertView;
        }

        class GlitchViewHolder {

            ImageView selectedFilter;
            ImageView rateFilter;
            TextView filterName;
            ImageView filterImage;

        }
    }

    /**
     * Puts the lock back after a recording. When product 1 is not bought and the current glitch
     * position is 22 or more, its counter returns to 2, the label shows x2, recording is disabled
     * and the purchase panel appears. Example: position 40 resets index 18 to 2.
     */
    public void LockDataAgain() {
        if (!PreferenceStore.getInstance(this).isPurchased(1)) {
            if (globalFxPos >= 22) {
                adsCountArray = ReadData();
                for (int i = 0; i < glitchFxArray.size() - 22; i++) {
                    if (i == (globalFxPos - 22)) {
                        adsCount.setText("  x2");
                        adsCountArray.set(i, 2);
                        break;
                    }
                }
                Gson gsonUpdate = new Gson();
                String output = gsonUpdate.toJson(adsCountArray);
                lockedSharedPrefEditor.putString("adsArray", output);
                lockedSharedPrefEditor.commit();
                mRecordButton.setEnabled(false);
                purchaseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses the adsArray preference back into a list of counters; it expects StoreDataFirstTime
     * to have saved that key. Gson builds a new list each time, so a caller must save the list
     * again for changes to last.
     */
    public ArrayList<Integer> ReadData() {
        Gson gson1 = new Gson();
        String json = lockedSharedPref.getString("adsArray", null);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        ArrayList<Integer> array = gson1.fromJson(json, type);
        Log.e("Size", (array.size() + "  " + glitchFxArray.size()));
        return array;
    }

    /**
     * Shows the tutorial on first run, then, unless product 1 is bought, stores one counter of num
     * for each glitch position from 22 up. With 55 glitch effects that makes 33 entries. Seeding
     * happens once, guarded by first_time_3, and runs in finally even if the tutorial throws.
     */
    public void StoreDataFirstTime(int num) {
        try {
            if (getFirstTime == 0) {
                AddTutorials();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!PreferenceStore.getInstance(CameraFilterActivity.this).isPurchased(1)) {
                if (getFirstTime3 == 0) {
                    adsCountArray = new ArrayList<>();
                    for (int i = 0; i < glitchFxArray.size() - 22; i++) {
                        adsCountArray.add(num);
                    }
                    Gson gson = new Gson();
                    String output = gson.toJson(adsCountArray);
                    lockedSharedPrefEditor.putString("adsArray", output);
                    lockedSharedPrefEditor.commit();
                    // The flag is committed after the list, so if the process stops between the
                    // two commits, the next start seeds again instead of finding the flag set with
                    // no list.
                    lockedSharedPrefEditor.putInt("first_time_3", 1);
                    lockedSharedPrefEditor.commit();
                }
            }
        }
    }

    /**
     * Returns the color stage to neutral: sets the shared GlFilter.brightnessMode to 8 and
     * brightness to 0, and moves every slider of the latest brightness sheet to 0.
     * showBrightnessDialog must have run first.
     */
    public void ResetValues() {
        GlFilter.brightnessMode = 8;
        mBrightnessRender.setBrightness(0f);
        brightnessSeekBar.setProgress(0.0);
        contrastSeekbar.setProgress(0.0);
        saturationSeekbar.setProgress(0.0);
        shadowSeekbar.setProgress(0.0);
        highlightSeekbar.setProgress(0.0);
        exposureSeekbar.setProgress(0.0);
    }

    /**
     * Gives each recording its own timestamped MP4 path, restarts the on-screen timer from zero,
     * and hides the controls for mode, source, audio and sharing until stopRecording shows them
     * again.
     */
    final void startRecording() {
        videoPath = getPath(1);
        // The new path is set before startRecording, so a recording never reuses the previous file
        // name unless both start within the same second.
        mRenderPipeline.setOutputPath(videoPath);
        timerLay.setVisibility(View.VISIBLE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        mRenderPipeline.startRecording();
        chronometer.start();
        cameraSwitch.setVisibility(View.GONE);
        videoIcon.setVisibility(View.GONE);
        cameraIcon.setVisibility(View.GONE);
        previewGalleryImg.setVisibility(View.INVISIBLE);
        previewGalleryImg.setEnabled(false);
        mic.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
    }

    /**
     * Path of the current or last recording, set by startRecording and read by stopRecording for
     * the media scan.
     */
    private String videoPath;

    /**
     * Cancelled and set to null by onDestroy, and by onResume whenever its rating branch is not
     * taken.
     */
    CountDownTimer countDownTimer;

    /**
     * Stops the timer and the recording, restores the controls startRecording hid, and relocks the
     * current glitch effect through LockDataAgain. It then has the media scanner index the file
     * and shows a success alert whose confirm button goes to AdPromptConfirmListener.
     */
    final void stopRecording() {
        chronometer.stop();
        mRecordButton.setImageResource(R.drawable.start_record);
        mRenderPipeline.stopRecording();
        cameraSwitch.setVisibility(View.VISIBLE);
        videoIcon.setVisibility(View.VISIBLE);
        cameraIcon.setVisibility(View.VISIBLE);
        previewGalleryImg.setVisibility(View.VISIBLE);
        previewGalleryImg.setEnabled(true);
        mic.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        timerLay.setVisibility(View.GONE);
        LockDataAgain();
        // videoPath still holds the path startRecording set, so the scan covers the file that was
        // just written.
        MediaScannerConnection.scanFile(this, new String[]{videoPath}, null, new ExternalScanErrorLogger(this));
        SweetAlertDialog alert = new SweetAlertDialog(CameraFilterActivity.this, SweetAlertDialog.SUCCESS_TYPE);
        alert.setTitleText("Video saved in Glitchee Cam Folder");
        alert.setConfirmClickListener(new AdPromptConfirmListener(this));
        alert.show();
    }

    /**
     * Steps to the next camera id and wraps round, asking for the camera count on each switch.
     * With two cameras 0 becomes 1 and 1 becomes 0; with one camera it stays 0; a count of 0 makes
     * the modulo divide by zero and throw ArithmeticException.
     */
    final void switchCamera() {
        mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
        releaseCamera();
        openCamera(mCurrentCameraId);
        if (mCurrentCameraId == 1) {
            flash.setVisibility(View.GONE);
        } else {
            flash.setVisibility(View.VISIBLE);
            // A camera that failed to open (busy in another app) leaves mCamera null.
            if (mCamera != null)
                mCamera.getParameters().isZoomSupported();
        }
        // The zoom bar ends hidden after every switch, whatever setCameraParameters chose.
        bv.setVisibility(View.GONE);
    }

    /**
     * Intensity bar bound in onCreate; it starts hidden at 50, and FilterIntensityListener
     * receives its changes.
     */
    SeekBar seekBar;

    /**
     * Builds every filter object and fills both lists in display order. mCurrentRender1 and
     * mCurrentRender2 start as two separate pass-through filters, so every pipeline receives three
     * filters; mBrightnessRender is the color-adjust filter that always goes last.
     */
    public void setArrayData() {
        mBrightnessRender = new ColorAdjustFilter();
        noFilter1 = new PassThroughFilter();
        noFilter2 = new PassThroughFilter();
        mCurrentRender1 = noFilter1;
        mCurrentRender2 = noFilter2;
        cloneRender = new SmearFilter();
        hermiteRender = new GridWarpFilter();
        pinchRender = new RadialBlurFilter();
        electGlowRender = new TouchRingsFilter();
        spookyRender = new PulseBlendFilter();
        heartBeatRender = new HeartBeatFilter();
        lighteningRender = new MonochromeFilter();
        nostalgiaRender = new OldFilmFilter();
        tripleFlashRender = new GammaStripeShader();
        flashRender = new MirrorStripFilter();
        drosteRender = new DrosteFilter();
        venueRender = new JitterShader();
        glitchBurr = new GlitchFilter();
        dazzlingRender = new TimedInvertFilter();
        dynamicRender = new GhostFilter();
        drunkRender2 = new DrunkFilter();
        psychedlicRender = new GreenScreenPlasmaFilter();
        triangleRender = new TriangleFilter();
        pixelizeRender = new PixelizeFilter();
        chromaRender2 = new ChromaFilter();
        chromaRender1 = new RgbShiftFilter();
        polygonRender = new PolygonFilter();
        mWobbleRender = new SineWaveShader();
        brickRender = new DotMatrixFilter();
        vhsRender2 = new StaticNoiseShader();
        vhsRender3 = new WaveDistortShader();
        slicerRender = new SlicerFilter();
        binaryRender = new BinaryFilter();
        endlessRender1 = new RippleCirclesFilter();
        endlessRender2 = new SpiralZoomFilter(1);
        snowRender = new BlobNoiseFilter();
        nightRender = new GrainFilter();
        rippleRender = new ConcentricWaveFilter();
        magicBeanRender = new SpiralFilter();
        hueRender = new HueRotateFilter();
        waterDropsRender = new RippleShader();
        flowingWaterRender = new WaterFilter();
        sinMov1 = new SinMovementFilter();
        sinMov2 = new StripeWaveFilter();
        mirror1 = new MirrorShader(1);
        mirror2 = new MirrorShader(2);
        mirror3 = new MirrorShader(3);
        mirror4 = new MirrorShader(4);
        mirror5 = new MirrorShader(5);
        collageRender = new ColorBlindnessFilter();
        movingMirror = new MirrorFilter();
        heartBlendMirrorRender = new MirrorFilter2();
        frostGlassRender = new JitterFilter();
        hypnoticRender = new SwirlFilter();
        swGlitchRender = new SwGlitchFilter();
        squareRender = new SquareSpiralFilter();
        strechRender = new WobbleShader();
        tvCrtRender = new ScanLineShader();
        beamRender = new BeamFilter();
        // Glitch-list positions follow this order. 0 is the pass-through and positions 1 to 21 end
        // at chromaRender1; polygonRender at 22 is the first with an ad counter, and beamRender at
        // 54 is the last of 55 entries.
        glitchFxArray.add(noFilter2);
        glitchFxArray.add(cloneRender);
        glitchFxArray.add(hermiteRender);
        glitchFxArray.add(pinchRender);
        glitchFxArray.add(electGlowRender);
        glitchFxArray.add(spookyRender);
        glitchFxArray.add(heartBeatRender);
        glitchFxArray.add(lighteningRender);
        glitchFxArray.add(nostalgiaRender);
        glitchFxArray.add(tripleFlashRender);
        glitchFxArray.add(flashRender);
        glitchFxArray.add(drosteRender);
        glitchFxArray.add(venueRender);
        glitchFxArray.add(glitchBurr);
        glitchFxArray.add(dazzlingRender);
        glitchFxArray.add(dynamicRender);
        glitchFxArray.add(drunkRender2);
        glitchFxArray.add(psychedlicRender);
        glitchFxArray.add(triangleRender);
        glitchFxArray.add(pixelizeRender);
        glitchFxArray.add(chromaRender2);
        glitchFxArray.add(chromaRender1);
        glitchFxArray.add(polygonRender);
        glitchFxArray.add(mWobbleRender);
        glitchFxArray.add(brickRender);
        glitchFxArray.add(vhsRender2);
        glitchFxArray.add(vhsRender3);
        glitchFxArray.add(slicerRender);
        glitchFxArray.add(binaryRender);
        glitchFxArray.add(endlessRender1);
        glitchFxArray.add(endlessRender2);
        glitchFxArray.add(snowRender);
        glitchFxArray.add(nightRender);
        glitchFxArray.add(rippleRender);
        glitchFxArray.add(magicBeanRender);
        glitchFxArray.add(hueRender);
        glitchFxArray.add(waterDropsRender);
        glitchFxArray.add(flowingWaterRender);
        glitchFxArray.add(sinMov1);
        glitchFxArray.add(sinMov2);
        glitchFxArray.add(movingMirror);
        glitchFxArray.add(collageRender);
        glitchFxArray.add(mirror1);
        glitchFxArray.add(mirror2);
        glitchFxArray.add(mirror3);
        glitchFxArray.add(mirror4);
        glitchFxArray.add(mirror5);
        glitchFxArray.add(heartBlendMirrorRender);
        glitchFxArray.add(frostGlassRender);
        glitchFxArray.add(hypnoticRender);
        glitchFxArray.add(swGlitchRender);
        glitchFxArray.add(squareRender);
        glitchFxArray.add(strechRender);
        glitchFxArray.add(tvCrtRender);
        glitchFxArray.add(beamRender);

        // Lookup filters, each built from a drawable image; mLookupN uses drawable filter(46 - N),
        // e.g. mLookup38 uses filter8.
        mLookup1 = new LookupFilter(this, R.drawable.filter45);
        mLookup2 = new LookupFilter(this, R.drawable.filter44);
        mLookup3 = new LookupFilter(this, R.drawable.filter43);
        mLookup4 = new LookupFilter(this, R.drawable.filter42);
        mLookup5 = new LookupFilter(this, R.drawable.filter41);
        mLookup6 = new LookupFilter(this, R.drawable.filter40);
        mLookup7 = new LookupFilter(this, R.drawable.filter39);
        mLookup8 = new LookupFilter(this, R.drawable.filter38);
        mLookup9 = new LookupFilter(this, R.drawable.filter37);
        mLookup10 = new LookupFilter(this, R.drawable.filter36);
        mLookup11 = new LookupFilter(this, R.drawable.filter35);
        mLookup12 = new LookupFilter(this, R.drawable.filter34);
        mLookup13 = new LookupFilter(this, R.drawable.filter33);
        mLookup14 = new LookupFilter(this, R.drawable.filter32);
        mLookup15 = new LookupFilter(this, R.drawable.filter31);
        mLookup16 = new LookupFilter(this, R.drawable.filter30);
        mLookup17 = new LookupFilter(this, R.drawable.filter29);
        mLookup18 = new LookupFilter(this, R.drawable.filter28);
        mLookup19 = new LookupFilter(this, R.drawable.filter27);
        mLookup20 = new LookupFilter(this, R.drawable.filter26);
        mLookup21 = new LookupFilter(this, R.drawable.filter25);
        mLookup22 = new LookupFilter(this, R.drawable.filter24);
        mLookup23 = new LookupFilter(this, R.drawable.filter23);
        mLookup24 = new LookupFilter(this, R.drawable.filter22);
        mLookup25 = new LookupFilter(this, R.drawable.filter21);
        mLookup26 = new LookupFilter(this, R.drawable.filter20);
        mLookup27 = new LookupFilter(this, R.drawable.filter19);
        mLookup28 = new LookupFilter(this, R.drawable.filter18);
        mLookup29 = new LookupFilter(this, R.drawable.filter17);
        mLookup30 = new LookupFilter(this, R.drawable.filter16);
        mLookup31 = new LookupFilter(this, R.drawable.filter15);
        mLookup32 = new LookupFilter(this, R.drawable.filter14);
        mLookup38 = new LookupFilter(this, R.drawable.filter8);
        mLookup39 = new LookupFilter(this, R.drawable.filter7);
        mLookup40 = new LookupFilter(this, R.drawable.filter6);
        mLookup43 = new LookupFilter(this, R.drawable.filter3);
        mLookup44 = new LookupFilter(this, R.drawable.filter2);

        // The twenty analog lookups fill trippy positions 1 to 20, right after NONE, which matches
        // the Analog labels in TrippyFilterAdapter.
        analogFilter1 = new LookupFilter(this, R.drawable.cube_1);
        analogFilter2 = new LookupFilter(this, R.drawable.cube_2);
        analogFilter3 = new LookupFilter(this, R.drawable.cube_3);
        analogFilter4 = new LookupFilter(this, R.drawable.cube_4);
        analogFilter5 = new LookupFilter(this, R.drawable.effect_00026);
        analogFilter6 = new LookupFilter(this, R.drawable.effect_00025);
        analogFilter7 = new LookupFilter(this, R.drawable.effect_00024);
        analogFilter8 = new LookupFilter(this, R.drawable.effect_00023);
        analogFilter9 = new LookupFilter(this, R.drawable.cube_5);
        analogFilter10 = new LookupFilter(this, R.drawable.cube_6);
        analogFilter11 = new LookupFilter(this, R.drawable.cube_7);
        analogFilter12 = new LookupFilter(this, R.drawable.cube_8);
        analogFilter13 = new LookupFilter(this, R.drawable.cube_9);
        analogFilter14 = new LookupFilter(this, R.drawable.cube_10);
        analogFilter15 = new LookupFilter(this, R.drawable.cube_11);
        analogFilter16 = new LookupFilter(this, R.drawable.cube_12);
        analogFilter17 = new LookupFilter(this, R.drawable.cube_13);
        analogFilter18 = new LookupFilter(this, R.drawable.cube_14);
        analogFilter19 = new LookupFilter(this, R.drawable.cube_15);
        analogFilter20 = new LookupFilter(this, R.drawable.cube_16);

        // The trippy list holds 58 entries: the pass-through at 0, 20 analog lookups, then 37 more
        // lookups that the adapter labels TRIPPY 1 to 18 (positions 21 to 38) and DUOTONE 1 to 19
        // (positions 39 to 57).
        trippyFilterArray.add(noFilter1);
        trippyFilterArray.add(analogFilter1);
        trippyFilterArray.add(analogFilter2);
        trippyFilterArray.add(analogFilter3);
        trippyFilterArray.add(analogFilter4);
        trippyFilterArray.add(analogFilter5);
        trippyFilterArray.add(analogFilter6);
        trippyFilterArray.add(analogFilter7);
        trippyFilterArray.add(analogFilter8);
        trippyFilterArray.add(analogFilter9);
        trippyFilterArray.add(analogFilter10);
        trippyFilterArray.add(analogFilter11);
        trippyFilterArray.add(analogFilter12);
        trippyFilterArray.add(analogFilter13);
        trippyFilterArray.add(analogFilter14);
        trippyFilterArray.add(analogFilter15);
        trippyFilterArray.add(analogFilter16);
        trippyFilterArray.add(analogFilter17);
        trippyFilterArray.add(analogFilter18);
        trippyFilterArray.add(analogFilter19);
        trippyFilterArray.add(analogFilter20);

        // List position is what the adapter and click handling index, not the field number;
        // mLookup1 sits at position 21.
        trippyFilterArray.add(mLookup1); //45
        trippyFilterArray.add(mLookup2); //44
        trippyFilterArray.add(mLookup3); //43
        trippyFilterArray.add(mLookup4); //42
        trippyFilterArray.add(mLookup5); //41
        trippyFilterArray.add(mLookup6); //40
        trippyFilterArray.add(mLookup7); //39
        trippyFilterArray.add(mLookup8); //38
        trippyFilterArray.add(mLookup9); //37
        trippyFilterArray.add(mLookup10); //36
        trippyFilterArray.add(mLookup11); //35
        trippyFilterArray.add(mLookup12); //34
        trippyFilterArray.add(mLookup13); //33
        trippyFilterArray.add(mLookup14); //32
        trippyFilterArray.add(mLookup15); //31
        trippyFilterArray.add(mLookup16); //30
        trippyFilterArray.add(mLookup17); //29
        trippyFilterArray.add(mLookup18); //28
        trippyFilterArray.add(mLookup19); //27
        trippyFilterArray.add(mLookup20); //26
        trippyFilterArray.add(mLookup21); //25
        trippyFilterArray.add(mLookup22); //24
        trippyFilterArray.add(mLookup23); //23
        trippyFilterArray.add(mLookup24); //22
        trippyFilterArray.add(mLookup25); //21
        trippyFilterArray.add(mLookup26); //20
        trippyFilterArray.add(mLookup27); //19
        trippyFilterArray.add(mLookup28); //18
        trippyFilterArray.add(mLookup29); //17
        trippyFilterArray.add(mLookup30); //16
        trippyFilterArray.add(mLookup31); //15
        trippyFilterArray.add(mLookup32); //14
        trippyFilterArray.add(mLookup39); //7
        trippyFilterArray.add(mLookup40); //6
        trippyFilterArray.add(mLookup43); //3
        trippyFilterArray.add(mLookup44); //2
        // Added last, so mLookup38 is at position 57 and is labelled DUOTONE 19.
        trippyFilterArray.add(mLookup38); //8
    }

}
