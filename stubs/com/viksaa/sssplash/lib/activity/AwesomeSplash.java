/*
 * Stand-in for the splash library's AwesomeSplash, which no registry here serves. Written from
 * PowerByActivity's calls: the subclass fills a ConfigSplash in initSplash(); this activity then
 * reveals the background colour in a circle, plays the logo's technique, then the title's (in
 * its colour, size and assets font), with YoYo, and calls animationsFinished() when the title's
 * animation ends. No SVG path is drawn.
 */
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends Activity {

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConfigSplash config = new ConfigSplash();
        initSplash(config);

        final Paint paint = new Paint();
        paint.setColor(getResources().getColor(config.getBackgroundColor()));
        final ValueAnimator reveal = ValueAnimator.ofFloat(0f, 1f);
        final View background = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                float radius = (float) Math.hypot(getWidth(), getHeight()) / 2;
                // In this stub the circle always grows from the view's centre, and its final
                // radius is half the diagonal, so it just reaches the corners (a 1080 by 1920 view
                // gives about 1101 px). The library instead places the reveal's origin from the
                // reveal flags.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                        radius * (Float) reveal.getAnimatedValue(), paint);
            }
        };

        final ImageView logo = new ImageView(this);
        logo.setImageResource(config.getLogoSplash());
        logo.setVisibility(View.INVISIBLE);
        final TextView title = new TextView(this);
        title.setText(config.getTitleSplash());
        title.setTextColor(getResources().getColor(config.getTitleTextColor()));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());
        title.setTypeface(Typeface.createFromAsset(getAssets(), config.getTitleFont()));
        title.setVisibility(View.INVISIBLE);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.addView(logo);
        column.addView(title);
        FrameLayout root = new FrameLayout(this);
        root.addView(background);
        root.addView(column);
        setContentView(root);

        reveal.setDuration(config.getAnimCircularRevealDuration());
        reveal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                background.invalidate();
            }
        });
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                logo.setVisibility(View.VISIBLE);
                YoYo.with(config.getAnimLogoSplashTechnique())
                        .duration(config.getAnimLogoSplashDuration())
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                title.setVisibility(View.VISIBLE);
                                YoYo.with(config.getAnimTitleTechnique())
                                        .duration(config.getAnimTitleDuration())
                                        .onEnd(new YoYo.AnimatorCallback() {
                                            @Override
                                            public void call(Animator animator) {
                                                animationsFinished();
                                            }
                                        })
                                        .playOn(title);
                            }
                        })
                        .playOn(logo);
            }
        });
        reveal.start();
    }
}
