/*
 * Binds social accounts to share-target tiles. A tile for an account of type "ADD" shows only the
 * add image. Every other tile shows a network badge chosen by type, plus either the avatar loaded
 * from its URL or a rounded tile with the username's first letter. Because holders are recycled,
 * each branch sets the visibility of every overlay and cancels any pending image load before it
 * sets a drawable directly. add and remove edit the caller's list in place and notify only the
 * affected row.
 */
package org.cyrazo.android.framework.cms.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.util.Util;

public class SocialShareRecyclerAdapter extends android.support.v7.widget.RecyclerView.Adapter<SocialShareRecyclerAdapter.ViewHolder> {

private ArrayList<SocialAccount> socialAccounts = null;
private Context context = null;
// current selected position
int selection = 0;

public class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    RelativeLayout container;
    ImageView image;
    ImageView imageAdd;
    ImageView iconSocial;
    ImageView iconSocialBkg;

    public ViewHolder(View v) {
        super(v);
        // The four image views are looked up once here, so binding does not search the view tree
        // again; the cast below requires the row's root to be a RelativeLayout.
        image = (ImageView) v.findViewById(R.id.image);
        imageAdd = (ImageView) v.findViewById(R.id.imageAdd);
        iconSocial = (ImageView) v.findViewById(R.id.social);
        iconSocialBkg = (ImageView) v.findViewById(R.id.socialBkg);

        container = (RelativeLayout) v;
    }

}

    public SocialShareRecyclerAdapter(Context c, ArrayList<SocialAccount> accounts) {
        this.socialAccounts = accounts;
        this.context = c;
    }

    public void add(int position, SocialAccount item) {
        socialAccounts.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(BaseMedia item) {
        int position = socialAccounts.indexOf(item);
        socialAccounts.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SocialAccount acc = socialAccounts.get(position);
        holder.container.setTag(acc);

        // Accounts not of type "ADD" get a badge and an avatar; a type outside the switch cases
        // gets no badge drawable.
        if(!"ADD".equals(acc.getType()))
        {
            Drawable iconSocial = null;

            switch (acc.getType())
            {
                case "FACEBOOK":
                    iconSocial = AppCompatResources.getDrawable(context, R.drawable.social_facebook);
                    break;
                case "TWITTER":
                    iconSocial = AppCompatResources.getDrawable(context, R.drawable.social_twitter);
                    break;
                case "TUMBLR":
                    iconSocial = AppCompatResources.getDrawable(context, R.drawable.social_tumblr);
                    break;
                case "INSTAGRAM":
                    iconSocial = AppCompatResources.getDrawable(context, R.drawable.social_instagram);
                    break;
                case "GPLUS":
                    iconSocial = AppCompatResources.getDrawable(context, R.drawable.social_google_plus);
                    break;
            }

            // Visibility is set both ways in each branch because a recycled holder may last have
            // shown the other kind of tile.
            holder.imageAdd.setVisibility(View.GONE);
            holder.iconSocial.setVisibility(View.VISIBLE);
            holder.iconSocialBkg.setVisibility(View.VISIBLE); // check if we need this

            if (iconSocial != null) {
                // Wrapping and mutating gives this badge its own drawable state, separate from
                // other uses of the resource.
                Drawable icon = DrawableCompat.wrap(iconSocial).mutate();
                holder.iconSocial.setImageDrawable(icon);
            }

            if(acc.getAvatarUrl() != null) {
                // Picasso loads the avatar asynchronously into the image view.
                Picasso.with(context).load(acc.getAvatarUrl()).into(holder.image);
            }
            else {

                // The color is derived from the username, so the same name always gets the same
                // color.
                int color = ColorGenerator.MATERIAL.getColor(acc.getUsername());

                // The 48 is scaled by the density multiplier, e.g. 48 × 2.0 gives a radius of 96
                // pixels.
                int radius = (int)(48.0f * Util.Env.getDensityMultiplier(context));

                // The username must be non-empty, because its first character, upper-cased,
                // becomes the tile's letter.
                TextDrawable drawable = TextDrawable.builder()
                        .buildRoundRect(acc.getUsername().substring(0, 1).toUpperCase(), color, radius);
                // Cancelling first stops a load still pending from this holder's previous binding
                // from later replacing the letter tile.
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageDrawable(drawable);
            }
        }
        else
        {
            holder.imageAdd.setVisibility(View.VISIBLE);
            // Cancelling first also keeps a pending avatar load from reappearing, and clearing the
            // image leaves no earlier avatar behind the add image.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);

            holder.iconSocial.setVisibility(View.GONE);
            holder.iconSocialBkg.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return socialAccounts.size();
    }

    @Override
    public SocialShareRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_social_share_item, parent, false);
        return new ViewHolder(v);
    }
}
