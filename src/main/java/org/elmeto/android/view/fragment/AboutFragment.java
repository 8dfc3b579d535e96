/*
 * Shows an about screen whose six tappable sections forward taps to the host through
 * OnAboutFragmentEventListener. onInflate picks the default layout and binds the listener.
 * onCreateView then finds each section in the layout from super.onCreateView and wires one handler
 * per section. Every action, such as opening a link, is left to the listener.
 */
package org.elmeto.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elmeto.android.R;
import org.cyrazo.android.framework.view.fragment.BaseFragment;

public class AboutFragment extends BaseFragment {

    /**
     * Assigned only in onInflate, which runs when the fragment is declared in an XML layout.
     */
    OnAboutFragmentEventListener listener;

    public interface OnAboutFragmentEventListener {
        public void onWebsitePressed();

        public void onContactPressed();

        public void onFacebookPressed();

        public void onTwitterPressed();

        public void onGooglePressed();

        public void onRatePressed();
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        // A negative layoutId means no layout was chosen yet, so the about layout becomes the
        // default without overriding one set earlier.
        if (layoutId < 0)
            layoutId = R.layout.fragment_about;

        // The hosting context must implement the listener interface, otherwise this cast throws
        // ClassCastException.
        this.listener = (OnAboutFragmentEventListener) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base class supplies the layout, and every lookup below expects its id to be in it:
        // findViewById would return null and the setOnClickListener call would throw.
        layout = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup web = (ViewGroup) layout.findViewById(R.id.web);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWebsitePressed();
            }
        });

        ViewGroup contact_us = (ViewGroup) layout.findViewById(R.id.contact_us);
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onContactPressed();
            }
        });

        ViewGroup rate = (ViewGroup) layout.findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRatePressed();
            }
        });

        ViewGroup twitter = (ViewGroup) layout.findViewById(R.id.twitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTwitterPressed();
            }
        });

        ViewGroup facebook = (ViewGroup) layout.findViewById(R.id.facebook);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFacebookPressed();
            }
        });

        ViewGroup gplus = (ViewGroup) layout.findViewById(R.id.gplus);
        gplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGooglePressed();
            }
        });

        return layout;
    }
}
