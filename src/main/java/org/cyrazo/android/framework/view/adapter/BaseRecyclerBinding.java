package org.cyrazo.android.framework.view.adapter;

import android.databinding.BindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cyrazo.android.framework.view.util.ItemTouchHelperViewHolder;

/**
 * View holder of the list adapters. Item rows hold the data binding of their row layout; header,
 * footer and loader rows hold no binding. While a row is dragged it is lifted.
 */
public class BaseRecyclerBinding extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    public ViewDataBinding binding;

    public BaseRecyclerBinding(View itemView) {
        super(itemView);
    }

    public BaseRecyclerBinding(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Sets every parameter (keys are BR ids) and the item, then binds at once. Variables the row
     * does not declare are ignored by the binding.
     */
    public void bind(int variableId, Object item, HashMap<Integer, Object> params) {
        if (params != null) {
            for (Map.Entry<Integer, Object> param : params.entrySet()) {
                binding.setVariable(param.getKey(), param.getValue());
            }
        }
        binding.setVariable(variableId, item);
        binding.executePendingBindings();
    }

    @Override
    public void onItemSelected() {
        ViewCompat.setTranslationZ(itemView, itemView.getResources().getDisplayMetrics().density * 8);
    }

    @Override
    public void onItemClear() {
        ViewCompat.setTranslationZ(itemView, 0);
    }

    /**
     * Loads an image url (http, https, file or content) or an absolute file path; null or empty
     * clears the image.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        Picasso picasso = Picasso.with(view.getContext());
        if (url == null || url.equals("")) {
            picasso.cancelRequest(view);
            view.setImageDrawable(null);
        } else if (url.startsWith("/")) {
            picasso.load(new File(url)).into(view);
        } else {
            picasso.load(url).into(view);
        }
    }
}
