/*
 * Serves as the app's start screen: three buttons each open a separate activity, a text view opens
 * the privacy policy page, and a banner ad is added to the banner_ad container. onCreate wires the
 * buttons and builds the banner. It then shows a non-cancelable privacy dialog until the user
 * accepts it once, which is remembered in shared preferences. When a network is present it also
 * starts a version check whose answer arrives through onGetResponse. Back is intercepted to show a
 * full-screen exit dialog instead of closing, and the banner is destroyed in onDestroy.
 */
package com.peldeto.vacuumcleanerprank;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;

public class Main_Screen_Display extends AppCompatActivity implements WSCallerVersionListener{
    /**
     * Set in onCreate; each starts one activity: alien opens Electric_Shaver, air3 opens
     * Hair_Trimmer, bomb opens Stun_Gun.
     */
    Button alien,air3, bomb;
    Button yesButton, noButton;
    Button RateUs;
    /**
     * Created in createBannerAd and released in onDestroy; onDestroy calls destroy without a null
     * check, so createBannerAd must have run in onCreate first.
     */
    MaxAdView adView;

    /**
     * Read only by the Cancel button of the update dialog: when true, cancelling closes the whole
     * activity as well as the dialog. Starts false.
     */
    boolean isForceUpdate=false;

    //Banner ads
    void createBannerAd() {

        // Builds the banner from the ad unit id held in string resources; this must run after
        // setContentView because the container is looked up with findViewById below.
        adView = new MaxAdView(getResources().getString(R.string.Applovin_Banner), this);
        // Get the banner height.
        int heightPx = this.getResources().getDimensionPixelSize(R.dimen.banner_height);
        // Full width, with a fixed height in pixels taken from the banner_height dimension
        // resource.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        adView.setBackgroundColor(Color.parseColor("#2b2b2d"));
        // Add the ad view to your view hierarchy.
        ViewGroup rootView = findViewById(R.id.banner_ad);
        // The banner_ad view must exist in the current layout, otherwise findViewById returns null
        // and addView throws.
        rootView.addView(adView);

        // Load ad
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is set before setContentView, and only when the reported SDK level
        // is below 40.
        if(Build.VERSION.SDK_INT<40){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN );
        }

        setContentView(R.layout.main_screen_display);

        //allients
        alien=findViewById(R.id.alien);
        alien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new Electric_Shaver activity on top of this one, so this
                // screen stays on the back stack.
                Intent i=new Intent(Main_Screen_Display.this, Electric_Shaver.class);
                startActivity(i);
            }
        });
        air3=findViewById(R.id.air3);
        air3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Main_Screen_Display.this, Hair_Trimmer.class);
                startActivity(i);
            }
        });
        bomb=findViewById(R.id.bomb);
        bomb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Main_Screen_Display.this, Stun_Gun.class);
                startActivity(i);
            }
        });

        // Called after setContentView so that the banner_ad container can be found.
        createBannerAd();

        //privacy policy
        TextView clickTextView = findViewById(R.id.Privacy);

        // Click handler
        clickTextView.setOnClickListener(
                view -> {
                    // Opens the privacy policy page with ACTION_VIEW, so whichever app handles web
                    // links shows it.
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://apps.example/privacy"));
                    startActivity(intent);
                });

        // The "accepted" key holds whether the policy dialog should still be shown: it is missing
        // (read as true) on a first launch and is set to false once Accept is pressed.
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Together with setCancelable(false) below, Back and outside taps cannot close this
        // dialog, so Accept is the only way out.
        builder.setMessage("Privacy Policy"+ "\nWe are using the following two permissions for the Camera Android Application:"+"\n\nWhat Information We Collect?\n" +"\n" +
                "\n" +
                "\n" +
                "For providing our services, we may collect, store and use the following Information related to you:\n" +
                "\n" +
                "\"Collected Information\":\n" +
                "\n" +
                "• Information about malicious applications, files and other potential threats on your tablet, mobile phone or other applicable device and their behaviors and origins;\n" +
                "\n" +
                "• Information about your device including device ID, apps of the third party installed on the device, manufacturer of the device, internet history and bookmarks, screen size and model of the device, the mobile network you use but not the phone number;\n" +
                "\n" +
                "• Information we collected as you use our services, such as certain Log Data and public information.\n" +
                "\n" +
                "• Location. Upon your choose to use the locate family feature and you establish the contact with your family, you consent that with your family consent, we could collect the location of your family to let you know the above family location.\n" +
                "\n" +
                "\"Log Data\" is technical information that is automatically collected by us when you use our services, including:\n" +
                "\n" +
                "• Error log and a DUMP file automatically generated when an unexpected error occurs or an application crashes; and We do not collect your personal identifiable information when you using our product, such as name, phone number,physical address.\n" +
                "\n" +
                "• The number calling or called not including in the contact of the end user’s device and the number marked as the spam or the merchant number submitted by the end user. Please note that we do not collect any contact information in your device and we only read the contact number in your device to specify the number not in your contact.\n" +
                "\n" +
                "• Call Log not including the private information.\n" +
                "\n" +
                "• To provide weather information, you GPS information may be read by us. Please note that we will not store or transfer your GPS information nor do we use such information to specify you.\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "How We Use Your Information\n" +
                "\n" +
                "We may use your Information for any of the following purposes:\n" +
                "\n" +
                "• to provide our services to you;\n" +
                "\n" +
                "• to find out the reason that the error occurred or app crashed and improve the quality of the product;\n" +
                "\n" +
                "• for customer service, security, fraud-detection, archival and backup purposes in connection with the provision of our services;\n" +
                "\n" +
                "• to better understand how you access and use our services, for the purposes of trying to improve our services and to respond to customer desires and preferences, including language and location customisation, personalized help and instructions, or other responses to your and other customers’ usage of our services;\n" +
                "\n" +
                "• to help us develop our new services and improve our existing services;\n" +
                "\n" +
                "• to assess the effectiveness of and improve advertising and other marketing and promotional activities on or in connection with our services;\n" +
                "\n" +
                "• for the purposes of software verification or administering software upgrades;\n" +
                "\n" +
                "• for allow you to participate in surveys about our products and services.\n" +
                "\n" +
                "• Provide the end user with the spam number or the merchant number notice.\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "Sharing Of Your Information\n" +
                "\n" +
                "We do not sell, trade, or otherwise transfer to outside parties your personally identifiable information.\n" +
                "\n" +
                "We may disclose your Non-personal information:\n" +
                "\n" +
                "To trusted third parties who assist us in operating our website, conducting our business, cooperation with us or servicing you, so long as those parties agree to keep this information confidential.\n" +
                "\n" +
                "We will access, use or disclose your information with other organizations or entities for reasons that required by any applicable law, regulation, legal process or enforceable governmental request;\n" +
                "\n" +
                "Detect, prevent, or otherwise fraud, security or technical issues;\n" +
                "\n" +
                "Protect against harm to the rights, property or safety of Sample Studio, our users or the public as required or permitted by law.\n" +
                "\n" +
                "\n" +
                "\n" +
                "Services from Third Party\n" +
                "\n" +
                "We integrated third party service provider companies and individuals' functionalities due to the following reasons:\n" +
                "\n" +
                "\n" +
                "\n" +
                "=> To analyzing how this app is working on user's various devices and how users are interacting with our app.\n" +
                "\n" +
                "=> To provide the r functionalities on our behalf.\n" +
                "\n" +
                "=> To perform user preferable app-related services.\n" +
                "\n" +
                "We want to inform users who use this app that these third parties have access to your Personal Information. The reason is to perform the tasks assigned to them on our behalf. However, they are obligated not to disclose or use the information for any other purpose.\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "Security\n" +
                "\n" +
                "Demo Labs is very concerned about safeguarding the confidentiality of your information. We do not collect Personal Information, and we employ administrative, physical and electronic measures designed to protect your Non-Personal Information from unauthorized access and use. Please be aware that no security measures that we take to protect your information is absolutely guaranteed to avoid unauthorized access or use of your Non-Personal Information which is impenetrable.\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "Sensitive Information\n" +
                "\n" +
                "We ask that you not send us, and you not disclose, any sensitive Personal Information (e.g., information related to racial or ethnic origin, political opinions, religion or other beliefs, health, sexual orientation, criminal background or membership in past organizations, including trade union memberships) on or through an Application, the Services or the Site or otherwise to us.\n" +
                "\n" +
                "International Users Your Information collected by us may be stored and processed in any country where we have facilities, and by using an Application, the Services or the Site you consent to the transfer of your Information to countries, including the United States, which may be outside of your country of residence and may provide for different and less stringent data protection rules than in your country. If you object to your Information being transferred or used as described in this Policy, please do not use any Application, the Services or the Site and immediately delete all Applications from your User Devices.")
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Writing false is what stops the dialog from appearing on later launches;
                        // apply() saves asynchronously.
                        settings.edit().putBoolean("accepted", false).apply();
                        dialog.dismiss();
                    }
                });
        // Built on every launch but shown only while the preference flag is still true.
        AlertDialog dialog = builder.create();

        // Default true: on a first launch with no stored key the dialog shows; after Accept has
        // stored false, this check fails and nothing is shown.
        if(settings.getBoolean("accepted", true)) {

            dialog.show();
            // setLayout is applied after show(); the width fills the screen and the height is a
            // fixed 900 pixels whatever the screen size.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 900);
        }

        // Asks the update service for the newest version; onGetResponse shows the prompt.
        if (isNetworkAvailable()) {
            // Skipped entirely when isNetworkAvailable reports no active network, so no update
            // prompt can appear offline.
            new VersionChecker(this, getString(R.string.version_url)).execute();
        }
    }

    /**
     * Back does not call super, so it never closes this screen directly; only the Yes button of
     * the exit dialog finishes the activity.
     */
    @Override
    public void onBackPressed(){
        //Alert box Calling
        showAlertbox();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner built in createBannerAd before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }
    /**
     * Builds a fresh full-screen exit dialog on each call. The yesButton, RateUs and noButton fields
     * are reassigned to the new dialog's buttons every time.
     */
    public void showAlertbox() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // lp starts as a copy of the dialog window's current attributes, so only width and height
        // change when it is applied.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog is first shown here, then resized, filled with the exit layout and given a
        // white background; show is called again at the end.
        dialog.show();

        dialog.getWindow().setAttributes(lp);
        // The button lookups below depend on this layout being set first; before it,
        // dialog.findViewById would find nothing and the listener calls would throw.
        dialog.setContentView(R.layout.exit_dilog);
        // Outside taps are ignored, so the dialog closes only through No, Back or the activity
        // finishing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        yesButton = dialog.findViewById(R.id.yes);
        RateUs = dialog.findViewById(R.id.rate);
        noButton = dialog.findViewById(R.id.no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Yes closes the activity, which is the exit path that replaces the default Back
                // behaviour.
                finish();
            }
        });
        RateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing for this app's own package id in a browser or store app;
                // the exit dialog stays open behind it.
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(viewIntent);
            }

        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No only closes the dialog, and the user stays on this screen.
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    /**
     * Returns true whenever the system reports an active network; it does not look at whether that
     * network is connected or reaches the internet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    @Override
    public void onGetResponse(boolean isUpdate) {
        // WSCallerVersionListener callback: only a true result leads to a prompt, and false does
        // nothing.
        if (isUpdate) {
            showUpdateDialog();
        }
    }
    public void showUpdateDialog() {
        // Uses the AndroidX AlertDialog, unlike the privacy dialog, which uses the framework one;
        // the dialog is titled with the app name.
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage("Your App Need To Be Update Now");
        // Not cancelable, so the user must pick Update Now or Cancle to close it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Update Now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens this package's store entry through the market scheme, which needs
                        // an installed app that handles it, then cancels the dialog.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // With isForceUpdate set, refusing the update ends the activity as well as closing
                // the dialog.
                if (isForceUpdate) {
                    finish();
                }
                dialogInterface.dismiss();
            }
        });
        alertDialogBuilder.show();
    }
}
