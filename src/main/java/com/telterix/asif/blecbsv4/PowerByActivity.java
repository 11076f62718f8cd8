package com.telterix.asif.blecbsv4;

import android.content.Intent;

import com.daimajia.androidanimations.library.Techniques;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Splash screen built with AwesomeSplash; all visuals are set in initSplash.
 */
public class PowerByActivity extends AwesomeSplash {

    @Override
    public void initSplash(ConfigSplash configSplash) {
        /*
         * Circular Reveal
         * */
        configSplash.setBackgroundColor(R.color.colorPrimary);
        // Durations here are in milliseconds. The title animation, at 5000 ms, is by far the
        // longest.
        configSplash.setAnimCircularRevealDuration(1000); //int ms
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);


        /*
         * Logo
         * */
        configSplash.setLogoSplash(R.drawable.color_thumb);
        configSplash.setAnimLogoSplashDuration(50); //int ms
        configSplash.setAnimLogoSplashTechnique(Techniques.Bounce);


        /*
        * Path with Animation
        * */
        configSplash.setPathSplash("Droid"); //set path String
        configSplash.setOriginalHeight(200); //in relation to your svg (path) resource
        configSplash.setOriginalWidth(200); //in relation to your svg (path) resource
        configSplash.setAnimPathStrokeDrawingDuration(50);
        configSplash.setPathSplashStrokeSize(3);
        configSplash.setPathSplashStrokeColor(R.color.textColor);
        configSplash.setAnimPathFillingDuration(100);
        configSplash.setPathSplashFillColor(R.color.Wheat); //path object filling color


        /*
         * Title
         * */
        configSplash.setTitleSplash("SampleWorks");
        configSplash.setTitleTextColor(R.color.textColor);
        configSplash.setTitleTextSize(40f); //float value
        configSplash.setAnimTitleDuration(5000);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
        // Path is relative to the app's assets folder.
        configSplash.setTitleFont("fonts/Blazed.ttf"); //font located in assets/fonts/

    }

    @Override
    public void animationsFinished() {
        // Called once every splash animation has finished; opens MainActivity.
        Intent i = new Intent(getBaseContext(),MainActivity.class);
        startActivity(i);
    }
}
