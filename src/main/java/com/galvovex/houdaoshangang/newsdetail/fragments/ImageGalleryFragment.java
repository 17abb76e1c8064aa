/*
 * Gallery page fragment: it inflates the shared page layout and loads the URL from its arguments
 * into the page image with Glide.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;

/**
 * One page of a picture gallery: the picture at "imgGalleryUrl".
 */
public class ImageGalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_page, container, false);
        ImageView imageView = view.findViewById(R.id.img_page);
        // The arguments must carry imgGalleryUrl. Glide.with(this) ties the load to this
        // fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("imgGalleryUrl")).into(imageView);
        return view;
    }
}
