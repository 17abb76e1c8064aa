/*
 * Album page fragment: it reads one ImagesEntity from its arguments and loads that page's imageUrl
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
import com.galvovex.houdaoshangang.newsdetail.bean.ImageViewDetailResponse;

/**
 * One page of a photo album: the picture of the "imgEntity" page (a photo or an ad).
 */
public class ImageViewerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_page, container, false);
        // The fragment must be created with arguments holding an ImagesEntity under imgEntity. A
        // missing key gives null, and getImageUrl then throws.
        ImageViewDetailResponse.ImagesEntity entity = (ImageViewDetailResponse.ImagesEntity) getArguments().getSerializable("imgEntity");
        Glide.with(this).load(entity.getImageUrl()).into((ImageView) view.findViewById(R.id.img_page));
        return view;
    }
}
