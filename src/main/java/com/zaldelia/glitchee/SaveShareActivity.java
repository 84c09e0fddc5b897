/*
 * Shows the newest photo or video in the app's media folder and lets the user share it, buy ad
 * removal or close the screen. onCreate binds the views through ButterKnife, initializes the
 * billing manager, then picks the file to show. mediaName, set at that point, is the file every
 * share button uses later. Each share first runs the media scanner on the file, and the share
 * itself happens in ShareIntentScanListener; an interstitial ad is loaded after each share click.
 * Purchase results come back through onActivityResult, which hands them to the billing processor,
 * and through OnPurchased.
 */
package com.zaldelia.glitchee;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zaldelia.glitchee.billing.BillingManager;
import com.zaldelia.glitchee.billing.PreferenceStore;
import com.zaldelia.glitchee.billing.PurchaseCallbacks;
import com.zaldelia.glitchee.util.GlitchUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SaveShareActivity extends Activity implements PurchaseCallbacks {

    ImageView capturePhoto;
    VideoView videoView;
    RelativeLayout share_layout;
    TextView tvHeader;
    ImageView noAds;
    ProgressBar progressBar;
    private ArrayList<String> fileNames;
    InterstitialAd interstitialAd;
    /**
     * A bare file name; every path is built as mediaDirectory + "/" + mediaName.
     */
    private String mediaName;
    /**
     * This class never assigns it; onPause and onResume act only when it is non-null.
     */
    MediaPlayer mediaPlayer;
    /**
     * Overwritten by each app share click before it is read.
     */
    private boolean appInstalled = false;
    /**
     * Package names that the three app share buttons check for and target.
     */
    private final String snapchatPackage = "com.snapchat.android";
    private final String facebookPackage = "com.facebook.katana";
    private final String instagramPackage = "com.instagram.android";
    private int screenWidth;
    private int screenHeight;
    /**
     * A folder under the external storage root; listFiles creates it when it is missing.
     */
    private String mediaDirectory = Environment.getExternalStorageDirectory() + File.separator + "Glitchee Cam";

    /**
     * Sets up the video view for the chosen file with a media controller and the prepared and
     * completion listeners; no start call is made here. Any exception closes the screen with no
     * transition.
     */
    final void playVideo() {
        progressBar.setVisibility(View.GONE);
        try {
            videoView.setVideoPath(mediaDirectory + "/" + mediaName);
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setOnPreparedListener(new MediaPreparedListener(this));

            videoView.setOnCompletionListener(new MediaCompletionListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns true when the package manager knows the package; the NameNotFoundException thrown
     * for an unknown one becomes false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Picks the newest file of the directory, the last name of the sorted listing, and shows it as
     * a photo for ".jpg" or a video for ".mp4". Any other extension leaves both views as they were.
     */
    private void showLatestMedia() {
        // This first listing fills fileNames so its size can be checked. Its return value is
        // ignored because it is null for an empty folder.
        listFileNames(listFiles(mediaDirectory));
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        Log.e("Height", screenHeight + " " + screenWidth);
        // Example: files modified at times 10, 30 and 20 sort to the names for 10, 20, 30, so
        // index size - 1 = 2 picks the file from time 30.
        if (fileNames.size() > 0) {
            mediaName = listFileNames(listFiles(mediaDirectory)).get(fileNames.size() - 1);
            Log.e("Path", mediaDirectory + "/" + mediaName);
            if (mediaName.toString().endsWith(".jpg")) {
                capturePhoto.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap myBitmap = BitmapFactory.decodeFile(mediaDirectory + "/" + mediaName, options);
                capturePhoto.setImageBitmap(myBitmap);
            } else if (mediaName.toString().endsWith(".mp4")) {
                capturePhoto.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                // Tall screens show the progress bar and start playback after a delay
                if(screenHeight>=1920) {
                    progressBar.setVisibility(View.VISIBLE);

                    // On a 1080 by 1920 screen, for example, SaveShareTaskRunnable runs after 4000
                    // ms instead of playVideo being called at once.
                    new Handler().postDelayed(new SaveShareTaskRunnable(this), 4000);
                }
                else{
                    playVideo();
                }
            }
        } else {
            // An empty folder closes the screen and shows a toast.
            finish();
            overridePendingTransition(0, 0);
            Toast.makeText(getApplicationContext(), "Add media first", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void OnPurchased(int productCode) {
        // Only product code 2, the code the no-ads button checks, is handled; it hides that
        // button.
        if (productCode == 2) {
            noAds.setVisibility(View.GONE);
            Toast.makeText(this, "You have removed ads.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnPuchaseRestored(boolean status){
    }


    /**
     * Replaces fileNames with the names from list, oldest first. Returns null for an empty
     * array, and a null array throws. Callers read the fileNames field instead of the return
     * value.
     */
    public ArrayList<String> listFileNames(File[] list) {
        fileNames = new ArrayList<>();
        if (list.length == 0) {
            return null;
        } else {
            // The array is sorted in place by last-modified time. Long.compare gives the sign
            // without subtracting the two times, and equal times keep their listing order because
            // this object sort is stable.
            Arrays.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = 0; i < list.length; i++) {
                fileNames.add(list[i].getName());
            }
        }
        return fileNames;
    }


    /**
     * Each call builds a new interstitial with the unit id from the ad_id_full string, starts
     * loading it and attaches SaveShareAdListener, replacing the previous instance.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_id_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new SaveShareAdListener(this));
    }

    /**
     * The file is scanned into the media store first. The share itself runs in
     * ShareIntentScanListener once the scan completes.
     */
    public void shareFile(String mime_type, String path) {
        MediaScannerConnection.scanFile(SaveShareActivity.this, new String[]{path}, null, new ShareIntentScanListener(this, mime_type));
    }

    /**
     * mkdirs creates the folder and any parents when absent, so the first run lists an empty
     * folder. File.listFiles gives null when the path cannot be listed.
     */
    public File[] listFiles(String directory)
    {
        File mediaPath = new File(directory);
        mediaPath.mkdirs();
        return mediaPath.listFiles();
    }


    /**
     * Same scan as shareFile, but the listener gets the target package name where shareFile passes
     * a MIME type.
     */
    public void shareToApp(String path, final String package_name) {
        MediaScannerConnection.scanFile(SaveShareActivity.this, new String[]{path}, null, new ShareIntentScanListener(this, package_name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // super runs only when a billing processor exists and did not consume the result; with
            // no processor, super is skipped. Exceptions are only logged.
            if (BillingManager.getInstance().getBillingProcessor() != null && !BillingManager.getInstance().getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with no transition, like the done button.
        finish();
        overridePendingTransition(0, 0);

    }

    /**
     * Dispatches by view id. The three app buttons check that the package is installed before
     * sharing and show a toast if it is not. Every share button then loads an interstitial,
     * whether or not the share started.
     */
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.facebook:
                try {
                    appInstalled = isPackageInstalled(facebookPackage);
                    if (appInstalled) {
                        shareToApp(mediaDirectory + "/" + mediaName, facebookPackage);
                    } else {
                        Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ev) {
                    Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
                }
                loadInterstitialAd();
                break;

            case R.id.sanpchat:
                try {
                    appInstalled = isPackageInstalled(snapchatPackage);
                    if (appInstalled) {
                        shareToApp(mediaDirectory + "/" + mediaName, snapchatPackage);

                    } else {
                        Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ev) {
                    Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
                }
                loadInterstitialAd();
                break;

            case R.id.instagram:


                try {
                    appInstalled = isPackageInstalled(instagramPackage);
                    if (appInstalled) {
                        shareToApp(mediaDirectory + "/" + mediaName, instagramPackage);

                    } else {
                        Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ev) {
                    Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
                }
                loadInterstitialAd();
                break;

            case R.id.more:
                try {
                    // "Glitch" is passed as the mime_type argument of shareFile.
                    shareFile("Glitch", mediaDirectory + "/" + mediaName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadInterstitialAd();
                break;
            case R.id.tv_done:
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.no_ads:
                // If product 2 is already bought, only a toast is shown. Otherwise a connected
                // device passes this activity and the product id to the processor's method a, and
                // an offline one gets an error dialog.
                if (!PreferenceStore.getInstance(this).isPurchased(2)) {
                    if (GlitchUtils.isNetworkConnected(this)) {
                        BillingManager.getInstance().getBillingProcessor().a(this, "com.zaldelia.purchase.glitchee_removeads");

                    } else {
                        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText("Oops...");
                        pDialog.setContentText("Seems like the internet connection is down, please try again later");
                        pDialog.show();
                    }
                } else {
                    Toast.makeText(this, "Already Purchased", Toast.LENGTH_SHORT).show();

                }
                break;

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title and fullscreen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_share);
        // Views are bound before showLatestMedia, which uses capturePhoto, videoView and
        // progressBar.
        ButterKnife.bind(this);
        BillingManager.getInstance().initialize(this);
        // showLatestMedia may call finish for an empty folder; the rest of onCreate still runs.
        showLatestMedia();
        tvHeader.setTypeface(Typeface.createFromAsset(getAssets(), "ANITASEMISQUARE.TTF"));
        // AdVisibilityRunnable runs about one second after creation.
        new Handler().postDelayed(new AdVisibilityRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * mediaPlayer is only paused here and resumed in onResume. It is never released in this class.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception ev) {
            ev.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayer != null) {
                // Any existing player that is not playing is started, not only one that onPause
                // paused.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        } catch (Exception ev) {
            ev.printStackTrace();
        }
    }
}
