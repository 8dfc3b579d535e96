/*
 * Shows a four-slide introduction built on AppIntro2, each slide made from a title string, a body
 * string, an image and the app's primary color. Tapping Skip or Done ends the intro in the same
 * way: it opens LoginActivity unless the launching intent carries a "fromLogin" extra, then
 * finishes.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;

import org.elmeto.android.R;

public class IntroActivity extends AppIntro2 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides appear in the order they are added, and all four share the background color
        // resolved from R.color.primary through ContextCompat.
        addSlide(AppIntroFragment.newInstance(getString(R.string.intro_slide_title_1), getString(R.string.intro_slide_text_1), R.mipmap.phone, ContextCompat.getColor(this, R.color.primary)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.intro_slide_title_2), getString(R.string.intro_slide_text_2), R.mipmap.intro_install, ContextCompat.getColor(this, R.color.primary)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.intro_slide_title_3), getString(R.string.intro_slide_text_3), R.mipmap.intro_login, ContextCompat.getColor(this, R.color.primary)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.intro_slide_title_4), getString(R.string.intro_slide_text_4), R.mipmap.intro_demo_site, ContextCompat.getColor(this, R.color.primary)));

        // Show Skip button and enable the progress button.
        showSkipButton(true);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Go to login when users tap on Skip button, unless opened from login.
        if(!getIntent().hasExtra("fromLogin")) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // finish() runs on both branches, so the intro leaves the back stack whichever way it was
        // launched.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Go to login when users tap on Done button, unless opened from login.
        if(!getIntent().hasExtra("fromLogin")) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // Only passes the slide change on to AppIntro2.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
