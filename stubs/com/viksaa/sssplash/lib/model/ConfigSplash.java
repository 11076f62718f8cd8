/*
 * Stand-in for the splash library's ConfigSplash, which no registry here serves. Written from
 * PowerByActivity's calls: it only holds what initSplash sets. Colours and the logo are resource
 * ids, sizes are in sp, durations in ms. The reveal flags and the path settings are kept but
 * unread: the stand-in draws no path.
 */
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {
    private int backgroundColor, animCircularRevealDuration, revealFlagX, revealFlagY;
    private int logoSplash, animLogoSplashDuration;
    private Techniques animLogoSplashTechnique, animTitleTechnique;
    private String pathSplash, titleSplash, titleFont;
    private int originalHeight, originalWidth, animPathStrokeDrawingDuration, animPathFillingDuration;
    private int pathSplashStrokeSize, pathSplashStrokeColor, pathSplashFillColor;
    private int titleTextColor, animTitleDuration;
    private float titleTextSize;

    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setAnimCircularRevealDuration(int ms) { animCircularRevealDuration = ms; }
    public void setRevealFlagX(int flag) { revealFlagX = flag; }
    public void setRevealFlagY(int flag) { revealFlagY = flag; }
    public void setLogoSplash(int drawable) { logoSplash = drawable; }
    public void setAnimLogoSplashDuration(int ms) { animLogoSplashDuration = ms; }
    public void setAnimLogoSplashTechnique(Techniques technique) { animLogoSplashTechnique = technique; }
    public void setPathSplash(String path) { pathSplash = path; }
    public void setOriginalHeight(int height) { originalHeight = height; }
    public void setOriginalWidth(int width) { originalWidth = width; }
    public void setAnimPathStrokeDrawingDuration(int ms) { animPathStrokeDrawingDuration = ms; }
    public void setPathSplashStrokeSize(int size) { pathSplashStrokeSize = size; }
    public void setPathSplashStrokeColor(int color) { pathSplashStrokeColor = color; }
    public void setAnimPathFillingDuration(int ms) { animPathFillingDuration = ms; }
    public void setPathSplashFillColor(int color) { pathSplashFillColor = color; }
    public void setTitleSplash(String title) { titleSplash = title; }
    public void setTitleTextColor(int color) { titleTextColor = color; }
    public void setTitleTextSize(float sp) { titleTextSize = sp; }
    public void setAnimTitleDuration(int ms) { animTitleDuration = ms; }
    public void setAnimTitleTechnique(Techniques technique) { animTitleTechnique = technique; }
    public void setTitleFont(String assetPath) { titleFont = assetPath; }

    public int getBackgroundColor() { return backgroundColor; }
    public int getAnimCircularRevealDuration() { return animCircularRevealDuration; }
    public int getLogoSplash() { return logoSplash; }
    public int getAnimLogoSplashDuration() { return animLogoSplashDuration; }
    public Techniques getAnimLogoSplashTechnique() { return animLogoSplashTechnique; }
    public String getTitleSplash() { return titleSplash; }
    public int getTitleTextColor() { return titleTextColor; }
    public float getTitleTextSize() { return titleTextSize; }
    public int getAnimTitleDuration() { return animTitleDuration; }
    public Techniques getAnimTitleTechnique() { return animTitleTechnique; }
    public String getTitleFont() { return titleFont; }
}
